/*
 * Drives the template browser that sits between name entry and the editor. The metadata dialog
 * reports either onDataLoaded, which stores the template table and starts loading the current
 * page, or onDataLoadingError, which opens a connection dialog whose retry reopens the metadata
 * dialog. pageIndex is shared state: the loading dialogs, the adapter and the page cache all read
 * it. Tapping a logo sends its colors, font and address as extras to EasyEditorActivity.
 */
package com.eltelix.logomaker.gaminglogomaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelix.logomaker.gaminglogomaker.AdsLib.AdsHelper;
import com.eltelix.logomaker.gaminglogomaker.adapter.LogosAdapter;
import com.eltelix.logomaker.gaminglogomaker.main.BaseActivity;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;
import com.eltelix.logomaker.gaminglogomaker.utility.AppDialogs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows logo templates in pages. The flow is metadata dialog, then loading dialog (mask bitmaps),
 * then bitmap dialog (final frames), then a two-column grid. Finished pages are cached in
 * pageBitmaps.
 */
public class EasyLogoActivity extends BaseActivity implements LogosAdapter.LogosListener,
        AppDialogs.AppLoadingListener,AppDialogs.MetaDataListener,
        AppDialogs.ConnectionListener {

    String[][] logosData;
    LogosAdapter logosAdapter;
    String userText = "";
    AppDialogs.LoadingDialog loadingDialog;
    AppDialogs.MetaDataConnectionDialog metaDataConnectionDialog;
    AppDialogs.LoadingBitmapDialog loadingBitmapDialog;
    AppDialogs.ConnectionDialog connectionDialog;
    List<String> fonts;
    RecyclerView logosRv;

    View textBtnItem;
    int pageIndex = 0;
    Bitmap[][] pageBitmaps;
    AdsHelper adsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_logo);

        fonts = getDataList("fonts");
        new AdsHelper(this).showLargeBanner();
        adsHelper = new AdsHelper(this);

        // The text is passed on to each adapter and to the editor, and is null if the extra is
        // missing.
        userText = getIntent().getStringExtra(AppConstants.TEXT_KEY);

        logosRv = findViewById(R.id.logos_rv);
        setMetaDataConnectionDialog();

        // The initially highlighted tab, which btnFilter greys when another page is chosen.
        textBtnItem = findViewById(R.id.text_btn);

        // Three rows, one per page, each with LOGO_INTERVAL slots for finished frames.
        pageBitmaps = new Bitmap[3][AppConstants.LOGO_INTERVAL];

    }

    /**
     * The tag is the page index and must be 0 to 2 to fit pageBitmaps.
     */
    public void pageIndexFunc(View view) {

        btnFilter(view);

        // pageIndex must be set before setLoadingDialog, which picks MIN_VALUES and MAX_VALUES by it.
        pageIndex = Integer.parseInt(view.getTag().toString());
        // A page counts as loaded when its first slot is filled. getFinalBitmaps stores whole
        // rows, so a cached page is shown without any dialogs.
        if (pageBitmaps[pageIndex][0] != null)
        {
            setLogosAdapter(pageBitmaps[pageIndex]);
            return;
        }
        setLoadingDialog();

    }


    /**
     * Asset paths as "fonts/name", skipping thumbnails. The list is handed to every LogosAdapter.
     */
    public List<String> getDataList(String type) {
        List<String> data = new ArrayList<>();
        String[] filesPath = new String[0];
        try {
            filesPath = getAssets().list(type);
            for (String filePath : filesPath) {
                if (!filePath.contains("thumb")) {
                    data.add(type + "/" + filePath);
                }

                Log.i("TAG", "getDataList: " + type + "/" + filePath);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

    public void btnFilter(View view) {

        TextView textView = (TextView) view;

        if (textView.getCurrentTextColor() != Color.WHITE) {

            view.setBackgroundColor(Color.parseColor("#010e25"));
            textView.setTextColor(Color.WHITE);


        }


        if (!view.getTag().equals(textBtnItem.getTag())) {
            textBtnItem.setBackgroundColor(Color.parseColor("#E8E8E8"));
            ((TextView) textBtnItem).setTextColor(Color.GRAY);

        }

        textBtnItem = view;

    }

    public void setMetaDataConnectionDialog(){

        metaDataConnectionDialog=new AppDialogs.MetaDataConnectionDialog(this);
        metaDataConnectionDialog.setMetaDataListener(this);
        metaDataConnectionDialog.show();

    }

    @Override
    public void onDataLoaded(String[][] logosArr) {

        // Callbacks can arrive after the activity has begun finishing. These early returns skip
        // dialog work then.
        if (isFinishing()){return;}
        metaDataConnectionDialog.dismiss();

        logosData=logosArr;
        setLoadingDialog();

    }

    public void setLoadingDialog(){

        // Loads mask bitmaps for the current page only, bounded by that page's MIN_VALUES and
        // MAX_VALUES entries. The result arrives in getServerBitmaps.
        loadingDialog=new AppDialogs.LoadingDialog(this,logosData,
                AppConstants.MIN_VALUES[pageIndex],AppConstants.MAX_VALUES[pageIndex]);
        loadingDialog.setLoadingListener(this);

        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }

    }

    @Override
    public void onDataLoadingError(String errMsg) {

        if (isFinishing()){return;}
        metaDataConnectionDialog.dismiss();

        // A retry restarts the whole metadata load.
        connectionDialog=new AppDialogs.ConnectionDialog(this,errMsg);
        connectionDialog.setConnectionListener(this);
        if (!connectionDialog.isShowing()){
            connectionDialog.show();
        }

    }

    @Override
    public void retryListener() {
        if (isFinishing()){return;}
        connectionDialog.dismiss();
        setMetaDataConnectionDialog();

    }

    @Override
    public void closeListener() {
        if (isFinishing()){return;}
        connectionDialog.dismiss();

    }

    @Override
    public void getServerBitmaps(Bitmap[] maskBitmaps) {
        if (isFinishing()){return;}
        loadingDialog.dismiss();

        // The second stage gets the page, the template table and the masks, and returns frames
        // through getFinalBitmaps.
        loadingBitmapDialog=new AppDialogs.LoadingBitmapDialog(this,pageIndex,logosData,maskBitmaps);
        loadingBitmapDialog.setLoadingListener(this);
        if (!loadingBitmapDialog.isShowing()){
            loadingBitmapDialog.show();
        }

    }

    @Override
    public void getFinalBitmaps(Bitmap[] frameBitmaps) {

        if (isFinishing()){return;}
        loadingBitmapDialog.dismiss();
        setLogosAdapter(frameBitmaps);
        // Stored under pageIndex, which must still name the page that started this load. The whole
        // row is replaced by the returned array.
        pageBitmaps[pageIndex] = frameBitmaps;

    }

    public void setLogosAdapter(Bitmap[] frameBitmaps) {

        // A new adapter and a two-column grid are set on every call, for both fresh and cached
        // pages.
        LogosAdapter logosAdapter = new LogosAdapter(userText,pageIndex,logosData,frameBitmaps,
                this, fonts);
        logosAdapter.setLogosListener(this);
        logosRv.setLayoutManager(new GridLayoutManager(this, 2));
        logosRv.setAdapter(logosAdapter);

    }

    // onItem Click
    @Override
    public void onLogoClicked(String logoAddress, int backColor, int outlineColor,
                              int textColor, String logoFontName,int position) {

        // EasyEditorActivity reads these same keys in onCreate and uses LOGO_POSITION as an index
        // into its own fonts asset list.
        Intent intent = new Intent(this, EasyEditorActivity.class);
        intent.putExtra(AppConstants.TEXT_KEY, userText);
        intent.putExtra(AppConstants.LOGO_ADDRESS, logoAddress);
        intent.putExtra(AppConstants.LOGO_POSITION, position);
        intent.putExtra(AppConstants.LOGO_BACK_COLOR, backColor);
        intent.putExtra(AppConstants.LOGO_OUTLINE_COLOR, outlineColor);
        intent.putExtra(AppConstants.LOGO_TEXT_COLOR, textColor);
        intent.putExtra(AppConstants.LOGO_FONT_NAME, logoFontName);
        startActivity(intent);

    }

}

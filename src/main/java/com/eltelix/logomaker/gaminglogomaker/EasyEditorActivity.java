/*
 * Lets the user adjust one logo picked on the previous screen. The text, logo image address,
 * colors and font come in as intent extras, and Glide loads the image before any view is wired.
 * The outline is drawn by BitmapOutLiner, whose onOutLineDone callback applies the font to both
 * stacked text views. The color pickers, font and outline lists and the size bar then edit the
 * canvas in place. Saving snapshots mainCanvas through its drawing cache into SaveRasterImage as
 * JPEG or PNG. onSaveCompleted turns the cache off, opens the share screen and shows the
 * interstitial loaded in onCreate.
 */
package com.eltelix.logomaker.gaminglogomaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltelix.logomaker.gaminglogomaker.AdsLib.AdsHelper;
import com.eltelix.logomaker.gaminglogomaker.adapter.ColorAdapter;
import com.eltelix.logomaker.gaminglogomaker.adapter.FontAdapter;
import com.eltelix.logomaker.gaminglogomaker.adapter.RecyclerItemClickListener;
import com.eltelix.logomaker.gaminglogomaker.main.BaseActivity;
import com.eltelix.logomaker.gaminglogomaker.main.ShareImageActivity;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;
import com.eltelix.logomaker.gaminglogomaker.utility.BitmapOutLiner;
import com.eltelix.logomaker.gaminglogomaker.utility.SaveRasterImage;
import com.eltelix.logomaker.gaminglogomaker.utility.StrokeTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class EasyEditorActivity extends BaseActivity implements OnColorChangedListener,
        SeekBar.OnSeekBarChangeListener,BitmapOutLiner.OutLineListener,
        SaveRasterImage.OnSaveComplete {


    String logoAddress = null;
    String userText = "";
    int logoBackColor = 0;
    int logoOutLineColor = 0;
    int logoTextColor = 0;
    int logoPosition = 0;

    RelativeLayout mainCanvas;
    ImageView imageView;
    StrokeTextView textView,textViewBack;

    LineColorPicker bgColorPicker,textColorPicker;
    SeekBar textSizeBar;
    RecyclerView customLineColor;
    RecyclerView fontRv;

    Bitmap logoBitmap=null;
    FontAdapter adapter;

    int pickedOutlineColor=-1;
    int initTextSize=20;
    String logoFontName;
    String logoFontFirstName;
    List<String> data;

    View textBtnItem;
    ViewFlipper panelContainer;
    AdsHelper adsHelper;
    View drawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_editor);

        new AdsHelper(this).showLargeBanner();
        // The interstitial is loaded here so it can be shown from onSaveCompleted after a save.
        adsHelper=new AdsHelper(this);
        adsHelper.loadFbInterstitialAd();

        // Without extras the defaults stay: empty text, null address, colors 0 (fully transparent)
        // and a null font name. A missing text key still yields null from getStringExtra.
        if (getIntent().getExtras()!=null){
            userText=getIntent().getStringExtra(AppConstants.TEXT_KEY);
            logoAddress=getIntent().getStringExtra(AppConstants.LOGO_ADDRESS);
            logoPosition= getIntent().getIntExtra(AppConstants.LOGO_POSITION,0);
            logoBackColor= getIntent().getIntExtra(AppConstants.LOGO_BACK_COLOR,0);
            logoOutLineColor= getIntent().getIntExtra(AppConstants.LOGO_OUTLINE_COLOR,0);
            logoTextColor= getIntent().getIntExtra(AppConstants.LOGO_TEXT_COLOR,0);
            logoFontName=getIntent().getStringExtra(AppConstants.LOGO_FONT_NAME);
        }

        // Keeps the launch font, since setTextFont overwrites logoFontName on every font change.
        logoFontFirstName=logoFontName;

        // The same list backs FontAdapter and the lookup in setTextFont, so a clicked adapter
        // position indexes the matching asset path.
        data = getDataList("fonts");
        adapter = new FontAdapter(this,data);

        // Views are looked up and wired only once the bitmap arrives (initItems runs from
        // onResourceReady), so view fields stay null until then and the buttons do nothing.
        getLogoBitmap();
    }


    public void getLogoBitmap(){

        // Glide delivers the decoded bitmap to onResourceReady on the main thread, and only that
        // path reaches initItems.
        Glide.with(this)
                .asBitmap()
                .load(logoAddress)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        logoBitmap=resource;
                        initItems();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });


    }

    /**
     * Every view must be found before setOutline runs, because the outliner draws into imageView
     * and both text views. The size bar is set up last so it can read the text size the layout
     * gave.
     */
    public void initItems(){

        mainCanvas=findViewById(R.id.main_canvas);
        mainCanvas.setBackgroundColor(logoBackColor);
        imageView=findViewById(R.id.image_view);
        textView=findViewById(R.id.text_view);
        textViewBack=findViewById(R.id.text_view_back);
        customLineColor=findViewById(R.id.outline_color_picker);
        fontRv=findViewById(R.id.font_rv);
        textBtnItem=findViewById(R.id.text_btn);
        panelContainer=findViewById(R.id.panel_container);
        bgColorPicker=findViewById(R.id.bg_color_picker);
        bgColorPicker.setOnColorChangedListener(this);
        textColorPicker=findViewById(R.id.text_color_picker);
        textColorPicker.setOnColorChangedListener(this);
        textSizeBar=findViewById(R.id.text_size_bar);
        textSizeBar.setOnSeekBarChangeListener(this);

        // Draws the logo with the launch outline color and logoTextColor, then onOutLineDone
        // applies the launch font.
        setOutline(logoOutLineColor);
        setColorRv();
        setFontRv();

        // Reads the text size in pixels. For example, 60 px gives progress 80, which is scale 1.0
        // in onProgressChanged.
        initTextSize=(int) textView.getTextSize();
        textSizeBar.setProgress(100-initTextSize/3);
        // The max is raised after the progress is set, and the progress is at most 100, so it is
        // never clamped. For 60 px, the top of the bar gives scale (20 + 150) / 100 = 1.7.
        textSizeBar.setMax(150);

    }

    /**
     * Lists the asset folder named by type and skips names containing "thumb". Each name is
     * prefixed with "type/" so Typeface.createFromAsset can open it. On IOException the list built
     * so far is returned, so the result may be empty.
     */
    public List<String> getDataList(String type) {
        List<String> data=new ArrayList<>();
        String[] filesPath = new String[0];
        try {
            filesPath = getAssets().list(type);
            for (String filePath : filesPath) {
                if (!filePath.contains("thumb")){
                    data.add(type+"/"+filePath);
                }

                Log.i("TAG", "getDataList: "+type+"/"+filePath);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }



    public void setColorRv(){

        // Each position indexes AppConstants.COLORS, whose entries must be color strings that
        // Color.parseColor accepts, or the click throws.
        customLineColor.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,false));
        customLineColor.setAdapter(new ColorAdapter(this,AppConstants.COLORS));
        customLineColor.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Each pick rebuilds the outline with the latest logoTextColor, and
                        // onOutLineDone then reapplies the current font.
                        setOutline(Color.parseColor(AppConstants.COLORS[position]));
                        pickedOutlineColor= Color.parseColor(AppConstants.COLORS[position]);

                    }
                }));

    }

    public void setFontRv(){

        fontRv.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,false));
        fontRv.setAdapter(adapter);
        fontRv.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // The position is used both to load the typeface and to record
                        // logoPosition for later outline redraws.
                        setTextFont(data.get(position),position);
                    }
                }));

    }

    public void setOutline(int colorID){

        try {
            // A fresh outliner is built per call. An IOException is only printed.
            BitmapOutLiner outLiner=new BitmapOutLiner(this,textView,textViewBack);
            outLiner.setOutLineListener(this);
            outLiner.getFinalBitmap(logoBitmap,colorID,logoTextColor,imageView);

        } catch (IOException exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onOutLineDone() {

        // On the first outline these are the intent values, so LOGO_POSITION must index this
        // activity's fonts list.
        setTextFont(logoFontName,logoPosition);

    }

    /**
     * The typeface comes from data.get(position); fontName and position are recorded, so an
     * outline redraw keeps the chosen font. Front and back text views get the same text and
     * typeface so the two layers stay aligned. A position outside `data` throws.
     */
    public void setTextFont(String fontName,int position){

        Typeface plain = Typeface.createFromAsset(getAssets(), data.get(position));

        textView.setText(userText);
        textView.setTypeface(plain);
        textView.setTextFont(plain);

        textViewBack.setText(userText);
        textViewBack.setTypeface(plain);
        textViewBack.setTextFont(plain);

        logoFontName=fontName;
        logoPosition=position;


    }

    /**
     * The null check keeps tab clicks inert until initItems has wired the views.
     */
    public void optionsClickListener(View view){

        if (panelContainer==null){return;}
        // The tag must parse as an int, or a NumberFormatException is thrown. ViewFlipper wraps an
        // index past either end to the other end.
        panelContainer.setDisplayedChild(Integer.parseInt(view.getTag().toString()));
        btnFilter(view);

    }

    public void btnFilter(View view){

        // The clicked tab gets the dark background and white text.
        TextView textView=(TextView)view;

        // A tab that is already highlighted is not redrawn.
        if (textView.getCurrentTextColor()!=Color.WHITE){

            view.setBackgroundColor(Color.parseColor("#010e25"));
            textView.setTextColor(Color.WHITE);


        }


        // Tabs are compared by tag, not by identity. The previous tab is greyed only when its tag
        // differs.
        if (!view.getTag().equals(textBtnItem.getTag())){
            textBtnItem.setBackgroundColor(Color.parseColor("#E8E8E8"));
            ((TextView) textBtnItem).setTextColor(Color.GRAY);

        }

        // Remembers the highlighted tab so the next click can grey it. It starts as the text_btn
        // view.
        textBtnItem=view;

    }

    @Override
    public void onColorChanged(int newColor) {



    }

    /**
     * The picker is told apart by view id. The background color is applied to the canvas only and
     * not stored, while the text color is stored in logoTextColor so later outline redraws use it.
     */
    @Override
    public void onColorChangedWithView(int newColor, View colorPickerView) {

        switch (colorPickerView.getId()){
            case R.id.bg_color_picker:
                mainCanvas.setBackgroundColor(newColor);
                break;
            case R.id.text_color_picker:
                // Only the front text layer is recolored; textViewBack is left as it is.
                textView.setTextColor(newColor);
                logoTextColor=newColor;
                break;
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Scale is (initTextSize / 3 + progress) / 100. For 60 px text and progress 100, (20 +
        // 100) × 0.01 = 1.2.
        int processValue=(initTextSize/3)+seekBar.getProgress();

        // Only user moves rescale, so the setProgress call in initItems leaves the scale at 1.
        if (fromUser){

            float value=0.01f;
            textView.setScaleX(processValue*value);
            textView.setScaleY(processValue*value);

            // Both layers get the same scale so the back layer stays under the front text.
            textViewBack.setScaleX(processValue*value);
            textViewBack.setScaleY(processValue*value);

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onSaveCompleted(Uri filePath, Enum state) {

        // Releases the cache that jpegSaveFunc or pngSaveFunc enabled on drawView.
        drawView.setDrawingCacheEnabled(false);

        // Only YES_SHARE opens ShareImageActivity, which gets the saved image's Uri as a string
        // under "uri".
        if (state.equals(SaveRasterImage.SHARE_STATES.YES_SHARE))
        {
            Intent intent=new Intent(this, ShareImageActivity.class);
            intent.putExtra("uri",filePath.toString());
            startActivity(intent);
            adsHelper.showFbInterstitialAd();
        }


    }

    public void saveFunc(View view){

        // Nothing is saved before initItems has found the canvas.
        if (mainCanvas==null){return;}
        showDialogSave();

    }
    private void showDialogSave() {
        final Dialog d = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.save_dialog);
        d.getWindow().setBackgroundDrawableResource(R.color.trans);
        d.setCancelable(true);

        ImageView btnJpeg =d.findViewById(R.id.btn_jpeg);
        ImageView btnPng =d.findViewById(R.id.btn_image);

        // Each button saves, then dismisses the dialog.
        btnJpeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jpegSaveFunc();
                d.dismiss();
            }
        });
        btnPng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pngSaveFunc();
                d.dismiss();
            }
        });
        if (!d.isShowing()) {
            d.show();
        }
    }


    public void jpegSaveFunc(){

        // The snapshot comes from the drawing cache, which stays enabled until onSaveCompleted
        // turns it off.
        drawView = mainCanvas;
        drawView.setDrawingCacheEnabled(true);
        drawView.buildDrawingCache();
        Bitmap bmp1 = drawView.getDrawingCache();

        Bitmap newBitmap = Bitmap.createBitmap(
                bmp1.getWidth(),
                bmp1.getHeight(),
                bmp1.getConfig());
        // JPEG has no alpha channel, so the snapshot is drawn over white to give transparent areas
        // a defined color.
        newBitmap.eraseColor(Color.WHITE);

        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bmp1, 0f, 0f, null);

        // The result comes back through onSaveCompleted.
        SaveRasterImage saveRasterImage = new SaveRasterImage(this,
                newBitmap, SaveRasterImage.SHARE_STATES.YES_SHARE,AppConstants.IMG_JPEG_EXE);
        saveRasterImage.setOnSaveComplete(this);

    }

    public void pngSaveFunc(){

        drawView = mainCanvas;
        drawView.setDrawingCacheEnabled(true);
        drawView.buildDrawingCache();
        Bitmap bmp1 = drawView.getDrawingCache();

        // PNG keeps alpha, so the cache bitmap is passed on without a white base.
        SaveRasterImage saveRasterImage = new SaveRasterImage(this,
                bmp1, SaveRasterImage.SHARE_STATES.YES_SHARE,AppConstants.IMG_PNG_EXE);
        saveRasterImage.setOnSaveComplete(this);

    }

}

/*
 * Shows a category list beside a two-column grid of template backgrounds and opens the poster
 * editor for the one chosen. onCreate shows a banner, preloads an interstitial and reads
 * index-aligned template names and counts from the launch extras before settingAdapter builds both
 * lists. Category taps swap the grid's items through AdaptersHelper. Grid taps come back through
 * onGridItemClicked, which starts PosterActivity with the chosen address and the original launch
 * extras.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelix.logomaker.gaminglogomaker.AdsLib.AdsHelper;
import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.adapter.RecyclerItemClickListener;
import com.eltelix.logomaker.gaminglogomaker.adapter.TabItemsAdapter;
import com.eltelix.logomaker.gaminglogomaker.adapter.TemplateGridAdapter;
import com.eltelix.logomaker.gaminglogomaker.utility.AdaptersHelper;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;

public class TemplateActivity extends BaseActivity implements TemplateGridAdapter.GridRvListener {

    RecyclerView onlineTempRecyclerView;
    TemplateGridAdapter templateGridAdapter;
    private String[] bgCatNameList;
    private int[] bgCatLengthList;

    private int catPosition = 0;
    RecyclerView bgTabRecyclerView;
    /**
     * Launch extras, kept so they can be forwarded to PosterActivity with each grid pick.
     */
    Bundle bundle;

    AdsHelper adsHelper ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_template);


        new AdsHelper(TemplateActivity.this).showLargeBanner();

        // This instance is kept for the interstitial, while the one above only shows the banner.
        this.adsHelper = new AdsHelper(TemplateActivity.this);
        this.adsHelper.loadFbInterstitialAd();


        bundle = getIntent().getExtras();
        onlineTempRecyclerView = findViewById(R.id.template_rv);
        bgTabRecyclerView = findViewById(R.id.bg_tab_rv);
        bgTabRecyclerView.setLayoutManager(new LinearLayoutManager(TemplateActivity.this, LinearLayoutManager.VERTICAL, false));


        if (bundle != null) {
            bgCatNameList = bundle.getStringArray(AppConstants.TEMPLATE_NAMES);
            bgCatLengthList = bundle.getIntArray(AppConstants.TEMPLATE_LENGTHS);
        }

        settingAdapter();
    }


    /**
     * Expects bgCatNameList and bgCatLengthList to be set, to share indexes and to hold at least
     * one entry, since entry 0 fills the grid first.
     */
    private void settingAdapter() {
        ArrayList<String> bgCatNames = new ArrayList<>();
        bgCatNames.addAll(Arrays.asList(bgCatNameList));

        bgTabRecyclerView.setAdapter(new TabItemsAdapter(TemplateActivity.this, bgCatNames, 0));

        bgTabRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tab position indexes both arrays because bgCatNames copies bgCatNameList in
                // order. Only the items list is replaced, and the same adapter stays on the grid.
                templateGridAdapter.setItemsList(AdaptersHelper.getBackgroundArrayList(bgCatNameList[position], bgCatLengthList[position]));
            }
        }));

        templateGridAdapter = new TemplateGridAdapter(this, onlineTempRecyclerView);
        templateGridAdapter.setItemsList(AdaptersHelper.getBackgroundArrayList(bgCatNameList[0], bgCatLengthList[0]));
        templateGridAdapter.setAdapter();

        onlineTempRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Grid taps reach this activity through onGridItemClicked.
        templateGridAdapter.setGridRvListener(this);
    }

    @Override
    public void onGridItemClicked(int position, String backgroundAddress, RecyclerView recyclerView) {
        // Position 0 always opens the editor, and the interstitial check inside compares
        // FREE_ITEMS with 0.
        if( position==0 ) {
            Intent intent = new Intent(getApplicationContext(), PosterActivity.class);
            intent.putExtra("ratio", "1:1");
            intent.putExtra("profile", "no");
            intent.putExtra("hex", "no");
            intent.putExtra("loadUserFrame", true);
            intent.putExtra("bgAddress", backgroundAddress);
            // Copied after the fixed extras, so any same-named key from the launch extras replaces
            // the value set above.
            intent.putExtras(bundle);
            startActivity(intent);
            if( AppConstants.FREE_ITEMS < position )
                adsHelper.showFbInterstitialAd();
        }



        // Other nonzero multiples of NATIVE_COUNT do nothing. Position 0 fails this test because
        // it is a multiple, so it does not open the editor twice.
        if( position%AppConstants.NATIVE_COUNT!=0 ) {
            Intent intent = new Intent(getApplicationContext(), PosterActivity.class);
            intent.putExtra("ratio", "1:1");
            intent.putExtra("profile", "no");
            intent.putExtra("hex", "no");
            intent.putExtra("loadUserFrame", true);
            intent.putExtra("bgAddress", backgroundAddress);
            intent.putExtras(bundle);
            startActivity(intent);
            // The interstitial follows only picks beyond AppConstants.FREE_ITEMS. For example,
            // with FREE_ITEMS 6, position 7 shows it and position 5 does not.
            if( AppConstants.FREE_ITEMS < position )
                adsHelper.showFbInterstitialAd();
        }
    }
}

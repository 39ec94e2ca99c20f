/*
 * Shows saved templates in a ViewPager fed by ViewPagerAdapter. A boolean "isChanged" in the
 * MY_PREFS_NAME preferences marks the pages as stale. In onResume, and on an OK result for request
 * 1124, the code rebuilds the adapter, jumps to page 0 and clears the flag. onDestroy drops the
 * pager, typeface and adapter references and calls Constants.freeMemory.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.eltelix.logomaker.gaminglogomaker.AdsLib.AdsHelper;
import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.adapter.ViewPagerAdapter;

public class SavedTemplatesActivity extends BaseActivity {

    /**
     * The only request code whose result onActivityResult handles. Any other code, or a result
     * that isn't OK, is left to the flag check in onResume.
     */
    public static final int OPEN_UPDATE_ACTIVITY_TEMP = 1124;
    ViewPager pager;
    ViewPagerAdapter adapter;
    Bundle bundle;

    SharedPreferences prefs;
    boolean isChanged = false;
    private SharedPreferences.Editor editor;
    private Typeface  ttfHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates);

        new AdsHelper(this).showLargeBanner();

        bundle = getIntent().getExtras();

        ttfHeader = Constants.getHeaderTypeface(this);
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        isChanged = prefs.getBoolean("isChanged", false);


        initUI();

        findViewById(R.id.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedTemplatesActivity.this.onBackPressed();
            }
        });
    }

    private void initUI() {
        pager = findViewById(R.id.pager);
        adapter = new ViewPagerAdapter(this,getSupportFragmentManager());
        adapter.notifyDataSetChanged();
        pager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isChanged = prefs.getBoolean("isChanged", false);
        if (isChanged) {
            // A fresh adapter is set, rather than a notify on the old one, so the pager builds all
            // its pages anew.
            adapter = new ViewPagerAdapter(this,getSupportFragmentManager());
            adapter.notifyDataSetChanged();
            pager.setAdapter(adapter);
            pager.setCurrentItem(0, true);
            // commit writes synchronously, so the cleared flag is stored before returning and the
            // next onResume doesn't rebuild again.
            editor.putBoolean("isChanged",false);
            editor.commit();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers onActivityResult before onResume. When this branch clears the flag, the
        // following onResume finds it false and skips a second rebuild.
        if (resultCode == RESULT_OK && requestCode == OPEN_UPDATE_ACTIVITY_TEMP) {
            isChanged = prefs.getBoolean("isChanged", false);
            if (isChanged) {
                adapter = new ViewPagerAdapter(this,getSupportFragmentManager());
                adapter.notifyDataSetChanged();
                pager.setAdapter(adapter);
                pager.setCurrentItem(0, true);
                editor.putBoolean("isChanged",false);
                editor.commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        pager = null;
        ttfHeader = null;
        adapter = null;
        Constants.freeMemory();
    }

}

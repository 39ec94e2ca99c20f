/*
 * Loads the saved images through GetSavedFiles and pages over them with one ImageView per page.
 * Share and delete both act on the current page. Delete reloads the list from storage and rebuilds
 * the adapter so the pages match the files that remain.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltelix.logomaker.gaminglogomaker.AdsLib.AdsHelper;
import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;
import com.eltelix.logomaker.gaminglogomaker.utility.GetSavedFiles;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages over the saved images, starting at M_IMG_ID, and shares or deletes the one shown.
 */
public class SliderActivity extends BaseActivity {
    ViewPager pager;
    ArrayList<Uri> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        new AdsHelper(this).showLargeBanner();
        pager = findViewById(R.id.slider_pager);
        files = new GetSavedFiles(this).GetAllSavedFiles();
        pager.setAdapter(new SliderAdapter());
        // The start index comes from AppConstants.IMG_ID and defaults to 0. It should match the
        // index in GetSavedFiles' list.
        pager.setCurrentItem(getIntent().getIntExtra(AppConstants.IMG_ID, 0), false);
    }

    public void shareFunc(View view) {
        ShareImageActivity.shareImage(this, files.get(pager.getCurrentItem()));
    }

    /**
     * Deletes the file shown; with none left the screen closes.
     */
    public void deleteFunc(View view) {
        int position = pager.getCurrentItem();
        // The Uri's path is treated as a file-system path.
        new File(files.get(position).getPath()).delete();
        // The list is re-read from storage rather than edited in place, so it matches what
        // GetSavedFiles finds now.
        files = new GetSavedFiles(this).GetAllSavedFiles();
        if (files.isEmpty()) {
            finish();
            return;
        }
        // A new adapter forces every page to be rebuilt. Deleting index 4 of 5 leaves 4 files, and
        // the pager then shows index 3.
        pager.setAdapter(new SliderAdapter());
        pager.setCurrentItem(Math.min(position, files.size() - 1), false);
    }

    private class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(SliderActivity.this);
            imageView.setImageURI(files.get(position));
            // The view must be added to the container before it is returned, or the pager shows
            // nothing for that page.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

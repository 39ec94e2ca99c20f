/*
 * Shows the images returned by GetSavedFiles in a three-column grid and opens SliderActivity at
 * the tapped position. When any activity started for a result returns, the list is fetched again
 * and a new adapter replaces the old one.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelix.logomaker.gaminglogomaker.AdsLib.AdsHelper;
import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.adapter.LibraryAdapter;
import com.eltelix.logomaker.gaminglogomaker.adapter.RecyclerItemClickListener;
import com.eltelix.logomaker.gaminglogomaker.utility.GetSavedFiles;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;

import java.util.ArrayList;

public class SavedRasterActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    TextView textView;

    /**
     * Fetched in onCreate and again on each activity result. The adapter is always built from
     * whichever list is current.
     */
    ArrayList<Uri> libraryFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_raster);
        new AdsHelper(this).showLargeBanner();
        textView = findViewById(R.id.no_image);
        libraryFiles = new GetSavedFiles(this).GetAllSavedFiles();
        // The empty-state text starts visible and is hidden only when the list is non-null and
        // holds at least one file.
        if(libraryFiles != null){
            if(libraryFiles.size() > 0){
                textView.setVisibility(View.GONE);
            }
        }

        mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(new LibraryAdapter(libraryFiles, this));

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openShareActivity(position);
            }

        }));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        libraryFiles = new GetSavedFiles(this).GetAllSavedFiles();
        mRecyclerView.setAdapter(new LibraryAdapter(libraryFiles, this));
        // This only turns the text on, when the reload returns zero files.
        if(libraryFiles.size() < 1){
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 444 isn't checked on return, because onActivityResult reloads for any code.
     */
    public void openShareActivity(int position){
        Intent shareIntent = new Intent(this, SliderActivity.class);
        shareIntent.putExtra(AppConstants.IMG_ID,position);
        startActivityForResult(shareIntent,444);
    }

}

/*
 * Fills each grid cell with either a server image or a nested native-ad list. The choice depends
 * only on the position and the showAds flag. Image cells go through a shared
 * HttpDownloaderManager, which loads the URL into the cell's ImageView and drives its progress
 * bar. Ad cells get their own one-column RecyclerView with a NativerecylerAdpter. Every cell uses
 * the same layout, which holds both the image card and the ad list; binding shows one and hides
 * the other.
 */
package com.eltelix.logomaker.gaminglogomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;
import com.eltelix.logomaker.gaminglogomaker.utility.HttpDownloaderManager;

/**
 * Grid of a category's images from the server. With showAds, rows at multiples of
 * AppConstants.NATIVE_COUNT other than 0 hold a native ad instead of an image.
 */
public class CatAdapter extends RecyclerView.Adapter<CatAdapter.MyViewHolder> {
    private final String[] imageUrls;
    private final Context context;
    private final boolean showAds;
    private final HttpDownloaderManager mHttpDownloaderManager;

    public CatAdapter(String[] imageUrls, Context context, boolean showAds) {
        this.imageUrls = imageUrls;
        this.context = context;
        this.showAds = showAds;
        // One downloader is fetched when the adapter is built, and every bind reuses it.
        mHttpDownloaderManager = HttpDownloaderManager.init(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.temp_tab_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position 0 never holds an ad. If NATIVE_COUNT were 6, positions 6, 12, 18 and so on
        // would be ads; position 5 would not, because 5 % 6 is 5.
        boolean adRow = showAds && position != 0 && position % AppConstants.NATIVE_COUNT == 0;
        // Both views are set on every bind because holders are recycled. Without this, a cell that
        // once showed an ad would keep its hidden card when it is reused for an image.
        holder.card.setVisibility(adRow ? View.GONE : View.VISIBLE);
        holder.nativerecyler.setVisibility(adRow ? View.VISIBLE : View.GONE);
        if (adRow) {
            // Each time an ad row is bound, it gets a fresh layout manager and adapter.
            holder.nativerecyler.setLayoutManager(new GridLayoutManager(context, 1));
            holder.nativerecyler.setAdapter(new NativerecylerAdpter(context, ""));
        } else {
            // At ad positions the URL at that index is not shown, because the ad takes the cell in
            // its place.
            mHttpDownloaderManager.displayImage(imageUrls[position], holder.imageView, holder.progressBar);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the ad positions, so an ad never adds a row beyond the array's
        // length.
        return imageUrls.length;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
        CardView card;
        RecyclerView nativerecyler;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.my_image_view);
            progressBar = itemView.findViewById(R.id.loading_bar);
            card = itemView.findViewById(R.id.card);
            nativerecyler = itemView.findViewById(R.id.nativerecyler);
        }
    }
}

package com.eltelix.logomaker.gaminglogomaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the ad library's native ad list, which is not served here: it holds no ads.
 */
public class NativerecylerAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public NativerecylerAdpter(Context context, String adId) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

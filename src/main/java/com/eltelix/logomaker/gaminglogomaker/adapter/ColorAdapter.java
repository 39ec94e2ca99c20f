/*
 * Makes one square View per colour string and paints it with the parsed colour. The swatch views
 * are built in code, with no layout file.
 */
package com.eltelix.logomaker.gaminglogomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of colour swatches, one for each colour string.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {
    private final Context context;
    private final String[] colors;

    public ColorAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The side is 48 dp turned into pixels. At density 2.0 that is 96 px, and at density 3.0
        // it is 144 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        View swatch = new View(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // The margins are given in raw pixels, not dp, so the gap looks smaller on dense screens.
        params.setMargins(4, 4, 4, 4);
        swatch.setLayoutParams(params);
        return new MyViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each string must be in a form Color.parseColor accepts, such as "#FF0000" or "red". Any
        // other string throws IllegalArgumentException when that swatch is bound.
        holder.itemView.setBackgroundColor(Color.parseColor(colors[position]));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

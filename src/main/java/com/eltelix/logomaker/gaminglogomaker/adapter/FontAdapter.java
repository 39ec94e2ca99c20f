/*
 * Loads every font from the app's assets once, in the constructor. Each cell then shows the same
 * sample text, "Abc", in the typeface at its position. Cells are plain TextViews built in code.
 * Binding only swaps the typeface, so scrolling never reads assets again.
 */
package com.eltelix.logomaker.gaminglogomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A row of font samples, in the order of the font paths (asset paths such as "fonts/x.ttf").
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {
    private final Context context;
    private final Typeface[] typefaces;

    public FontAdapter(Context context, List<String> fontPaths) {
        this.context = context;
        // One typeface is made per path, in list order, so index i in the array matches
        // fontPaths.get(i).
        typefaces = new Typeface[fontPaths.size()];
        for (int i = 0; i < typefaces.length; i++) {
            // Each path is relative to the assets folder. If an asset is missing, createFromAsset
            // throws here, during construction, before any cell is drawn.
            typefaces[i] = Typeface.createFromAsset(context.getAssets(), fontPaths.get(i));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView sample = new TextView(context);
        // Each sample is as wide as its text and as tall as the row, which suits a horizontal
        // strip of samples.
        sample.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sample.setPadding(24, 8, 24, 8);
        sample.setTextSize(22);
        sample.setTextColor(Color.BLACK);
        sample.setText("Abc");
        return new MyViewHolder(sample);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the typeface changes on bind. The text, size, colour and padding are fixed once,
        // when the holder is created.
        holder.sample.setTypeface(typefaces[position]);
    }

    @Override
    public int getItemCount() {
        return typefaces.length;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sample;

        MyViewHolder(TextView sample) {
            super(sample);
            this.sample = sample;
        }
    }
}

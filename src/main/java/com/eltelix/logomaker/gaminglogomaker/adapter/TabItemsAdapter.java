/*
 * Adapter that shows each string in iconNames as a tab row with its 1-based number in parentheses,
 * and tracks one selected row in globalPosition. The constructor seeds the selection from
 * clickPosition. A click asks for the previously selected row to be rebound and then moves the
 * selection to the clicked row. Binding paints the selected row's indicator black and every other
 * row's indicator transparent, so what the selection looks like depends on rows being rebound
 * after globalPosition changes.
 */
package com.eltelix.logomaker.gaminglogomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.utility.HttpDownloaderManager;

import java.util.ArrayList;

public class TabItemsAdapter extends RecyclerView.Adapter<TabItemsAdapter.MyViewHolder> {
    private ArrayList<String> iconNames;
    private Context context;
    private HttpDownloaderManager mHttpDownloaderManager;
    /**
     * Adapter position of the selected tab, compared with each bound position in onBindViewHolder.
     */
    private int globalPosition = 0;

    public TabItemsAdapter(Context context, ArrayList<String> iconNames, int clickPosition) {
        this.context = context;
        this.iconNames = iconNames;
        mHttpDownloaderManager = HttpDownloaderManager.init(context);
        globalPosition = clickPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        final String name = iconNames.get(position);
        myViewHolder.base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // notifyItemChanged only schedules the rebind, which runs after globalPosition is
                // reassigned below, so the old row then fails the position == globalPosition test
                // and its indicator turns transparent.
                notifyItemChanged(globalPosition);
                // The clicked row is not rebound here, so it keeps this white indicator and the
                // highlight text colour until its next bind, which resets the text to black and
                // paints the indicator black.
                myViewHolder.indicator.setBackgroundColor(Color.WHITE);
                // position is the value captured when this holder was last bound.
                globalPosition = position;
                myViewHolder.iconText.setTextColor(context.getColor(R.color.category_tab_click));


            }
        });
        if (myViewHolder.iconText == null) {
            myViewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.progressBar.setVisibility(View.GONE);
        }
        myViewHolder.iconText.setText(iconNames.get(position));
        // The shown number is 1-based, so position 0 reads "( 1 )".
        myViewHolder.iconNum.setText("( " + (position + 1) + " )");
        myViewHolder.iconText.setTextColor(Color.BLACK);
        if (position == globalPosition) {

            myViewHolder.indicator.setBackgroundColor(Color.BLACK);
        } else {
            myViewHolder.indicator.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return (iconNames == null) ? 0 : iconNames.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout base;
        LinearLayout indicator;
        ImageView imageView;
        TextView iconText;
        TextView iconNum;
        ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            base = itemView.findViewById(R.id.base);
            imageView = itemView.findViewById(R.id.icon);
            iconText = itemView.findViewById(R.id.icon_text);
            iconNum = itemView.findViewById(R.id.icon_num);

            indicator = itemView.findViewById(R.id.indicator);
            progressBar = itemView.findViewById(R.id.loading_bar);
        }
    }
}

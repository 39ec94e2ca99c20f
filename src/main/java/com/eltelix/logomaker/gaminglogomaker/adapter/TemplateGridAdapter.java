/*
 * Wraps a caller's RecyclerView in a three-column grid of template images and passes each tap to a
 * GridRvListener, together with the tapped position and the matching string from itemsList.
 * setItemsList hands the array to the inner MyGridAdapter, which also creates its
 * HttpDownloaderManager at that point, so it must run before the grid is laid out. setAdapter
 * installs the layout manager, the adapter and the touch listener. setGridRvListener must be
 * called before the first tap. Most cells load the string at their position through displayImage,
 * while each nonzero multiple of AppConstants.NATIVE_COUNT hosts a nested list backed by
 * NativerecylerAdpter instead.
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
import com.eltelix.logomaker.gaminglogomaker.utility.HttpDownloaderManager;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;

public class TemplateGridAdapter {

    Context context;
    RecyclerView recyclerView;
    String[] itemsList;
    GridRvListener gridRvListener;
    MyGridAdapter myGridAdapter;

    public TemplateGridAdapter(Context context, RecyclerView recyclerview) {
        this.context = context;
        this.recyclerView = recyclerview;
        myGridAdapter = new MyGridAdapter(context);
    }

    public void setItemsList(String[] list) {
        itemsList = list;
        myGridAdapter.setNameList(itemsList);
        myGridAdapter.notifyDataSetChanged();
    }

    public void setAdapter() {
        recyclerView.setLayoutManager(
                new GridLayoutManager(context, 3));
        recyclerView.setAdapter(myGridAdapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped position indexes itemsList directly, including positions that
                        // show a nested list rather than an image.
                        gridRvListener.onGridItemClicked(position, itemsList[position], recyclerView);
                    }
                }));
    }

    public static interface GridRvListener {
        public void onGridItemClicked(int position, String backgroundAddress, RecyclerView recyclerView);
    }

    public void setGridRvListener(GridRvListener lis) {
        gridRvListener = lis;
    }


    /**
     * Inner adapter whose item count is nameList.length, so it can only be bound after setNameList
     * has supplied an array.
     */
    private static class MyGridAdapter extends RecyclerView.Adapter<MyGridAdapter.MyViewHolder> {

        String[] nameList;
        Context context;
        private HttpDownloaderManager mHttpDownloaderManager;

        public static class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageView adIcon;
            public ProgressBar progressBar;
            public CardView card;
            RecyclerView nativerecyler;

            public MyViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.my_image_view);
                adIcon = itemView.findViewById(R.id.ad_icon);
                progressBar = itemView.findViewById(R.id.loading_bar);
                card = itemView.findViewById(R.id.card);
                nativerecyler = itemView.findViewById(R.id.nativerecyler);
            }
        }

        public MyGridAdapter(Context context) {
            this.context = context;
        }

        public void setNameList(String[] list) {
            nameList = list;
            // The downloader is obtained here rather than in the constructor, so displayImage can
            // only be used after the first setNameList call.
            mHttpDownloaderManager = HttpDownloaderManager.init(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.temp_tab_grid_item, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Position 0 is handled separately because 0 % NATIVE_COUNT is 0 and would otherwise
            // fall into the nested-list branch; its steps match the plain image branch below.
            if (position == 0) {
                holder.nativerecyler.setVisibility(View.GONE);
                holder.card.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                mHttpDownloaderManager.displayImage(nameList[position], holder.imageView, holder.progressBar);
                // The ad badge appears only for positions strictly above FREE_ITEMS, so the
                // position equal to FREE_ITEMS gets none.
                if (position > AppConstants.FREE_ITEMS) {
                    holder.adIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.adIcon.setVisibility(View.GONE);
                }
            } else if (position % AppConstants.NATIVE_COUNT == 0) {

                holder.nativerecyler.setLayoutManager(
                        new GridLayoutManager(context, 1));
                holder.nativerecyler.setVisibility(View.VISIBLE);
                holder.nativerecyler.setAdapter(new NativerecylerAdpter(context, ""));
                holder.card.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);

            } else {
                // Every branch sets both the nested list's and the card's visibility because a
                // holder can be recycled between image positions and nested-list positions.
                holder.nativerecyler.setVisibility(View.GONE);
                holder.card.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                mHttpDownloaderManager.displayImage(nameList[position], holder.imageView, holder.progressBar);
                if (position > AppConstants.FREE_ITEMS) {
                    holder.adIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.adIcon.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public int getItemCount() {
            return nameList.length;
        }
    }
}

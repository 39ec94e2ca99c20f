/*
 * Shows each saved image's Uri in a square image view built in code. The list is kept by
 * reference, so the caller's later changes show up after a notify call.
 */
package com.eltelix.logomaker.gaminglogomaker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelix.logomaker.gaminglogomaker.utility.CustomSquareImageView;

import java.util.ArrayList;

/**
 * Grid cells of the saved images, one square picture each.
 */
public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.MyViewHolder> {
    private final ArrayList<Uri> files;
    private final Context context;

    public LibraryAdapter(ArrayList<Uri> files, Context context) {
        this.files = files;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // CustomSquareImageView is created with width MATCH_PARENT and height WRAP_CONTENT, so the
        // grid's column width sets its size.
        CustomSquareImageView imageView = new CustomSquareImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setPadding(4, 4, 4, 4);
        return new MyViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // setImageURI decodes the image on the main thread each time a cell is bound.
        holder.imageView.setImageURI(files.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing. With a null list,
        // onBindViewHolder is never reached.
        return files == null ? 0 : files.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomSquareImageView imageView;

        MyViewHolder(CustomSquareImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}

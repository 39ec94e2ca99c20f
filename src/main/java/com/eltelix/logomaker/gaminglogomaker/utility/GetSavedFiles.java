/*
 * Returns every regular file in SaveRasterImage's save folder as a file Uri, latest save first; an
 * absent or unreadable folder gives an empty list, since listFiles then returns null.
 */
package com.eltelix.logomaker.gaminglogomaker.utility;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the images SaveRasterImage wrote, newest first.
 */
public class GetSavedFiles {
    private final Context context;

    public GetSavedFiles(Context context) {
        this.context = context;
    }

    public ArrayList<Uri> GetAllSavedFiles() {
        ArrayList<Uri> uris = new ArrayList<>();
        File[] files = SaveRasterImage.getSaveFolder(context).listFiles(File::isFile);
        if (files != null) {
            // Sorts by name, descending: with names like Logo_<millis><ext> and equal digit
            // counts, the newest save comes first.
            Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
            for (File file : files) {
                uris.add(Uri.fromFile(file));
            }
        }
        return uris;
    }
}

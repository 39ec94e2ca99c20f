/*
 * Region decoder contract: init prepares from a Uri and returns a Point, decodeRegion returns a
 * Bitmap for a Rect, and recycle releases it.
 */
package com.eltelix.logomaker.gaminglogomaker.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageRegionDecoder {
    Point init(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect rect, int i);

    boolean isReady();

    void recycle();
}

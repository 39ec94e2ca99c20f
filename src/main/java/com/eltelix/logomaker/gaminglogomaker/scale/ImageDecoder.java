/*
 * Decodes the image behind a Uri into one Bitmap and may throw any exception.
 */
package com.eltelix.logomaker.gaminglogomaker.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageDecoder {Bitmap decode(Context context, Uri uri) throws Exception;}

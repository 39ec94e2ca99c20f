package com.eltelix.logomaker.gaminglogomaker.main;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Shared typeface of the screen headers, loaded once from the app's fonts.
 */
public class Constants {
    private static Typeface headerTypeface;

    public static Typeface getHeaderTypeface(Context context) {
        if (headerTypeface == null) {
            headerTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans-Bold.ttf");
        }
        return headerTypeface;
    }

    /**
     * Drops the cached typeface so a closed screen does not keep it.
     */
    public static void freeMemory() {
        headerTypeface = null;
    }
}

package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads, which is not served here: this build shows no ads, so
 * initialising does nothing.
 */
public class MobileAds {
    public static void initialize(Context context) {
    }
}

package com.eltelix.logomaker.gaminglogomaker.AdsLib;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Stand-in for the ad library (banners and interstitials), which is not served here: this build
 * shows no ads.
 */
public class AdsHelper {
    public AdsHelper(Activity activity) {
    }

    public AdsHelper(Activity activity, ImageView imageView) {
    }

    public void showBannerSmall() {
    }

    public void showBannerRec() {
    }

    public void showLargeBanner() {
    }

    public void loadFbInterstitialAd() {
    }

    public void showFbInterstitialAd() {
    }
}

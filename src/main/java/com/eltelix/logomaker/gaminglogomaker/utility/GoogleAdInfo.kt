/*
 * Holds five ad IDs read by Gson, each field filled from the snake_case JSON key named in its
 * @SerializedName.
 */
package com.eltelix.logomaker.gaminglogomaker.utility

import com.google.gson.annotations.SerializedName

data class GoogleAdInfo(
    @SerializedName("google_banner_ad")
    val bannerAdId: String,
    @SerializedName("google_interstitial_ad")
    val interstitialAdId: String,
    @SerializedName("google_open_ad")
    val openAdId: String,
    @SerializedName("google_native_ad")
    val nativeAdId: String,
    @SerializedName("fb_int_ad")
    val fbAdId: String
)

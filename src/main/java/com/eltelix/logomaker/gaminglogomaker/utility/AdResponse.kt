/*
 * Gson maps the JSON object under google_ad_info into a GoogleAdInfo.
 */
package com.eltelix.logomaker.gaminglogomaker.utility

import com.google.gson.annotations.SerializedName

data class AdResponse(
    @SerializedName("google_ad_info")
    val googleAdInfo: GoogleAdInfo
)

/*
 * Holds ad unit identifier strings as public mutable statics: four admob fields and three fb_
 * fields.
 */
package com.eltelix.logomaker.gaminglogomaker;

public class constant_value {

    public static String bnr_admob = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String int_admob = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String native_admob = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    public static String open_admob= "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID";

    public static String fb_int = "";
    public static String fb_bnr = "";
    public static String fb_rec = "";
}

/*
 * One-method callback carrying a full text style: font URL and name, colors, gradient, shadow and
 * hex settings.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import android.graphics.drawable.GradientDrawable;

public interface OnGetImageOnTouch {
    void ongetPosition(String fontUrl, String fontName, String font_color, GradientDrawable.Orientation gradDirection, int[] grad_color, String shadow_color, int shadow_process, String hexCode,String grad_type,boolean isHex);
}

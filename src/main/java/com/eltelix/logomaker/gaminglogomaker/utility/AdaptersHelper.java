package com.eltelix.logomaker.gaminglogomaker.utility;

public class AdaptersHelper{
    /*
     *  This method Returns template image URLs In Form of an array According to
     *  the category name and Length Of that, numbered from length down to 1.
     *
     */
    public static String[] getBackgroundArrayList(String backgroundName, int length) {
        // For example, ("abc", 3) gives template/abc/temp3.webp, temp2, then temp1 under
        // WEB_PREFIX. A length of 0 gives an empty array, and a negative length throws
        // NegativeArraySizeException.
        String[] backgrounds = new String[length];
        for(int i=0,index=length;i<length;i++, index--) {
            // A null backgroundName is concatenated as the text "null", not rejected.
            backgrounds[i] = AppConstants.WEB_PREFIX_TEMP + backgroundName + "/temp" + index + AppConstants.WEB_EXE;
        }
        return backgrounds;
    }
}

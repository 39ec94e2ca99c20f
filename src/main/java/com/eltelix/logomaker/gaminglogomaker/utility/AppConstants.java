/*
 * Shared constants for the app: string keys for stored logo settings and sticker metadata, file
 * extensions, remote asset addresses, paired numeric range tables, and fixed name lists for
 * colors, patterns, logos and backgrounds. There is no state and there are no methods, and every
 * field is public static final. Each web address is a constant expression built by appending a
 * path to WEB_PREFIX.
 */
package com.eltelix.logomaker.gaminglogomaker.utility;

public class AppConstants {
    public static final String IMG_ID = "M_IMG_ID";
    public static final String TEXT_KEY = "M_U_T";
    public static final String DIALOG_KEY = "MY_DIALOG_KEY";
    public static final int NATIVE_COUNT = 7;

    //PARAMETER FOR  STORE DATA
    public static final String LOGO_SAVE_FOLDER = "/Ma_Esport_BlackGamer";
    /**
     * The six values all differ, so settings stored under them cannot overwrite one another.
     */
    public static final String LOGO_ADDRESS = "M_L_S";
    public static final String LOGO_FONT_NAME = "M_L_F_N";
    public static final String LOGO_TEXT_COLOR = "M_L_T_C";
    public static final String LOGO_BACK_COLOR = "M_L_B_C";
    public static final String LOGO_OUTLINE_COLOR = "M_L_O_C";
    public static final String LOGO_POSITION = "M_L_P";

    //PARAMETER FOR METADATA for all available  stickers
    public static final String CATEGORY_NAMES = "CATEGORY_NAMES";
    public static final String CATEGORY_LENGTHS = "CATEGORY_LENGTHS";
    public static final String TEMPLATE_NAMES = "TEMPLATE_NAME";
    public static final String TEMPLATE_LENGTHS = "TEMPLATE_LENGTH";
    public static final String BACKGROUNDS_NAMES = "BACKGROUNDS_NAME";
    public static final String BACKGROUNDS_LENGTHS = "BACKGROUNDS_LENGTH";

    //PARAMETER FOR READYMADE DATA
    public static final String EASY_META_DATA_URL = AppConstants.WEB_PREFIX+"readyMade/metaData.json";
    public static final String EASY_LOGOS_URL =  AppConstants.WEB_PREFIX+ "readyMade/logos/";

    //FILE EXTENSIONS
    public static final String IMG_JPEG_EXE = ".JPEG";
    public static final String IMG_PNG_EXE = ".PNG";
    /**
     * WEB_EXE and WEBP_EXE hold the same lowercase extension, while both IMG_ extensions above are
     * uppercase.
     */
    public static final String WEB_EXE = ".webp";
    public static final String WEBP_EXE = ".webp";
    public static final String PNG_EXE = ".png";

    //WEB ADDRESSES
    public static final String WEB_PREFIX = "http://logoassets.example/Esport_BlackGammer/";
    public static final String ICONS_WEB_PREFIX = WEB_PREFIX+"icon/";
    /**
     * AdaptersHelper.getBackgroundArrayList appends a category name, "/temp", an index and WEB_EXE
     * to this prefix. For example, ("x", 3) yields x/temp3.webp, x/temp2.webp and x/temp1.webp
     * under the template folder.
     */
    public static final String WEB_PREFIX_TEMP = WEB_PREFIX+"template/";
    public static final String WEB_PREFIX_BG = WEB_PREFIX+"background/";
    public static final String WEB_PREFIX_LOGO = WEB_PREFIX+"logo/";
    public static final String DEV_ACCOUNT = "Example+Studio";

    public static final String LOGO_AD = "https://play.google.com/store/apps/details?id=com.example.gaminglogomaker";

    /**
     * Android's URI prefix for files in the app's assets folder, so appending a relative asset
     * path gives a loadable URI.
     */
    public static final String GET_ASSETS = "file:///android_asset/";

    /**
     * The two arrays pair up by index into 30-wide inclusive ranges, MIN_VALUES[i] = 30*i and
     * MAX_VALUES[i] = 30*i + 29. Index 0 covers 0 to 29, and index 12, the last of 13, covers 360
     * to 389.
     */
    public static final int[] MIN_VALUES = {0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330, 360};
    public static final int[] MAX_VALUES = {29, 59, 89, 119, 149, 179, 209, 239, 269, 299, 329, 359, 389};


    //Number Of Free for download items/ stickers
    public static final int FREE_ITEMS = 12;
    public static final int LOGO_INTERVAL = 30;

 /**
  * The first entry has eight hex digits and the rest have six. In #AARRGGBB form its alpha is
  * zero, making it fully transparent.
  */
 public static final String [] COLORS = {

            "#00000000","#FFEBEE", "#FFCDD2", "#EF9A9A", "#E57373", "#EF5350", "#F44336", "#E53935", "#D32F2F", "#C62828", "#B71C1C",
            "#CE93D8", "#BA68C8", "#AB47BC", "#9C27B0", "#8E24AA", "#673AB7", "#5E35B1", "#512DA8", "#4527A0", "#311B92",
            "#90CAF9", "#64B5F6", "#42A5F5", "#03A9F4", "#039BE5", "#0288D1", "#0277BD", "#01579B",
            "#80CBC4", "#4DB6AC", "#26A69A", "#4CAF50", "#43A047", "#388E3C", "#2E7D32", "#1B5E20",
            "#E6EE9C", "#DCE775", "#D4E157", "#FDD835",
            "#FFCC80", "#FFB74D", "#FFA726", "#FF9800", "#FB8C00", "#FF5722", "#F4511E", "#E64A19", "#D84315", "#BF360C",
            "#795548", "#6D4C41", "#5D4037", "#4E342E", "#3E2723", "#000000"};


    /**
     * Names are numbered from 1, so index i holds number i+1. PATTERNS has 42 entries, LOGOS 50
     * and BACKGROUNDS 30.
     */
    public static final String[] PATTERNS = {"ptr1", "ptr2", "ptr3", "ptr4", "ptr5", "ptr6", "ptr7", "ptr8", "ptr9", "ptr10",
            "ptr11", "ptr12", "ptr13", "ptr14", "ptr15", "ptr16", "ptr17", "ptr18", "ptr19", "ptr20",
            "ptr21", "ptr22", "ptr23", "ptr24", "ptr25", "ptr26", "ptr27", "ptr28", "ptr29", "ptr30",
            "ptr31", "ptr32", "ptr33", "ptr34", "ptr35", "ptr36", "ptr37", "ptr38", "ptr39", "ptr40", "ptr41", "ptr42"
    };

    public static final String[] LOGOS = {"logo1", "logo2", "logo3", "logo4", "logo5", "logo6", "logo7", "logo8", "logo9", "logo10",
            "logo11", "logo12", "logo13", "logo14", "logo15", "logo16", "logo17", "logo18", "logo19", "logo20",
            "logo21", "logo22", "logo23", "logo24", "logo25", "logo26", "logo27", "logo28", "logo29", "logo30",
            "logo31", "logo32", "logo33", "logo34", "logo35", "logo36", "logo37", "logo38", "logo39", "logo40",
            "logo41", "logo42", "logo43", "logo44", "logo45", "logo46", "logo47", "logo48", "logo49", "logo50"
    };

    public static final String[] BACKGROUNDS = {
            "bg1", "bg2", "bg3", "bg4", "bg5", "bg6", "bg7", "bg8", "bg9", "bg10",
            "bg11", "bg12", "bg13", "bg14", "bg15", "bg16", "bg17", "bg18", "bg19", "bg20",
            "bg21", "bg22", "bg23", "bg24", "bg25", "bg26", "bg27", "bg28", "bg29", "bg30"
    };




}

/*
 * Gathers string constants used as preference and parameter keys, two server endpoints, a list of
 * ad unit ids, and a few shared counters and flags. Most members are final, but BASE_URL,
 * LIST_THEME, CLEAN_SIZE, APP_ID, AdIdList, ADDLOADEDCOUNTER, LIST_HEADER_ADDED and app_permission
 * are static without final, so any class can reassign them for the whole process.
 */
package com.cytenia.utils;

public class Constant1 {
    /**
     * Name of a preference file, separate from the "AppSession" file used by ApplicationSesion.
     */
    public final static String SHARED_PREFS = "ApplockPreferences";
    public final static String RATE_TIME = "rate_time";
    public final static String NOT_NOW = "is_not_now";
    public final static String IS_FIRST = "is_first";
    public final static String IS_SERVICE_FIRSTTIME = "is_service_firsttime";
    public final static String LOGIN_TYPE = "login_type";

    public final static String GALLARY_IMAGE = "gallary_image";
    public final static String IS_APPINSTALL_FIRST = "is_appinstall_first";
    public final static String APP_INSTALL_ALERT = "app_install_alert";
    public final static String App_Open_FirstTime = "app_open_firsttime";

    /**
     * Its value is the same literal key under which OnlineWallpaperFragment saves the downloaded
     * wallpaper's URL.
     */
    public final static String WAllPAPAER_NAME = "wallpapaer_name";

    public final static String PIN = "pin";
    /**
     * Endpoint names are appended straight after it, so it has to end with a slash.
     */
    public static String BASE_URL = "http://themes.example/applock_themes/index.php/api_theme/";

    /**
     * Computed once when the class loads; reassigning BASE_URL later does not change it.
     */
    public static String LIST_THEME = BASE_URL + "list_themes2";
    /**
     * OnlineWallpaperFragment posts page_no here to get one page of wallpaper URLs.
     */
    public static final String ONLINE_WALLPAPER = "http://wallpapers.example/Applocker/index.php/api_applocker/list_bg_img";
    public static final String THEME_TYPE = "theme_type";

    public static final String PARAM_VALID_EMAIL = "valid_email";
    public static final String PARAM_VALID_EDAPPLOCK = "valid_edapplock";
    public static final String PARAM_VALID_PASSWORD = "valid_password";
    public static final String PARAM_VALID_SOUND = "param_valid_sound";
    public static final String PARAM_VALID_IVDONE = "param_valid_doneimage";

    public static final String PARAM_VALID_IVDONETHEME = "param_valid_doneimagetheme";
    /**
     * Shared counter starting at 0.
     */
    public static int ADDLOADEDCOUNTER = 0;

    public static final String PARAM_VALID_BACKGROUND = "valid_background";
    public static final String PARAM_VALID_THEME = "valid_teme";
    public static final String FILE_NAME = "file_name";
    public static final String FILE_NAME_TEMP = "file_name_temp";
    public static final String CLEAR = "clear";
    public static final String SEND_EMAIL = "send_email";
    public static final String PATTERN_ACTIVE = "pattern_active";
    public static final String PATTERN_BG = "pattern_bg";
    public static final String PATTERN_NORMAL = "pattern_normal";
    public static final String DIGIT_BG = "digit_bg";
    /**
     * Six keys numbered 0 to 5, each the base key plus its index.
     */
    public static final String DIGIT_BG_0 = "digit_bg_0";
    public static final String DIGIT_BG_1 = "digit_bg_1";
    public static final String DIGIT_BG_2 = "digit_bg_2";
    public static final String DIGIT_BG_3 = "digit_bg_3";
    public static final String DIGIT_BG_4 = "digit_bg_4";
    public static final String DIGIT_BG_5 = "digit_bg_5";

    /**
     * Ten keys, one per digit 0 to 9.
     */
    public static final String IMG_0 = "image_0";
    public static final String IMG_1 = "image_1";
    public static final String IMG_2 = "image_2";
    public static final String IMG_3 = "image_3";
    public static final String IMG_4 = "image_4";
    public static final String IMG_5 = "image_5";
    public static final String IMG_6 = "image_6";
    public static final String IMG_7 = "image_7";
    public static final String IMG_8 = "image_8";
    public static final String IMG_9 = "image_9";
    /**
     * Its value is its own name.
     */
    public static String CLEAN_SIZE = "CLEAN_SIZE";

    /**
     * Pressed-state keys, one per digit, each the matching IMG key plus "_press".
     */
    public static final String IMG_0_PRESS = "image_0_press";
    public static final String IMG_1_PRESS = "image_1_press";
    public static final String IMG_2_PRESS = "image_2_press";
    public static final String IMG_3_PRESS = "image_3_press";
    public static final String IMG_4_PRESS = "image_4_press";
    public static final String IMG_5_PRESS = "image_5_press";
    public static final String IMG_6_PRESS = "image_6_press";
    public static final String IMG_7_PRESS = "image_7_press";
    public static final String IMG_8_PRESS = "image_8_press";
    public static final String IMG_9_PRESS = "image_9_press";

    /**
     * Six keys numbered 0 to 5, one per DIGIT_BG key.
     */
    public static final String DIGIT_NAME_0 = "digit_name_0";
    public static final String DIGIT_NAME_1 = "digit_name_1";
    public static final String DIGIT_NAME_2 = "digit_name_2";
    public static final String DIGIT_NAME_3 = "digit_name_3";
    public static final String DIGIT_NAME_4 = "digit_name_4";
    public static final String DIGIT_NAME_5 = "digit_name_5";

    public static final String OPEN_DOT = "open_dot";
    public static final String FEEL_DOT = "feel_dot";

    public static final String CLEAR_SELECTED = "clear_selected";
    public static final String PHOTO_COUNT = "photo_count";
    public static final String VIDEOS_COUNT = "videos_count";

    public static final String PHOTO_HIDE = "photo_hide";
    public static final String VIDEOS_HIDE = "videos_hide";
    public static final String APP_NAME = "app_name";

    public static final String CLEANUP_REMINDER = "cleanup_reminder";
    public static final String NEW_APP_REMINDER = "new_app_reminder";
    public static String APP_ID = "app_id";

    /**
     * Seven ad unit ids at indexes 0 to 6.
     */
    public static String AdIdList[] = {"YOUR_AD_ID_0", "ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002", "ca-app-pub-0000000000000000/0000000003", "ca-app-pub-0000000000000000/0000000004",
            "ca-app-pub-0000000000000000/0000000005", "ca-app-pub-0000000000000000/0000000006"};
    /**
     * The same seven ids in the same order joined by commas; as an instance field it is only
     * reachable through a Constant1 object.
     */
    String id = "YOUR_AD_ID_0,ca-app-pub-0000000000000000/0000000001,ca-app-pub-0000000000000000/0000000002,ca-app-pub-0000000000000000/0000000003,ca-app-pub-0000000000000000/0000000004,ca-app-pub-0000000000000000/0000000005,ca-app-pub-0000000000000000/0000000006";
    /**
     * Shared flag starting at 0.
     */
    public static int LIST_HEADER_ADDED = 0;

    /**
     * Shared flag starting at 1.
     */
    public static int app_permission = 1;
}

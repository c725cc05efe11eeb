package com.cytenia.utils;

import android.content.Context;

/**
 * Keeps the list of saved themes, as JSON.
 */
public class PrefUtils {
    private static final String THEME = "theme_list";

    public static String getTheme(Context context) {
        return Utils.getFromUserDefaults(context, THEME);
    }

    public static void setTheme(Context context, String json) {
        Utils.saveToUserDefaults(context, THEME, json);
    }
}

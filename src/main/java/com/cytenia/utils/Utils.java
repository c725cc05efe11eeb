package com.cytenia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;

/**
 * Static helpers over the app's one preference file, Constant1.SHARED_PREFS.
 */
public class Utils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant1.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getFromUserDefaults(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveIntegerToUserDefaults(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static int getIntegerFromUserDefaults(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static boolean isValidEmailAddress(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}

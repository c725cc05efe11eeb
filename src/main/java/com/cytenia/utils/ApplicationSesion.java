/*
 * Wraps one private SharedPreferences file named "AppSession" in static getters and setters for
 * string and boolean values, plus key removal and full clearing. setContext must run first: until
 * then preferences is null, and each method's catch turns the resulting exception into a no-op or
 * a default of "" or false. Every write is saved with commit, which blocks until the write is
 * done.
 */
package com.cytenia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Application Session stores some common values to store in a preference
 */

public class ApplicationSesion {
    /**
     * Class name used as the log tag.
     */
    private static String TAG = ApplicationSesion.class.getName();
    private static SharedPreferences preferences;

    /**
     * Call before any other method; calling again replaces the stored preferences object.
     */
    public static void setContext(Context context) {
        preferences = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
    }

    public static void setToPreference(String key, String value) {
        try {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(key, value);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFromPreference(String key) {
        // Stays "" when the key is missing or preferences is unset.
        String temp = "";
        try {
            temp = preferences.getString(key, "");

        } catch (Exception e) {
            Log.e(TAG, "getFromPreference");
        }
        return temp;
    }

    public static void setBooleanToPreference(String key, boolean value) {
        try {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(key, value);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBooleanFromPreference(String key) {
        boolean temp = false;
        try {
            temp = preferences.getBoolean(key, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static void clearAllFromPreference() {
        try {
            // Clear and commit removes every key in this file; the second commit has no changes to
            // save.
            preferences.edit().clear().commit();
            preferences.edit().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeFromPreference(String key) {
        try {
            preferences.edit().remove(key).commit();
            preferences.edit().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

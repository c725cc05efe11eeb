package com.exitlibrary;

import android.app.Activity;

/**
 * Stand-in for the outside exit helper that screens call when Back leaves them. The caller
 * finishes the screen itself, so this does nothing.
 */
public class ExitLibrary {
    private static final ExitLibrary INSTANCE = new ExitLibrary();

    public static ExitLibrary getInstance() {
        return INSTANCE;
    }

    public void OnBackPress(Activity activity) {
    }
}

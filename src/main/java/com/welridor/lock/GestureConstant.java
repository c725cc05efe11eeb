package com.welridor.lock;

/**
 * The name under which the pattern is kept in the gesture library.
 */
public class GestureConstant {
    public static String GesterName = "applock_pattern";
}

// Stands in for com.afayear.appunta's StringUtils: string checks on the JDK.
package com.afayear.appunta.android.utils;

public class StringUtils {
    /** True for null, "" and text that is only whitespace. */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

/*
 * Debug logging to logcat under the tag "mobilecg"; debugFormat formats with String.format first.
 */
package me.torrenor.mobilecg.util;

import android.util.Log;

public class Utils {
    public static void debug(String message) {
        Log.d("mobilecg", message);
    }

    public static void debugFormat(String format, Object... args) {
        debug(String.format(format, args));
    }
}

/*
 * Stand-in for the maker's utility library: logging, written to android.util.Log.
 */
package tv.belsario.utils;

import android.util.Log;

/**
 * Log lines by level, each with a tag.
 */
public class Logger {

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}

/*
 * Stand-in for the maker's utility library: its set-up with the app's context.
 */
package tv.belsario.utils;

import android.content.Context;

/**
 * Keeps the application context for NetworkUtils.
 */
public class UtilsManager {

    private static volatile Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The application context, or null before init.
     */
    static Context getContext() {
        return sContext;
    }
}

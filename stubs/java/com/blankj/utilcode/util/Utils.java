// Stand-in for the blankj AndroidUtilCode library (not served by Maven Central): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;

/** Holds the application context for the other utilities of this package. */
public final class Utils {
    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        Utils.context = app != null ? app : context;
    }

    static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Utils.init(Context) has not been called");
        }
        return context;
    }
}

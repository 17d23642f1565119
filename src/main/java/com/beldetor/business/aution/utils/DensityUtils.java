/*
 * Reads the DisplayMetrics of the current Resources and the default display of the WindowManager.
 * The three dp methods are one conversion under different names. The bar heights come from the
 * platform's own "android" dimen resources, looked up by name, so they report 0 on a device that
 * lacks those resources.
 */
package com.beldetor.business.aution.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * dp/px conversion and screen sizes.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** Width and height of the display in pixels. */
    public static Point getScreenSize(Context context) {
        // A new Point is built on each call, so callers may change the result freely.
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getSize(point);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }

    public static int getScreenWidth(Context context) {
        // Each call builds a fresh size, so asking for the width and then the height queries the
        // display twice.
        return getScreenSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).y;
    }

    public static int getStatusBarHeight(Activity activity) {
        return dimensionOf(activity, "status_bar_height");
    }

    /**
     * Height of the navigation bar, or 0 when the device has none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int showId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // When the platform flag does not exist (id 0), the method cannot tell whether a bar is
        // shown and falls through to the dimension lookup.
        if (showId > 0 && !resources.getBoolean(showId)) {
            return 0;
        }
        return dimensionOf(activity, "navigation_bar_height");
    }

    private static int dimensionOf(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // Identifier 0 means no such resource, and the result is 0 rather than an exception.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

/*
 * Reads the screen's width and height from the display metrics of the given context's resources,
 * in raw pixels, and converts pixels to density-independent pixels.
 */
package com.white.border.photo.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the ad slots, in px or dp as each name says.
 */
public class ScreenUtils {

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidthInPx(context));
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns raw pixels even though the name leaves out the unit.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Divides by the display density; for example, 1080 px at density 2.75 gives about 392.7 dp.
     */
    public static float pxToDp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / metrics.density;
    }
}

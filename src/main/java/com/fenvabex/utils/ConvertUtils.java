/*
 * Converts dp to pixels by the Application's display density, rounded to the nearest pixel: at
 * density 2.0, 320 dp gives 640 px.
 */
package com.fenvabex.utils;

public final class ConvertUtils {

    /**
     * dp to pixels by the display density, rounded.
     */
    public static int dip2px(float dp) {
        float density = AppInfoUtils.getApp().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

}

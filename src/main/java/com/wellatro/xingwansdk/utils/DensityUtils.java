/*
 * Converts dp to pixels. Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density
 * 2.75 gives 27.5 + 0.5, cast to 28.
 */
package com.wellatro.xingwansdk.utils;

import android.content.res.Resources;

public class DensityUtils {

    /**
     * Converts dp to px with the display's density; needs no context.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

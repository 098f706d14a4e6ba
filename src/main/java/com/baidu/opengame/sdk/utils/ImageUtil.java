/*
 * Converts dp to pixels, rounding to the nearest pixel: 7 dp at density 1.5 gives (int)(10.5 +
 * 0.5) = 11.
 */
package com.baidu.opengame.sdk.utils;

import android.content.Context;

public class ImageUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

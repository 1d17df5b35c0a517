/*
 * Converts density-independent pixels to whole screen pixels.
 */
package com.quatavio.hyehome.driver.common.util;

import android.content.Context;

/**
 * dp与px转换
 */
public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncation rounds the value: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

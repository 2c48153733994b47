/*
 * Converts density-independent pixels to whole screen pixels, rounding to the nearest.
 */
package com.zenvono.pay.common;

import android.content.Context;

public final class DensityUtil
{
    public static int dpToPx(final Context context, final float dp)
    {
        // Adding 0.5 before the cast rounds: 10 dp at density 1.5 is 15.0 + 0.5, giving 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

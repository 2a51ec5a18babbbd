/*
 * Converts dp to pixels using the screen density, rounded; 10 dp at density 1.5 gives 15 px.
 */
package com.ixvarix.qspapp.utils;

import android.content.Context;

public class ViewUtil {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

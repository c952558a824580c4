package com.gartafen.webtekno.Tool;

import android.content.res.Resources;

/**
 * Unit conversion with the display density, so no Context is needed.
 */
public class ConvertTool {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

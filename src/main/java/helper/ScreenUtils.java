package helper;

import android.content.Context;

/**
 * Screen width cache and dp to pixel conversion. screenWidth stays 0 until an activity measures
 * the display.
 */
public class ScreenUtils {
    public static int screenWidth;

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

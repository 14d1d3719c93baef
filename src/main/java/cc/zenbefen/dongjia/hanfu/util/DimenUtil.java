/*
 * Converts dp to pixels using the screen density, rounded to the nearest pixel.
 */
package cc.zenbefen.dongjia.hanfu.util;

import android.content.Context;

public class DimenUtil {

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds: for example, 10 dp at density 2.75 gives 27.5 +
        // 0.5, so 28 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

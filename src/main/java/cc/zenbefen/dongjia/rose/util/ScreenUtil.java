/*
 * Both sizes come from the current resources' DisplayMetrics, read fresh on each call.
 */
package cc.zenbefen.dongjia.rose.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * In pixels, for the current orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * This reads the same metrics as the width, so rotating the screen swaps the two values.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}

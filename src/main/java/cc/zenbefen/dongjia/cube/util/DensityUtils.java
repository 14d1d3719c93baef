package cc.zenbefen.dongjia.cube.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils
{
    /**
     * Reference dpi that counts as scale 1.0 for pxToDp and dpToPxRounded. For example, a 480 dpi
     * display scales by 480 / 320 = 1.5.
     */
    private static final float BASE_DENSITY_DPI = 320.0F;

    /**
     * Transforms pixels to the corresponding value in dp
     * bounded by dpi of the underlying display
     * @param context for gaining access to the display metrics
     * @param px the number of pixels to be transformed
     * @return the number of dp bounded by dpi
     */
    public static float pxToDp(Context context, int px)
    {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final float rawDp = px;
        return rawDp / (displayMetrics.densityDpi / BASE_DENSITY_DPI);
    }

    /**
     * Transforms dp into pixels
     * @param context for gaining access to the display metrics
     * @param dp the number of dp to be converted to px
     * @return the equivalent number of px
     */
    public static int dpToPx(Context context, float dp)
    {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * Transforms dp into pixels taking into account the dpi of the device
     * @param context for gaining access to the display metrics
     * @param dp the number of dp to be converted
     * @return the equivalent number of px bounded to dpi
     */
    public static int dpToPxRounded(Context context, int dp)
    {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales against 320 dpi, not the system density. For example, 10 dp on a 480 dpi display
        // gives round(15.0) = 15.
        return Math.round(dp * (displayMetrics.densityDpi / BASE_DENSITY_DPI));
    }

    /**
     * Halves the given value
     * @param valueToHalve the value to halve
     * @return the halved value
     */
    public static float halve(float valueToHalve)
    {
        return valueToHalve / 2;
    }
}

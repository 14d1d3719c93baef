/*
 * Converts between dp, sp and px by multiplying or dividing by the display density or scaled
 * density, then adding 0.5 and truncating to round. The one-argument methods read the metrics from
 * AppContext's application on every call, and the Context overloads read them from the given
 * context. The remaining names only forward to these.
 */
package cc.zenbefen.dongjia.lib.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp / sp 与 px 换算，使用全局 Application 的屏幕密度，需先调用 AppContext.init。
 */
public final class DensityUtils {

    private DensityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Looked up on every call rather than cached.
     */
    private static DisplayMetrics metrics() {
        return AppContext.getApplication().getResources().getDisplayMetrics();
    }

    /**
     * dp 转 px，四舍五入。例如密度 2.75 时 10dp 为 27.5 + 0.5，取整得 28。
     */
    public static int dp2px(float dp) {
        // The cast truncates toward zero, so negative input rounds differently: -10dp at density
        // 2.75 gives -27.5 + 0.5 = -27.0, which is -27.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    /**
     * px 转 dp，四舍五入。
     */
    public static int px2dp(float px) {
        // For example, 28px at density 2.75 gives 10.18 + 0.5, which truncates to 10.
        return (int) (px / metrics().density + 0.5f);
    }

    /**
     * sp 转 px，按字体缩放比例换算，四舍五入。
     */
    public static int sp2px(float sp) {
        // scaledDensity is the density times the user's font scale, for example 2 × 1.15 = 2.3, so
        // 14sp gives 32.2 + 0.5, which truncates to 32.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int spToPx(float sp) {
        return sp2px(sp);
    }

    public static int sp(float sp) {
        return sp2px(sp);
    }

    /**
     * dp 转 px，使用给定 context 的屏幕密度。
     */
    public static int dp2px(Context context, float dp) {
        // Uses the given context's density instead of the application's, with the same +0.5
        // rounding.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}

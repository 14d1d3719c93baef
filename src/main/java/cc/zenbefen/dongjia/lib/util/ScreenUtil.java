package cc.zenbefen.dongjia.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 屏幕尺寸、方向与状态栏工具类。尺寸取自全局 Application，需先调用 AppContext.init。
 * "Full screen" here is the landscape mode of the live screens.
 */
public final class ScreenUtil {

    /**
     * Scroll distance over which a collapsing header's toolbar fades in.
     */
    private static final float MAX_OFFSET_VERTICAL_DP = 60f;

    private ScreenUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static Resources resources() {
        return AppContext.getApplication().getResources();
    }

    private static DisplayMetrics metrics() {
        return resources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    /**
     * Edge length used for full-width image thumbnails.
     */
    public static int getImageSize() {
        return getScreenWidth();
    }

    /**
     * 0 when the platform has no status_bar_height dimension.
     */
    public static int getStatusBarHeight() {
        Resources res = resources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static float maxOffsetVertical() {
        return DensityUtils.dp2px(MAX_OFFSET_VERTICAL_DP);
    }

    public static boolean isLandscape() {
        return resources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return !isLandscape();
    }

    public static boolean isFullScreen() {
        return isLandscape();
    }

    public static void setPortrait(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void restorePortrait(Activity activity) {
        setPortrait(activity);
    }

    /**
     * 退出全屏：回到竖屏并重新显示状态栏。
     */
    public static void exitFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setPortrait(activity);
    }

    public static void hideStatusBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Keeps the current orientation until it is requested again.
     */
    public static void lockOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * Status bar of the older live yard: style 0 (landscape) hides it, any other style shows it.
     */
    public static void setStatusBarStyle(Context context, int style) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (style == 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public static void setStatusBarTransparent(Activity activity) {
        if (activity != null) {
            StatusBarUtils.setTransparentStatusBar(activity.getWindow());
        }
    }

    /**
     * 沉浸式：内容延伸到状态栏和刘海区域下方，状态栏透明。
     */
    public static void setupImmersive(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        StatusBarUtils.setTransparentStatusBar(window);
    }

    /**
     * The height of the display cutout at the top of the activity's window in pixels, 0 when there
     * is none or the window is not attached yet.
     */
    public static int getScreenState(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /**
     * Whether the top activity's window has a display cutout.
     */
    public static boolean hasNotch() {
        return getCutout(ActivityStack.getInstance().getTopActivity()) != null;
    }

    private static DisplayCutout getCutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}

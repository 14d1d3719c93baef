/*
 * Adjusts a window's status bar: it can make the bar transparent with content drawn beneath it,
 * set its color, or switch its icons between dark and light. Each method returns silently on a
 * null window or on an Android version without the feature: Lollipop for color and M for light
 * icons.
 */
package cc.zenbefen.dongjia.community.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

public class StatusBarUtils {

    /**
     * 设置透明的状态栏
     *
     * @param window windows对象
     */
    public static void setTransparentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        if (window == null) return;
        View decor = window.getDecorView();
        // Translucent mode is cleared because it overrides setStatusBarColor. The bar-background
        // flag is required for that color to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Existing flags are kept. The added flags let content extend under the status bar while
        // insets stay stable.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏颜色
     *
     * @param window windows对象
     * @param color  颜色
     */
    public static void setStatusBarColor(Window window, @ColorInt int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        if (window == null) return;
        window.setStatusBarColor(color);
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param window windows对象
     * @param isDark 是否是深色字体
     */
    public static void setLightStatusBar(Window window, boolean isDark) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) return;
        if (window == null) return;
        View decor = window.getDecorView();
        if (isDark) {
            // Dark icons and text suit a light bar. The else branch clears only this flag and
            // keeps the others.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }
}

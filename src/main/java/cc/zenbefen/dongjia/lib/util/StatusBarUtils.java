/*
 * Adjusts a window's status bar. Each method returns without change on a null window or an Android
 * version below its minimum: Lollipop for transparency and color, Marshmallow for icon tint.
 * setTransparentStatusBar lets content draw under a transparent bar, setStatusBarColor sets a
 * solid color, and setLightStatusBarIcons toggles dark icons. The flag methods read the current
 * system UI flags and add or mask only their own, so they can be combined without undoing each
 * other.
 */
package cc.zenbefen.dongjia.lib.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setTransparentStatusBar(Window window) {
        // The version check comes first because the status-bar color API and the bar-background
        // flag do not exist below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // lay out the content behind the status bar
        int flags = decorView.getSystemUiVisibility() |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lays content out from the top of the screen, under
        // the bar, so views may need their own top padding.
        decorView.setSystemUiVisibility(flags);
        // The transparent color only shows because the bar-background flag was added and the
        // translucent flag cleared above.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏的颜色
     *
     * @param window
     * @param color  {@link android.graphics.Color}
     */
    public static void setStatusBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (window == null) {
            return;
        }

        // The color shows only when the window draws system bar backgrounds and is not
        // translucent, as setTransparentStatusBar arranges.
        window.setStatusBarColor(color);
    }

    /**
     * 6.0以上，设置是否为浅色状态栏（浅色状态栏的图标为深色）
     *
     * @param window
     * @param isLight true开启浅色状态栏，false关闭
     */
    public static void setLightStatusBarIcons(Window window, boolean isLight) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (isLight) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Clears only the light-bar bit, keeping the layout flags set by
            // setTransparentStatusBar.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() &
                    (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
    }
}

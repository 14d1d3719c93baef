/*
 * Sets up one activity's window so that its content draws under a transparent status bar that has
 * dark icons.
 */
package cc.zenbefen.dongjia.hanfu.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * 页面统一的沉浸式状态栏: 内容延伸到透明的状态栏下, 状态栏文字为深色
 */
public class ActivityHelper {

    public static void init(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content go under the status bar, LAYOUT_STABLE keeps the insets
        // fixed when bars change, and LIGHT_STATUS_BAR turns the status bar icons dark.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

/*
 * Adjusts the window's status bar: making it transparent with content drawn beneath it, switching
 * between dark and light icons, and sizing a placeholder view to the bar's height. Window changes
 * are gated by API level checks.
 */
package cc.zenbefen.dongjia.user.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cc.zenbefen.dongjia.lib.util.AppContext;

public class StatusBarUtils {

    public static void setStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            if (null == window) return;

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set, and the translucent flag cleared, for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // LAYOUT_FULLSCREEN lets content extend under the bar, and LAYOUT_STABLE keeps insets
            // steady when system bars change.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setStatusBarDark(Activity activity, boolean isDark) {
        applyStatusBarMode(activity, null, isDark);
    }

    public static void applyStatusBarMode(Activity activity, View swStatusBarView, boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            if (null == window) return;

            View decorView = window.getDecorView();
            // isDark sets the light-status-bar flag, which draws dark icons. The other visibility
            // flags are kept, since only this bit is OR-ed in or masked out.
            if (isDark) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Before API 23 the icon colour cannot change, so a supplied view is tinted instead.
            // setStatusBarDark passes null, which makes this branch do nothing.
            if (null == swStatusBarView) return;

            if (isDark) {
                swStatusBarView.setBackgroundColor(Color.parseColor("#60222222"));
            } else {
                swStatusBarView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public static void applyStatusBarPadding(View view) {
        setStatusBarPadding(view, Color.TRANSPARENT);
    }

    public static void setStatusBarPadding(View view, int color) {
        // Sizes the view to the status bar height, so the view must already have layout params,
        // e.g. after inflation into a parent.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight();
        view.setLayoutParams(params);
        view.setBackgroundColor(color);
    }

    /**
     * Returns 0 before API 21, or when the system has no status_bar_height dimension.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources res = AppContext.getApplication().getResources();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }
}

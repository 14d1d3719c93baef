/*
 * Returns whether the floating video window may be shown. When it can't be shown and no floating
 * video is active, it also toasts a prompt to enable the overlay permission in settings.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.app.Activity;
import android.widget.Toast;

import cc.zenbefen.dongjia.scene.smallvideo.FloatingVideoHelper;

public class FloatWindowPermissionUtils {
    public static boolean checkFloatPermission(Activity activity) {
        if (!FloatingVideoHelper.canShowFloatingVideo(activity)) {
            if (!FloatingVideoHelper.isFloatingVideoActive(activity)) {
                Toast.makeText(activity, "获取悬浮窗权限失败，请到设置中打开悬浮窗权限", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }
}

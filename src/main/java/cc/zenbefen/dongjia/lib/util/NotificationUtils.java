/*
 * Checks whether the app may post notifications and, when it may not, asks the user with a dialog
 * whose positive button opens the system settings. requireNotificationEnabled and
 * requireNotificationEnabledAgain both go through isNotificationEnabled, then showEnableDialog,
 * which calls openNotificationSettings. No state is kept between calls.
 */
package cc.zenbefen.dongjia.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限工具类。
 */
public final class NotificationUtils {

    private NotificationUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // A null context is reported as disabled, so callers such as
        // requireNotificationEnabledAgain get false rather than an exception.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页，系统不支持时打开应用详情页。
     */
    public static void openNotificationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent;
        // The per-app notification page exists from API 26 (O); older releases fall back to the
        // app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知未开启时弹窗提示用户去设置中开启；已开启时什么也不做。
     */
    public static void requireNotificationEnabled(Activity activity) {
        // A finishing activity is skipped so no dialog is attached to a closing window.
        if (activity == null || activity.isFinishing() || isNotificationEnabled(activity)) {
            return;
        }
        showEnableDialog(activity);
    }

    /**
     * Returns true when notifications are on. Otherwise the dialog is shown again and false is
     * returned.
     */
    public static boolean requireNotificationEnabledAgain(Activity activity) {
        // A null activity still returns false here, since isNotificationEnabled treats null as
        // disabled.
        if (isNotificationEnabled(activity)) {
            return true;
        }
        if (activity != null && !activity.isFinishing()) {
            showEnableDialog(activity);
        }
        return false;
    }

    /**
     * The positive button passes this same activity to openNotificationSettings, so no NEW_TASK
     * flag is added; the negative button only closes the dialog.
     */
    private static void showEnableDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("开启通知")
                .setMessage("开启通知后，才能及时收到提醒哦")
                .setNegativeButton("暂不开启", null)
                .setPositiveButton("去开启", (dialog, which) -> openNotificationSettings(activity))
                .show();
    }
}

/*
 * Thin facade over NotificationUtils. Subscribe and collect both run the same check that prompts
 * the user when notifications are off, and the other two methods forward unchanged.
 */
package cc.zenbefen.dongjia.lib.util;

import android.app.Activity;
import android.content.Context;

/**
 * 订阅、收藏等操作前的通知检查。
 */
public final class UiUtils {

    private UiUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationUtils.isNotificationEnabled(context);
    }

    public static void openNotificationSettings(Context context) {
        NotificationUtils.openNotificationSettings(context);
    }

    /**
     * 预约前检查通知是否开启，未开启时提示用户开启。
     */
    public static void prepareSubscribe(Activity activity) {
        // Does nothing when notifications are on, or when the activity is null or finishing.
        NotificationUtils.requireNotificationEnabled(activity);
    }

    /**
     * 收藏前检查通知是否开启，未开启时提示用户开启。
     */
    public static void prepareCollect(Activity activity) {
        NotificationUtils.requireNotificationEnabled(activity);
    }
}

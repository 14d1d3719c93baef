package cc.zenbefen.dongjia.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides when the notification prompt (NotificationAlertDialog) may show: while marketing or
 * logistics messages are off, at most once a day.
 */
public class NotificationDialogHelper {

    private static final String PREFS = "notification_dialog";
    private static final String KEY_LAST_SHOWN = "last_shown";
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private static final NotificationDialogHelper INSTANCE = new NotificationDialogHelper();

    public static NotificationDialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * True when the prompt may show now; a true answer counts as shown.
     */
    public boolean shouldShowNotificationDialog(Context context) {
        NotificationSettingManager settings = NotificationSettingManager.getDefaultInstance();
        if (settings.isSettingMarketOn() && settings.isSettingExpressOn()) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(KEY_LAST_SHOWN, 0) < ONE_DAY) {
            return false;
        }
        prefs.edit().putLong(KEY_LAST_SHOWN, now).apply();
        return true;
    }
}

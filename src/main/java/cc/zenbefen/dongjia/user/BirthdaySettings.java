/*
 * Lazily created singleton that reads and writes birthday-feature flags in the private "app_info"
 * SharedPreferences file. It keeps the application context, so the stored preferences are not tied
 * to whichever Activity first asked for it. Each setter writes one key with commit, which blocks
 * until the write finishes and keeps the value across restarts. Getters fall back to fixed
 * defaults when a key was never written.
 */
package cc.zenbefen.dongjia.user;

import android.content.Context;
import android.content.SharedPreferences;

public class BirthdaySettings {
    /**
     * Preference keys inside the shared "app_info" file. They must not match keys that other code
     * stores in the same file.
     */
    static final String KEY_SET_DIALOG_SHOWED = "birthday_set_dialog_showed";
    static final String KEY_GIFT_DIALOG_SHOWED = "birthday_gift_dialog_showed";
    static final String KEY_BIRTHDAY_RED_POINT = "birthday_red_point";
    static final String KEY_VIP_TAG_NEED_SHOW = "birthday_vip_center_tag_need_show";

    private static BirthdaySettings instance;
    public SharedPreferences preferences;

    private BirthdaySettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_info", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used. Later calls return the same instance and ignore the
     * argument.
     */
    public static BirthdaySettings getInstance(Context context) {
        if (instance == null) {
            synchronized (BirthdaySettings.class) {
                if (instance == null) {
                    instance = new BirthdaySettings(context);
                }
            }
        }
        return instance;
    }

    public void setVipCenterTagNeedShow(boolean needShow) {
        preferences.edit().putBoolean(KEY_VIP_TAG_NEED_SHOW, needShow).commit();
    }

    public boolean isVipCenterTagNeedShow() {
        return preferences.getBoolean(KEY_VIP_TAG_NEED_SHOW, false);
    }

    /**
     * Stores an int mode rather than a boolean. getGiftDialogShowed returns 0 when nothing has
     * been stored.
     */
    public void setGiftDialogShowed(int showMode) {
        preferences.edit().putInt(KEY_GIFT_DIALOG_SHOWED, showMode).commit();
    }

    public int getGiftDialogShowed() {
        return preferences.getInt(KEY_GIFT_DIALOG_SHOWED, 0);
    }

    public void setSetDialogShowed(boolean dialogShowed) {
        preferences.edit().putBoolean(KEY_SET_DIALOG_SHOWED, dialogShowed).commit();
    }

    public boolean isSetDialogShowed() {
        return preferences.getBoolean(KEY_SET_DIALOG_SHOWED, false);
    }

    public void setBirthdayRedPoint(boolean flag) {
        preferences.edit().putBoolean(KEY_BIRTHDAY_RED_POINT, flag).commit();
    }

    public boolean isBirthdayRedPoint() {
        // Defaults to true, so the red point shows until setBirthdayRedPoint(false) has been
        // committed.
        return preferences.getBoolean(KEY_BIRTHDAY_RED_POINT, true);
    }
}

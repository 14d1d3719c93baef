package cc.zenbefen.dongjia.im.util;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.im.manager.OrderApi;

import com.tencent.mmkv.MMKV;

/**
 * Keeps the signed-in user's auto-reply switch, as last loaded from the server, and whether the
 * auto-reply tip or the example has led the user to the settings. Both are stored per user.
 */
public class AutoReplyHelper {
    private static final String KEY_ENABLED = "autoReplyEnabled";
    private static final String KEY_SETTING_SHOWN = "autoReplySettingShown";

    private static final AutoReplyHelper INSTANCE = new AutoReplyHelper();

    private AutoReplyHelper() {
    }

    public static AutoReplyHelper getInstance() {
        return INSTANCE;
    }

    private MMKV storage() {
        return MMKV.mmkvWithID("im_auto_reply_" + UserSession.INSTANCE.getUserInfo().getUid());
    }

    public boolean isEnabled() {
        return storage().decodeBool(KEY_ENABLED, false);
    }

    /**
     * Reloads the switch from the server; a failed load keeps the stored value.
     */
    public void loadSettings() {
        OrderApi.create(null).fetchOrder(result -> {
            if (result.success && result.data != null) {
                storage().encode(KEY_ENABLED, result.data.isStatus());
            }
        });
    }

    /**
     * Whether the settings open on the example first: auto-reply is on and nothing has led the
     * user to the settings yet. A yes is recorded, so the example's 去设置 and later visits reach
     * the settings.
     */
    public boolean isFirstSetting() {
        if (!isEnabled() || storage().decodeBool(KEY_SETTING_SHOWN, false)) {
            return false;
        }
        markSettingShown();
        return true;
    }

    public void markSettingShown() {
        storage().encode(KEY_SETTING_SHOWN, true);
    }
}

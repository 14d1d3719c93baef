/*
 * Reads and writes one boolean in a named MMKV store. isEnabled falls back to true when the key
 * was never written, so the switch counts as on until disable() is called.
 */
package cc.zenbefen.dongjia.im.util;

import com.tencent.mmkv.MMKV;

/**
 * The in-app notification switch for private messages (我的-设置-私信). On unless turned off.
 */
public class NotificationSettings {
    private static final String STORE_ID = "im_settings";
    private static final String KEY_INNER_NOTIFICATION = "innerNotification";

    public static boolean isEnabled() {
        return MMKV.mmkvWithID(STORE_ID).decodeBool(KEY_INNER_NOTIFICATION, true);
    }

    public static void enable() {
        MMKV.mmkvWithID(STORE_ID).encode(KEY_INNER_NOTIFICATION, true);
    }

    public static void disable() {
        MMKV.mmkvWithID(STORE_ID).encode(KEY_INNER_NOTIFICATION, false);
    }
}

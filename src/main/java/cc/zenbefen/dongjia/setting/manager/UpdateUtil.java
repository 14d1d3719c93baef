package cc.zenbefen.dongjia.setting.manager;

import android.text.TextUtils;

import cc.zenbefen.dongjia.lib.config.AppConfig;

/**
 * 版本比较
 */
public class UpdateUtil {

    /**
     * True when the given version is newer than the installed one. Versions are compared part by
     * part as numbers, so "6.0.10" is newer than "6.0.9"; a missing part counts as 0. An empty or
     * unreadable version never asks for an update.
     */
    public static boolean shouldUpdate(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        try {
            String[] latest = version.trim().split("\\.");
            String[] current = AppConfig.VERSION_NAME.split("\\.");
            for (int i = 0; i < Math.max(latest.length, current.length); i++) {
                int l = i < latest.length ? Integer.parseInt(latest[i]) : 0;
                int c = i < current.length ? Integer.parseInt(current[i]) : 0;
                if (l != c) {
                    return l > c;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }
}

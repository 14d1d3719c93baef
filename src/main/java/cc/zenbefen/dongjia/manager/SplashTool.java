/*
 * Reads and clears the current and next splash screen entries, each stored in shared preferences
 * as a Gson JSON string. It also decides whether an entry's validity window covers the present
 * moment. A missing or empty entry reads as null, and a null entry is never active.
 */
package cc.zenbefen.dongjia.manager;

import cc.zenbefen.dongjia.Utils.TimeUtils;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.model2.SplashInfo;

import com.google.gson.Gson;

/**
 * 闪屏信息工具类
 */
public class SplashTool {

    //当前闪屏
    public static final String KEY_CURRENT_SPLASH = "key_current_splash";
    //下次闪屏
    public static final String KEY_NEXT_SPLASH = "key_next_splash";


    /**
     * An empty stored string, which is also the default when the key is missing, means no splash
     * is saved.
     */
    public static SplashInfo getCurrentSplashInfo() {
        String temp = ZenbeFenApplication.mPrefrence.getString(KEY_CURRENT_SPLASH, "");
        if (temp.equals("")) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(temp, SplashInfo.class);
        }
    }

    public static SplashInfo getNextSplashInfo() {
        String temp = ZenbeFenApplication.mPrefrence.getString(KEY_NEXT_SPLASH, "");
        if (temp.equals("")) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(temp, SplashInfo.class);
        }
    }

    /**
     * The expiry fields are parsed as epoch seconds to match currentTime. A non-numeric value
     * throws NumberFormatException.
     */
    public static boolean isActivie(SplashInfo info) {
        if (info == null) {
            return false;
        }
        //有效期判断
        long currentTime = System.currentTimeMillis() / 1000;
        long start = Long.valueOf(info.expiry_start);
        long end = Long.valueOf(info.expiry_end);
        return TimeUtils.isInPeriod(currentTime, start, end);
    }

    /**
     * commit removes the key synchronously before this returns.
     */
    public static void removeNextSplashKey() {
        ZenbeFenApplication.mPrefrence.edit().remove(KEY_NEXT_SPLASH).commit();
    }

    public static void removeCurrentSplashKey() {
        ZenbeFenApplication.mPrefrence.edit().remove(KEY_CURRENT_SPLASH).commit();
    }


}

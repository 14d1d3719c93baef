/*
 * Hands the live/VOD SDK its licence once per process. init stores the single instance under
 * double-checked locking, and the constructor passes the application context and the two constants
 * to TXLiveBase.setLicence, then logs the time taken. Any exception is caught and logged, and the
 * instance is stored anyway, so init never tries again.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.app.Application;
import android.util.Log;

import com.tencent.rtmp.TXLiveBase;

/**
 * @desc 点播/直播 SDK 的 licence 设置
 */
public class VodLicenceInitializer {
    /**
     * No licence is issued to this build, so both stay empty and the SDK refuses the licence.
     */
    private static final String LICENCE_URL = "";
    private static final String LICENCE_KEY = "";

    private static volatile VodLicenceInitializer instance;

    private VodLicenceInitializer(Application context) {
        try {
            long time1 = System.currentTimeMillis();
            TXLiveBase.getInstance().setLicence(context, LICENCE_URL, LICENCE_KEY);
            long time2 = System.currentTimeMillis();
            Log.e(getClass().getSimpleName(), "init in " + (time2 - time1) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "init fail: " + e.getMessage());
        }
    }

    public static void init(Application context) {
        if (instance == null) {
            synchronized (VodLicenceInitializer.class) {
                if (instance == null) {
                    instance = new VodLicenceInitializer(context);
                }
            }
        }
    }
}

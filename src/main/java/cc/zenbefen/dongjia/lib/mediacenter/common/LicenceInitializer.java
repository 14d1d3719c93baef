package cc.zenbefen.dongjia.lib.mediacenter.common;

import android.app.Application;
import android.util.Log;

import com.tencent.ugc.TXUGCBase;

/**
 * 短视频（UGC）SDK 的 licence 设置，只设置一次。
 */
public class LicenceInitializer {
    /**
     * No licence is issued to this build, so both stay empty and the SDK refuses the licence.
     */
    private static final String LICENCE_URL = "";
    private static final String LICENCE_KEY = "";

    private static volatile boolean initialized;

    public static void setupLicence(Application application) {
        if (initialized) {
            return;
        }
        synchronized (LicenceInitializer.class) {
            if (initialized) {
                return;
            }
            initialized = true;
            try {
                TXUGCBase.getInstance().setLicence(application, LICENCE_URL, LICENCE_KEY);
            } catch (Exception e) {
                Log.e("LicenceInitializer", "setup fail: " + e.getMessage());
            }
        }
    }
}

package cc.zenbefen.dongjia.lib.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import cc.zenbefen.dongjia.lib.util.DeviceUtils;

/**
 * 读取设备标识。只在用户同意隐私协议后（AppConfig.initSdks）调用。
 */
public class DeviceInitializer {

    /**
     * 设备序列号（IMEI），无权限或读取失败时为 null
     */
    public static String deviceSerial;

    /**
     * android_ID，读取失败时为 null
     */
    public static String deviceIdString;

    private static boolean initialized;

    /**
     * Reads the identifiers once; later calls return at once. The persistent device id also
     * becomes AppConfig.legacyInfo, which the request headers send as Device-Id.
     */
    public static synchronized void ensureInitialized(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        deviceSerial = readDeviceSerial(context);
        deviceIdString = DeviceUtils.getAndroidId(context);
        AppConfig.legacyInfo = DeviceUtils.getDeviceId(context);
        AppConfig.legacyExtra = deviceSerial == null ? "" : deviceSerial;
    }

    @SuppressWarnings("deprecation")
    private static String readDeviceSerial(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getDeviceId();
        } catch (Exception e) {
            // Newer systems refuse the IMEI to ordinary apps.
            return null;
        }
    }
}

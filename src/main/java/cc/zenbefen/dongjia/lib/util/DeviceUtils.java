/*
 * Helpers that report device facts: a root check by probing su paths, SDK level, Android ID,
 * manufacturer, model and MAC address. getMacAddress tries three sources in turn, and each private
 * source returns a shared placeholder address on failure. getDeviceId keeps one UUID in two
 * stores, a file under the app's external files directory and a private SharedPreferences entry.
 * It copies whichever store has the value into the other, and creates a new UUID only when neither
 * has one. A class that cannot be instantiated holds only static methods.
 */
package cc.zenbefen.dongjia.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * <pre>
 *     desc  : 设备相关工具类
 * </pre>
 */
public final class DeviceUtils {

    private final static String TAG = "DeviceUtils";
    private final static String ID_FILE_NAME = "uuid.md";
    /**
     * Placeholder that each MAC source returns on failure, so getMacAddress knows to try the next
     * source.
     */
    private final static String UNKNOWN_MAC_ADDRESS = "02:00:00:00:00:00";

    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断设备是否Root
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isDeviceRooted() {
        String su = "su";
        // Finding su in any one of these directories counts as rooted; a device whose su lies
        // elsewhere reports false.
        String[] locations = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String location : locations) {
            if (new File(location + su).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 获取SDK版本号
     */
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * @return 获取android_ID
     */
    public static String getAndroidId(Context context) {
        try {
            // Any exception from the lookup is turned into a null result.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return Requires {@code android.Manifest.permission#ACCESS_WIFI_STATE}
     */
    public static String getMacAddress(Context context) {
        String macAddress;
        // Order is WifiManager first, then the wlan0 network interface, then a shell read; any
        // value other than the placeholder is returned at once, including null.
        macAddress = getWifiMacAddress(context);
        if (!UNKNOWN_MAC_ADDRESS.equals(macAddress)) {
            return macAddress;
        }
        macAddress = getWlanMacAddress();
        if (!UNKNOWN_MAC_ADDRESS.equals(macAddress)) {
            return macAddress;
        }
        macAddress = getMacAddressFromShell();
        if (!UNKNOWN_MAC_ADDRESS.equals(macAddress)) {
            return macAddress;
        }
        return null;
    }

    private static String getWifiMacAddress(Context context) {
        try {
            @SuppressLint("WifiManagerLeak")
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return UNKNOWN_MAC_ADDRESS;
            }
            WifiInfo info = wifi.getConnectionInfo();
            if (info == null) {
                return UNKNOWN_MAC_ADDRESS;
            }
            // This value is passed through as is; it is not checked against the placeholder here.
            return info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UNKNOWN_MAC_ADDRESS;
    }

    private static String getWlanMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is considered, compared without regard to case.
                if (!"wlan0".equalsIgnoreCase(nif.getName()))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two lowercase hex digits and a colon, for example 0x0A
                    // gives "0a:".
                    res1.append(String.format("%02x:",b));
                }

                // Removes the colon left after the last byte, giving the form aa:bb:cc:dd:ee:ff.
                res1.deleteCharAt(res1.length() - 1);
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UNKNOWN_MAC_ADDRESS;
    }

    private static String getMacAddressFromShell() {
        // Reads the wireless interface name from a system property, then reads the address file
        // for that interface under /sys/class/net.
        ShellUtils.CommandResult wirelessNameCommand = ShellUtils.runCommand("getprop wifi.interface", false);
        if (wirelessNameCommand.exitCode == 0 && wirelessNameCommand.successMsg != null) {
            String essid = wirelessNameCommand.successMsg;
            ShellUtils.CommandResult macAddressCommand = ShellUtils.runCommand("cat /sys/class/net/" + essid + "/address", false);
            if (macAddressCommand.exitCode == 0 && macAddressCommand.successMsg != null) {
                return macAddressCommand.successMsg;
            }
        }
        return UNKNOWN_MAC_ADDRESS;
    }

    /**
     * @return 获取厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return 获取型号
     */
    public static String getModel() {
        String model = android.os.Build.MODEL;
        // The regex removes every whitespace character, so "Pixel 7 Pro" becomes "Pixel7Pro"; a
        // null model becomes "".
        model = model != null ? model.trim().replaceAll("\\s*", "") : "";
        return model;
    }

    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("cc.zenbefen.dongjia.deviceinfo", Context.MODE_PRIVATE);
        // readDeviceId returns null when the file is missing or cannot be read, so that case
        // counts as not stored.
        String externalDeviceId = readDeviceId(context);
        String preferenceDeviceId = preferences.getString("deviceId", null);
        String deviceId;
        if (externalDeviceId == null && preferenceDeviceId != null) {
            // 磁盘 not set  share have set
            deviceId = preferenceDeviceId;
            saveDeviceId(context, deviceId);
            Log.d(TAG, "getDeviceId#load preference:" + deviceId);

        } else if (externalDeviceId != null && preferenceDeviceId == null) {
            // 磁盘 set  share not set
            deviceId = externalDeviceId;
            preferences.edit().putString("deviceId", externalDeviceId).apply();
            Log.d(TAG, "getDeviceId#load external:" + deviceId);
        } else if (externalDeviceId != null && preferenceDeviceId != null) {
            // 磁盘 set  share have set
            deviceId = externalDeviceId;
            if (!preferenceDeviceId.equals(externalDeviceId)) {
                Log.d(TAG, "getDeviceId#different deviceId set external:" + deviceId);
                preferences.edit().putString("deviceId", externalDeviceId).apply();
            }
            Log.d(TAG, "getDeviceId#load both:" + deviceId);

        } else {
            // not set
            deviceId = UUID.randomUUID().toString();
            // A new UUID is written to both stores so later calls take the "both set" branch.
            saveDeviceId(context, deviceId);
            preferences.edit().putString("deviceId", deviceId).apply();
            Log.d(TAG, "getDeviceId#create new:" + deviceId);
        }
        return deviceId;
    }


    private static File getAppDir(Context context) {
        File externalFilesDir = getDefaultExternalFilesDir(context);
        // Files live in a "dongjia" folder inside the app's external files directory.
        return new File(externalFilesDir, "dongjia");
    }

    public static File getDefaultExternalFilesDir(Context context) {
        return getExternalFilesDir(context, null);
    }

    public static File getExternalFilesDir(Context context, String type) {
        File appRootDir = null;
        // Returns null when external storage is not mounted or the directory cannot be created.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appRootDir = context.getExternalFilesDir(type);
            if (appRootDir != null && !appRootDir.exists()) {
                if (!appRootDir.mkdirs()) {
                    appRootDir = null;
                }
            }
        }

        return appRootDir;
    }

    /**
     * Overwrites the id file with the UTF-8 bytes of the id; write errors are only printed, so the
     * id may then exist only in preferences.
     */
    private static void saveDeviceId(Context context, String deviceId) {
        File appDir = getAppDir(context);
        if (appDir == null) {
            return;
        }
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File deviceIdIdFile = new File(appDir, ID_FILE_NAME);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(deviceIdIdFile);
            outputStream.write(deviceId.getBytes("utf-8"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String readDeviceId(Context context) {
        File appDir = getAppDir(context);
        if (appDir == null) {
            return null;
        }
        File deviceIdIdFile = new File(appDir, ID_FILE_NAME);
        if (!deviceIdIdFile.exists()) {
            return null;
        }
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(deviceIdIdFile, "r");
            // Reads the whole file into one array sized by its length and decodes it as UTF-8,
            // with no trimming.
            byte[] bytes = new byte[(int) accessFile.length()];
            accessFile.readFully(bytes);
            accessFile.close();
            return new String(bytes, 0, bytes.length, "utf-8");
        } catch (Exception e) {
            // 读取失败时按未保存处理
        } finally {
            try {
                if (accessFile != null)
                    accessFile.close();
            } catch (Exception e) {
                // 关闭失败可忽略
            }
        }
        return null;
    }
}

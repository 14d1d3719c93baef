/*
 * create reads brand, model and OS release from Build and the package name and version name from
 * the application into a fresh instance; the getters only return those stored values.
 */
package cc.zenbefen.dongjia.trace.lib;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Device and app values read once at init.
 */
public class DeviceInfo {

    private String brand;
    private String model;
    private String osVersion;
    private String appVersion;
    private String packageName;

    public static DeviceInfo create(Application application) {
        DeviceInfo info = new DeviceInfo();
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        info.packageName = application.getPackageName();
        try {
            // Flags 0 asks for no extra package data; only versionName is read.
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(info.packageName, 0);
            info.appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }
}

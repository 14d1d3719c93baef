/*
 * Gson record part: fillFrom copies the five device strings from a DeviceInfo, while currentTime
 * and usageTime come from their setters; fields never set stay 0 or null.
 */
package cc.zenbefen.dongjia.trace.lib;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Time and device values attached to each record.
 */
public class TraceData {

    @Expose
    @SerializedName("CURRENT_TIME")
    private long currentTime;
    /**
     * Milliseconds since TraceManager.init.
     */
    @Expose
    @SerializedName("USAGE_TIME")
    private long usageTime;
    @Expose
    @SerializedName("BRAND")
    private String brand;
    @Expose
    @SerializedName("MODEL")
    private String model;
    @Expose
    @SerializedName("OS_VERSION")
    private String osVersion;
    @Expose
    @SerializedName("APP_VERSION")
    private String appVersion;
    @Expose
    @SerializedName("PACKAGE_NAME")
    private String packageName;

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setUsageTime(long usageTime) {
        this.usageTime = usageTime;
    }

    public void fillFrom(DeviceInfo deviceInfo) {
        brand = deviceInfo.getBrand();
        model = deviceInfo.getModel();
        osVersion = deviceInfo.getOsVersion();
        appVersion = deviceInfo.getAppVersion();
        packageName = deviceInfo.getPackageName();
    }
}

/*
 * Gson model of the splash ad record stored as JSON in shared preferences. The SerializedName keys
 * are the stored field names, so changing one makes older cached JSON lose that value. It holds
 * the server image path, the downloaded file's local path, a validity window, a type, an address
 * and a display duration.
 */
package cc.zenbefen.dongjia.app.boot;

import com.google.gson.annotations.SerializedName;

public class SplashCache {
    @SerializedName("path")
    private String imagePath;
    @SerializedName("localPath")
    private String localPath;

    /**
     * Validity window start and end in epoch milliseconds, compared against
     * System.currentTimeMillis. Both are 0 on a fresh instance, so an empty record is not within
     * validity.
     */
    @SerializedName("start")
    public long startTime;
    @SerializedName("end")
    public long endTime;
    @SerializedName("type")
    public int type;
    @SerializedName("addr")
    private String address;
    @SerializedName("duration")
    private int duration;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}

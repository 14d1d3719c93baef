/*
 * Wraps one status code, parsed by Gson or set through the constructor whose comment lists the
 * codes.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播状态
 */
public class LiveStatus {
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public LiveStatus() {
    }

    /**
     * 1 not begun, 2 live, 3 ended.
     */
    public LiveStatus(int status) {
        this.status = status;
    }
}

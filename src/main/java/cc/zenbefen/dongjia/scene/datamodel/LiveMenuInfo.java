/*
 * Holds the report id and play id for the live room menu, either parsed by Gson or set through the
 * two-argument constructor, and exposes them read-only.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间菜单信息
 */
public class LiveMenuInfo {
    @SerializedName("reportId")
    private long reportId;
    @SerializedName("playId")
    private String playId;

    public long getReportId() {
        return reportId;
    }

    public String getPlayId() {
        return playId;
    }

    public LiveMenuInfo() {
    }

    public LiveMenuInfo(long reportId, String playId) {
        this.reportId = reportId;
        this.playId = playId;
    }
}

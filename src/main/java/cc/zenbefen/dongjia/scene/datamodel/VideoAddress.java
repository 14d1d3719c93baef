/*
 * Holds a play address and a report address decoded by Gson; SerializedName maps the JSON keys
 * play_addr and report_addr onto camel-case fields, so renaming a field does not change the wire
 * name.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class VideoAddress {
    @SerializedName("play_addr")
    private String playAddr;

    @SerializedName("report_addr")
    private String reportAddr;

    public String getPlayAddr() {
        return playAddr;
    }

    public void setPlayAddr(String playAddr) {
        this.playAddr = playAddr;
    }

    public String getReportAddr() {
        return reportAddr;
    }

    public void setReportAddr(String reportAddr) {
        this.reportAddr = reportAddr;
    }
}

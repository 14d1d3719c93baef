/*
 * Time header row in the pre-live list. It holds the time text and a first flag exactly as passed
 * to the constructor, and never computes first itself.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 预告列表时间分组
 */
public class PreLiveTime {
    @SerializedName("time")
    private String time;
    @SerializedName("first")
    private boolean first;

    public String getTime() {
        return time;
    }

    public boolean isFirst() {
        return first;
    }

    public PreLiveTime(String time, boolean first) {
        this.time = time;
        this.first = first;
    }
}

/*
 * Summary of one live session read by Gson: id, cover, title, a time stamp and two durations, all
 * read-only.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveSummary implements Serializable {

    @SerializedName("liveId")
    private long liveId;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    /**
     * Both durations are int while time is long; any missing key leaves 0.
     */
    @SerializedName("totalDuration")
    private int totalDuration;

    @SerializedName("time")
    private long time;

    @SerializedName("duration")
    private int duration;

    public long getLiveId() {
        return liveId;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public long getTime() {
        return time;
    }

    public int getDuration() {
        return duration;
    }
}

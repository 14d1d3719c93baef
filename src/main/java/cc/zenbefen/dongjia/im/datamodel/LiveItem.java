/*
 * Models one live broadcast entry parsed by Gson: title, cover URL, live type, live id, a
 * pre-start time and a session id. It exposes only accessors.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

public class LiveItem {
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    /**
     * liveType is a raw int from the payload, with no range check here.
     */
    @SerializedName("liveType")
    private int liveType;
    @SerializedName("liveId")
    private long liveId;
    /**
     * preStartTime is stored as received, and a missing key leaves it 0.
     */
    @SerializedName("preStartTime")
    private long preStartTime;
    /**
     * sessionId is a separate key from liveId and is 0 when absent.
     */
    @SerializedName("sessionId")
    private long sessionId;

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(final long liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public long getPreStartTime() {
        return preStartTime;
    }

    public void setPreStartTime(final long preStartTime) {
        this.preStartTime = preStartTime;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(final int liveType) {
        this.liveType = liveType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(final long sessionId) {
        this.sessionId = sessionId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(final String cover) {
        this.cover = cover;
    }
}

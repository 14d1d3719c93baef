/*
 * Identifies one live session as Gson decodes it from JSON: a live id, a session id, a type code
 * and two cover addresses, one of them for video. Fields are only stored and returned, with no
 * checks.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class LiveSessionInfo {

    @SerializedName("cover")
    private String cover;

    @SerializedName("liveId")
    private long liveId;

    /**
     * liveId and sessionId are separate longs; an absent key leaves 0, and this class gives 0 no
     * special meaning.
     */
    @SerializedName("sessionId")
    private long sessionId;

    @SerializedName("type")
    private int type;

    @SerializedName("videoCoverUrl")
    private String videoCoverUrl;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

}

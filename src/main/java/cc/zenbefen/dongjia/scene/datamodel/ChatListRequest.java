/*
 * Gson request body carrying a live id and a timestamp. It is fixed at construction and has no
 * accessors.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间快捷评论列表请求体
 */
public class ChatListRequest {
    @SerializedName("liveId")
    private long liveId;
    /**
     * This is sent as given. Callers choose its value and unit.
     */
    @SerializedName("timestamp")
    private long timestamp;

    public ChatListRequest(long liveId, long timestamp) {
        this.liveId = liveId;
        this.timestamp = timestamp;
    }
}

/*
 * Request body pairing a session id with an item id. The constructor is private, so callers build
 * one through of, and Gson serializes both fields under their own names.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播结束推荐请求体
 */
public class RecommendQuery {
    @SerializedName("sessionId")
    private long sessionId;
    @SerializedName("itemId")
    private long itemId;

    private RecommendQuery(long sessionId, long itemId) {
        this.sessionId = sessionId;
        this.itemId = itemId;
    }

    public static RecommendQuery of(long sessionId, long itemId) {
        return new RecommendQuery(sessionId, itemId);
    }
}

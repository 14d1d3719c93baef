/*
 * Request body that Gson serializes to a single liveLuckyBagId key, set once in the constructor.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 福袋详情请求体
 */
public class LuckyBagDetailRequest {
    @SerializedName("liveLuckyBagId")
    private long liveLuckyBagId;

    public LuckyBagDetailRequest(long liveLuckyBagId) {
        this.liveLuckyBagId = liveLuckyBagId;
    }
}

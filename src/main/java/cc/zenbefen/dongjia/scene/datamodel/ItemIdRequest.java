/*
 * Request body that Gson serializes to a single itemId key, set once through the constructor.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 按拍品/场次 id 查询的请求体
 */
public class ItemIdRequest {
    @SerializedName("itemId")
    private long itemId;

    public ItemIdRequest(long itemId) {
        this.itemId = itemId;
    }
}

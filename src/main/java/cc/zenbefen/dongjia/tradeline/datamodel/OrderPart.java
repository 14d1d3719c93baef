/*
 * Gson fills one item's evaluation: the text, the star count and the pictures as MediaInfo
 * objects, keyed by itemId.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part of an order's evaluation detail (v4/item/evaluate/detail).
 */
public class OrderPart {
    @SerializedName("itemId")
    private long itemId;

    @SerializedName("content")
    private String content;

    @SerializedName("star")
    private int star;

    /**
     * Null when the answer omits the key, since Gson leaves the list unset rather than empty.
     */
    @SerializedName("pictures")
    private List<MediaInfo> pictures;

    public long getItemId() {
        return itemId;
    }

    public String getContent() {
        return content;
    }

    public int getStar() {
        return star;
    }

    public List<MediaInfo> getPictures() {
        return pictures;
    }
}

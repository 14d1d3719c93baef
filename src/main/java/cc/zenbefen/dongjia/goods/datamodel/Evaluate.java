/*
 * Holds one buyer evaluation that Gson fills from JSON through the SerializedName keys, and offers
 * getters only. OrderItemList.OrderEvaluation extends it, so any field added here also appears on
 * those entries.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A buyer's evaluation of a work (v4/item/evaluate/list).
 */
public class Evaluate {
    @SerializedName("id")
    private long id;

    @SerializedName("userId")
    private long userId;

    @SerializedName("username")
    private String username;

    @SerializedName("avatar")
    private String avatar;

    /**
     * createTime is kept as the raw long from the JSON; no conversion is done here.
     */
    @SerializedName("createTime")
    private long createTime;

    /**
     * star is stored as sent with no range check, so any integer in the JSON passes through.
     */
    @SerializedName("star")
    private int star;

    @SerializedName("content")
    private String content;

    @SerializedName("skuTitle")
    private String skuTitle;

    @SerializedName("buyCount")
    private int buyCount;

    /**
     * pictures are plain URL strings here, while GoodsEvaluateBean carries its pictures as
     * MediaBean with a size.
     */
    @SerializedName("pictures")
    private List<String> pictures;

    @SerializedName("tags")
    private List<String> tags;

    /**
     * replyContent is null when the JSON has no reply key.
     */
    @SerializedName("replyContent")
    private String replyContent;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStar() {
        return star;
    }

    public String getContent() {
        return content;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getReplyContent() {
        return replyContent;
    }
}

/*
 * Gson-mapped evaluation payload for one order: the order id plus three lists, namely star options
 * keyed by id, tags carrying a group id and an id, and per-item evaluations with item and SKU ids,
 * a star value, text and pictures. Every nested class is static and holds plain fields with
 * getters and setters, so any validation of stars or ids has to happen outside this class.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderEvaluate {
    /**
     * orderId is a String, while every nested id is a long.
     */
    @SerializedName("orderId")
    private String orderId;
    /**
     * Each list is null when its JSON key is absent, and otherwise keeps the server's order.
     */
    @SerializedName("evaluateOptions")
    private List<EvaluateOption> evaluateOptions;
    @SerializedName("evaluateTags")
    private List<EvaluateTag> evaluateTags;
    @SerializedName("itemEvaluates")
    private List<ItemEvaluate> itemEvaluates;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<EvaluateOption> getEvaluateOptions() {
        return evaluateOptions;
    }

    public void setEvaluateOptions(List<EvaluateOption> evaluateOptions) {
        this.evaluateOptions = evaluateOptions;
    }

    public List<EvaluateTag> getEvaluateTags() {
        return evaluateTags;
    }

    public void setEvaluateTags(List<EvaluateTag> evaluateTags) {
        this.evaluateTags = evaluateTags;
    }

    public List<ItemEvaluate> getItemEvaluates() {
        return itemEvaluates;
    }

    public void setItemEvaluates(List<ItemEvaluate> itemEvaluates) {
        this.itemEvaluates = itemEvaluates;
    }

    /**
     * Holds one star value per option id, and no range is enforced on star.
     */
    public static class EvaluateOption {
        @SerializedName("id")
        private long id;
        @SerializedName("star")
        private int star;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }
    }

    /**
     * Carries both groupId and id, and this class does not check that the pair is unique within
     * the list.
     */
    public static class EvaluateTag {
        @SerializedName("groupId")
        private long groupId;
        @SerializedName("id")
        private long id;

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Holds one entry per item and SKU; duplicates in the list are neither merged nor rejected.
     */
    public static class ItemEvaluate {
        @SerializedName("itemId")
        private long itemId;
        @SerializedName("skuId")
        private long skuId;
        @SerializedName("star")
        private int star;
        @SerializedName("content")
        private String content;
        /**
         * Uses the same MediaInfo element type as EvaluateContent.pictures.
         */
        @SerializedName("pictures")
        private List<MediaInfo> pictures;

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<MediaInfo> getPictures() {
            return pictures;
        }

        public void setPictures(List<MediaInfo> pictures) {
            this.pictures = pictures;
        }
    }
}

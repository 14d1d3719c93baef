/*
 * Gson model for one feed entry. Whether goodsItem or auctionItem holds data depends on type. Both
 * fields share the nested Goods shape of id, title, cover and price.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the feed under the goods detail (v4/item/detail/new/recommend): type 1 carries a
 * work, type 2 an auction lot.
 */
public class AttachmentBean {
    /**
     * A missing type key reads as 0, which matches neither 1 nor 2.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("goodsItem")
    private Goods goodsItem;

    @SerializedName("auctionItem")
    private Goods auctionItem;

    public int getType() {
        return type;
    }

    /**
     * Gson leaves this null when the JSON has no goodsItem key, so check type before reading it.
     */
    public Goods getGoodsItem() {
        return goodsItem;
    }

    public Goods getAuctionItem() {
        return auctionItem;
    }

    /**
     * It is a static nested class so Gson can build it without an outer instance. One class serves
     * both goodsItem and auctionItem.
     */
    public static class Goods {
        @SerializedName("id")
        private long id;

        @SerializedName("title")
        private String title;

        @SerializedName("cover")
        private String cover;

        @SerializedName("price")
        private long price;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public long getPrice() {
            return price;
        }
    }
}

package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the shop's goods feed. feedType says which part is filled: 1 post (goods), 3 slime,
 * 4 auction. type chooses the cell (1 goods).
 */
public class SellerHomeShopListBean implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("type")
    private int type;

    @SerializedName("feedType")
    private int feedType;

    @SerializedName("post")
    private FeedGoods post;

    @SerializedName("slime")
    private FeedGoods slime;

    @SerializedName("auction")
    private AuctionItemInfo auction;

    @SerializedName("itemInfo")
    private ItemInfo itemInfo;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getFeedType() {
        return feedType;
    }

    public FeedGoods getPost() {
        return post;
    }

    public FeedGoods getSlime() {
        return slime;
    }

    public AuctionItemInfo getAuction() {
        return auction;
    }

    public AuctionItemInfo getAuctionInfo() {
        return auction;
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    /**
     * Paging keys of a goods entry: its price (fen), last update time and item id.
     */
    public static class FeedGoods implements Serializable {

        @SerializedName("itemId")
        private Long itemId;

        @SerializedName("price")
        private Long price;

        @SerializedName("updateTime")
        private Long updateTime;

        public Long getItemId() {
            return itemId;
        }

        public Long getPrice() {
            return price;
        }

        public Long getUpdateTime() {
            return updateTime;
        }
    }
}

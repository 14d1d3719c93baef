package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the shop's goods feed. feedType says which part is filled: 1 post (goods), 3 slime,
 * 4 auction. type chooses the cell (1 goods, 3 auction activity, 4 auction item).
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

    @SerializedName("auctionBean")
    private AuctionActivity auctionBean;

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

    public AuctionActivity getAuctionBean() {
        return auctionBean;
    }

    /**
     * An auction activity card (type 3): its cover and title, and the link (type, url) a tap opens.
     */
    public static class AuctionActivity implements Serializable {

        @SerializedName("id")
        private Long id;

        @SerializedName("cover")
        private String cover;

        @SerializedName("title")
        private String title;

        @SerializedName("type")
        private Integer type;

        @SerializedName("url")
        private String url;

        public Long getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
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

/*
 * Gson model of one entry in a home category tab: type says which of the three nested objects is
 * filled, and the TYPE_ constants name those values for callers to switch on. Each nested class
 * carries its own djtype/djaddr pair. AuctionItemInfo is the only part with a mutable field and a
 * derived value, itemId, which prefers iid over id.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 首页分类 tab 的一项：type 1 商品合集，2 拍品，3 资源位横幅
 */
public class HomepageTabContentBean {

    /**
     * Compare this against the TYPE_ constants; a missing key gives 0, which matches none of them.
     */
    @SerializedName("type")
    private int type;

    /**
     * Only the object matching type is expected; the others stay null when their keys are absent.
     */
    @SerializedName("collection")
    private TabItemCollection collection;

    @SerializedName("auctionItem")
    private AuctionItemInfo auctionItem;

    @SerializedName("banner")
    private TabItemBanner banner;

    public int getType() {
        return type;
    }

    public TabItemCollection getCollection() {
        return collection;
    }

    public AuctionItemInfo getAuctionItem() {
        return auctionItem;
    }

    public TabItemBanner getBanner() {
        return banner;
    }

    /**
     * These are the values of the outer type field, and the filled object follows them:
     * collection, auctionItem, then banner.
     */
    public static final int TYPE_COLLECTION = 1;

    public static final int TYPE_AUCTION = 2;

    public static final int TYPE_BANNER = 3;

    /**
     * 商品
     */
    public static class TabItemCollection {

        @SerializedName("id")
        private long id;

        @SerializedName("title")
        private String title;

        @SerializedName("cover")
        private String cover;

        /**
         * 分
         */
        @SerializedName("price")
        private long price;

        @SerializedName("username")
        private String username;

        @SerializedName("city")
        private String city;

        /**
         * djtype and djaddr are only stored and read back here; no method in this class combines
         * them.
         */
        @SerializedName("djtype")
        private int djtype;

        @SerializedName("djaddr")
        private String djaddr;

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

        public String getUsername() {
            return username;
        }

        public String getCity() {
            return city;
        }

        public int getDjtype() {
            return djtype;
        }

        public String getDjaddr() {
            return djaddr;
        }
    }

    /**
     * 拍品；subscribed 为是否设了开拍提醒
     */
    public static class AuctionItemInfo {

        @SerializedName("id")
        private long id;

        /**
         * A separate id that is 0 when absent, in which case itemId falls back to id.
         */
        @SerializedName("iid")
        private long iid;

        @SerializedName("title")
        private String title;

        @SerializedName("cover")
        private String cover;

        /**
         * 分
         */
        @SerializedName("price")
        private long price;

        @SerializedName("startTime")
        private long startTime;

        @SerializedName("offerCount")
        private int offerCount;

        @SerializedName("subscribed")
        private boolean subscribed;

        @SerializedName("djtype")
        private int djtype;

        @SerializedName("djaddr")
        private String djaddr;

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

        public long getStartTime() {
            return startTime;
        }

        public int getOfferCount() {
            return offerCount;
        }

        public boolean isSubscribed() {
            return subscribed;
        }

        /**
         * Allows updating the flag in place, so a shown item can reflect a changed reminder
         * without a new fetch.
         */
        public void setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
        }

        public int getDjtype() {
            return djtype;
        }

        public String getDjaddr() {
            return djaddr;
        }

        /**
         * 提醒接口要的拍品 id；没有单独的 iid 时就是 id
         */
        public long itemId() {
            // Any iid above 0 wins: iid 88 with id 57 gives 88, while an iid of 0 or a negative
            // iid gives 57.
            return iid > 0 ? iid : id;
        }
    }

    /**
     * 资源位
     */
    public static class TabItemBanner {

        /**
         * Id of the resource slot; the slot shows cover and also carries djtype and djaddr.
         */
        @SerializedName("id")
        private long id;

        @SerializedName("cover")
        private String cover;

        @SerializedName("djtype")
        private int djtype;

        @SerializedName("djaddr")
        private String djaddr;

        public long getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public int getDjtype() {
            return djtype;
        }

        public String getDjaddr() {
            return djaddr;
        }
    }
}

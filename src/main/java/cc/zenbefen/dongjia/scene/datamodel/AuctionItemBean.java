/*
 * Holds one auction lot as deserialized by Gson, with nested holders for a cover video and a list
 * of cover images. Getters return stored values and setters replace them, so callers must do any
 * validation. Prices, deposit and times are longs and counts are ints. The list and the nested
 * objects stay null when the JSON omits them.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuctionItemBean {

    /**
     * These are named int codes for callers to compare against. Nothing in this class reads them
     * or limits any field to their values.
     */
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int STATUS_ZERO = 0;

    public static final int LADDER_ONE = 1;
    public static final int LADDER_TWO = 2;

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    @SerializedName("title")
    private String title;
    @SerializedName("auctionId")
    private long auctionId;
    @SerializedName("startTime")
    private long startTime;
    /**
     * deposit, startingPrice and currentPrice are whole numbers stored without unit conversion, so
     * any formatting or unit change belongs to the caller.
     */
    @SerializedName("deposit")
    private long deposit;
    @SerializedName("pv")
    private int pv;
    @SerializedName("subscribe")
    private boolean subscribe;
    @SerializedName("startingPrice")
    private long startingPrice;
    @SerializedName("currentPrice")
    private long currentPrice;
    @SerializedName("interval")
    private long interval;
    /**
     * Null when the JSON has no coverVideo key. Callers must check before reading url or
     * videoCoverUrl.
     */
    @SerializedName("coverVideo")
    private CoverVideo coverVideo;
    /**
     * Null or empty when the JSON has no covers. Callers must check size before indexing, for
     * example before reading covers.get(0).
     */
    @SerializedName("covers")
    private List<CoverImage> covers;
    @SerializedName("auctionStatus")
    private int auctionStatus;
    @SerializedName("ladderType")
    private int ladderType;

    /**
     * Stored separately from currentPrice and startingPrice. Nothing in this class relates the
     * three values.
     */
    @SerializedName("proxyPrice")
    private long proxyPrice; // 出高价，冻结金额

    @SerializedName("ladderId")
    private long ladderId;

    @SerializedName("offerUserCount")
    private int offerUserCount; // 出价人数

    @SerializedName("proxyOfferButton")
    private boolean proxyOfferButton; // 立即出价

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public long getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(long startingPrice) {
        this.startingPrice = startingPrice;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public CoverVideo getCoverVideo() {
        return coverVideo;
    }

    public void setCoverVideo(CoverVideo coverVideo) {
        this.coverVideo = coverVideo;
    }

    public List<CoverImage> getCovers() {
        return covers;
    }

    public void setCovers(List<CoverImage> covers) {
        this.covers = covers;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public int getLadderType() {
        return ladderType;
    }

    public void setLadderType(int ladderType) {
        this.ladderType = ladderType;
    }

    public long getProxyPrice() {
        return proxyPrice;
    }

    public void setProxyPrice(long proxyPrice) {
        this.proxyPrice = proxyPrice;
    }

    public long getLadderId() {
        return ladderId;
    }

    public void setLadderId(long ladderId) {
        this.ladderId = ladderId;
    }

    public int getOfferUserCount() {
        return offerUserCount;
    }

    public void setOfferUserCount(int offerUserCount) {
        this.offerUserCount = offerUserCount;
    }

    public boolean getProxyOfferButton() {
        return proxyOfferButton;
    }

    public void setProxyOfferButton(boolean proxyOfferButton) {
        this.proxyOfferButton = proxyOfferButton;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing AuctionItemBean. Direct
     * construction needs the outer.new CoverVideo() form.
     */
    public class CoverVideo {
        /**
         * url : 视频地址
         * videoCoverUrl : 缩略图地址
         */

        @SerializedName("url")
        private String url;
        @SerializedName("videoCoverUrl")
        private String videoCoverUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }
    }

    /**
     * A static nested class, unlike CoverVideo, so instances need no enclosing AuctionItemBean.
     */
    public static class CoverImage {
        /**
         * url : 图片地址
         * type : 图片类型
         */

        @SerializedName("url")
        private String url;
        /**
         * type is an int code with no constants defined for it in this class.
         */
        @SerializedName("type")
        private int type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

/*
 * Gson-mapped entry for an auction lot in a favourites list. It holds the lot id, title, picture,
 * prices, category, state, institution name, bid count, timing and session fields. Two groups of
 * int constants name values for auctionType (0 to 2) and for state (-1 to 2). The fields hold
 * whatever the JSON sends, and nothing in this class checks them against the constants.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.SerializedName;

public class FavoriteAuctionBean {
    /**
     * A missing auctionType key parses as 0, which equals AUCTION_GOODS_TYPE_NORMAL.
     */
    public static final int AUCTION_GOODS_TYPE_NORMAL = 0;
    public static final int AUCTION_GOODS_TYPE_LORE = 1;
    public static final int AUCTION_GOODS_TYPE_JUMP = 2;

    /**
     * State values are not a contiguous range: STATUS_DELETED is -1. A missing state key parses as
     * 0, which equals STATUS_PREVIEW.
     */
    public static final int STATUS_PREVIEW = 0;
    public static final int STATUS_STARTED = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_DELETED = -1;

    /**
     * Primitive long, so a missing iid key gives 0 rather than null.
     */
    @SerializedName("iid")
    private long iid;

    //title: 商品标题
    @SerializedName("title")
    private String title;

    //pic: 商品图片
    @SerializedName("pic")
    private String pic;

    //price: 商品价格
    @SerializedName("price")
    private String price;

    //cellingPrice: 最高限价
    @SerializedName("cellingPrice")
    private long cellingPrice;

    //auctionType: 商品类别(普通商品/历史类/打点商品)
    @SerializedName("auctionType")
    private int auctionType;

    //state: 商品状态
    @SerializedName("state")
    private int state;

    //craftsName: 机构名
    @SerializedName("craftsName")
    private String craftsName;

    //offerCount: 出价次数
    @SerializedName("offerCount")
    private int offerCount;

    //startTime: 开始倒计时时间
    @SerializedName("startTime")
    private long startTime;

    /**
     * Bid count as sent by the server, 0 when the key is absent.
     */
    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    //time: 商品开始时间
    @SerializedName("time")
    private String time;

    //sessionType: session 表类型
    @SerializedName("sessionType")
    private int sessionType;
    //sessionId: session id
    @SerializedName("sessionId")
    private long sessionId;
    //startingPrice: 起拍价
    @SerializedName("startingPrice")
    private String startingPrice;

    public long getIid() {
        return iid;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * cellingPrice is a long while price and startingPrice are Strings, so comparing them needs
     * parsing first.
     */
    public long getCellingPrice() {
        return cellingPrice;
    }

    public void setCellingPrice(long cellingPrice) {
        this.cellingPrice = cellingPrice;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCraftsName() {
        return craftsName;
    }

    public void setCraftsName(String craftsName) {
        this.craftsName = craftsName;
    }

    /**
     * startTime is a long while time is a String. They are separate fields, and neither is
     * computed from the other here.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(String startingPrice) {
        this.startingPrice = startingPrice;
    }
}

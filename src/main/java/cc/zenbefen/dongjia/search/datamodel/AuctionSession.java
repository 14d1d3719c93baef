/*
 * Gson-mapped record of one auction lot in search results, filled from the JSON keys named in the
 * annotations. The int codes for state, booking and related-session type are read through small
 * predicate helpers that compare them against the constants below. toBean copies the fields into a
 * display bean on its first call and hands back that same bean afterwards, so the bean holds the
 * values the fields had at that moment.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

import cc.zenbefen.dongjia.beans.display.AuctionInfoBean;

public class AuctionSession {
    /**
     * Only 0 and 1 are recognised by isPending and isLive; any other state code makes both return
     * false.
     */
    private static final int STATE_PENDING = 0;  // 未开始
    private static final int STATE_LIVE = 1;  // 进行中

    private static final int RELATED_NONE = 2;
    /**
     * isSpecialSession compares relatedSessionType against this value.
     */
    private static final int RELATED_SPECIAL = 2;  // 特殊

    /**
     * setBooked writes one of these two codes; isBooked tests only for BOOK_DONE, so any other
     * value read from JSON counts as not booked.
     */
    private static final int BOOK_NONE = 0;  // 未预约
    private static final int BOOK_DONE = 1;  // 已预约

    @SerializedName("itemId")
    private long itemId;
    @SerializedName("currentPrice")
    private long currentPrice;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("planEndTime")
    private long planEndTime;
    @SerializedName("planStartTime")
    private long planStartTime;
    @SerializedName("state")
    private int state;
    @SerializedName("djtype")
    private int djtype;
    @SerializedName("djaddr")
    private String djaddr;
    @SerializedName("price")
    private long price;
    @SerializedName("asid")
    private long asid;
    @SerializedName("sessionRemind")
    private String sessionRemind;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    @SerializedName("bookState")
    private int bookState;  // 0-未预约 1-已预约
    @SerializedName("relatedSessionType")
    private int relatedSessionType;  // 2-特殊场
    @SerializedName("offerUserCount")
    private long offerUserCount;  // 出价人数
    @SerializedName("craftsmanAvatar")
    private String craftsmanAvatar; // 工匠头像
    @SerializedName("craftsmanName")
    private String craftsmanName;

    @SerializedName("auctionType")
    private String auctionType;

    @SerializedName("offerCountTotal")
    private long offerCountTotal = 0; // 出价次数

    @SerializedName("bookTotal")
    private long bookTotal; // 预约总数
    @SerializedName("jumpType")
    private int jumpType;
    @SerializedName("jumpAddr")
    private String jumpAddr;
    @SerializedName("coupon")
    private String coupon;


    public long getItemId() {
        return this.itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getCurrentPrice() {
        return this.currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getPlanEndTime() {
        return this.planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public long getPlanStartTime() {
        return this.planStartTime;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDjtype() {
        return this.djtype;
    }

    public void setDjtype(int djtype) {
        this.djtype = djtype;
    }

    public String getDjaddr() {
        return this.djaddr;
    }

    public void setDjaddr(String djaddr) {
        this.djaddr = djaddr;
    }

    public long getPrice() {
        return this.price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getAsid() {
        return this.asid;
    }

    public void setAsid(long asid) {
        this.asid = asid;
    }

    public String getSessionRemind() {
        return this.sessionRemind;
    }

    public void setSessionRemind(String sessionRemind) {
        this.sessionRemind = sessionRemind;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getBookState() {
        return this.bookState;
    }

    public void setBookState(int bookState) {
        this.bookState = bookState;
    }

    public int getRelatedSessionType() {
        return this.relatedSessionType;
    }

    public void setRelatedSessionType(int relatedSessionType) {
        this.relatedSessionType = relatedSessionType;
    }

    public long getOfferUserCount() {
        return this.offerUserCount;
    }

    public void setOfferUserCount(long offerUserCount) {
        this.offerUserCount = offerUserCount;
    }

    public String getCraftsmanAvatar() {
        return this.craftsmanAvatar;
    }

    public void setCraftsmanAvatar(String craftsmanAvatar) {
        this.craftsmanAvatar = craftsmanAvatar;
    }

    public String getCraftsmanName() {
        return this.craftsmanName;
    }

    public void setCraftsmanName(String craftsmanName) {
        this.craftsmanName = craftsmanName;
    }

    public String getAuctionType() {
        return this.auctionType;
    }

    public void setAuctionType(String auctionType) {
        this.auctionType = auctionType;
    }

    public long getBookTotal() {
        return this.bookTotal;
    }

    public void setBookTotal(long bookTotal) {
        this.bookTotal = bookTotal;
    }

    public int getJumpType() {
        return this.jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpAddr() {
        return this.jumpAddr;
    }

    public void setJumpAddr(String jumpAddr) {
        this.jumpAddr = jumpAddr;
    }

    /**
     * True only for state 0. SearchResultViewModel's paging cursor uses this to choose price over
     * currentPrice for an auction lot.
     */
    public boolean isPending() {
        return state == STATE_PENDING;
    }

    public boolean isLive() {
        return state == STATE_LIVE;
    }

    public boolean isBooked() {
        return bookState == BOOK_DONE;
    }

    /**
     * Maps true to 1 and false to 0. Setting this after toBean has run does not alter the cached
     * bean, which takes no booking state anyway.
     */
    public void setBooked(boolean booked) {
        this.bookState = booked ? BOOK_DONE : BOOK_NONE;
    }

    public boolean isSpecialSession() {
        return relatedSessionType == RELATED_SPECIAL;
    }

    /**
     * Null until the first toBean call, then holds the bean built there.
     */
    private AuctionInfoBean cachedBean;

    /**
     * Builds the bean once and returns the same object on every later call. For example, calling
     * setTitle("B") after toBean() has used title "A" still leaves the bean showing "A".
     */
    public AuctionInfoBean toBean() {
        if(cachedBean == null) {
            // Arguments are positional, so their order must stay matched to AuctionInfoBean's
            // constructor when fields are added or removed.
            cachedBean = new AuctionInfoBean(cover, title, coupon, itemId, price, currentPrice, state, planStartTime, planEndTime, startTime, relatedSessionType,offerCountTotal, offerUserCount);
        }
        return cachedBean;
    }

    /**
     * The lot's item id, as getItemId.
     */
    public long getId() {
        return itemId;
    }
}

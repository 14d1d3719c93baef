/*
 * Mutable auction item with a getter and a setter for every field. state drives the three
 * predicates at the end, which split states into pending (0), ongoing (1) and finished (above 1).
 * A negative state satisfies none of the three. Prices, times and counts are longs, and hot is
 * boxed so it can be null.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 拍卖列表中的一项拍品：预展（state 0）显示起拍价与开拍时间，拍卖中（state 1）显示当前价，其余为已结束。
 */
public class SessionItem {

    private long itemId;
    private long sessionId;
    private int sessionType;
    private String title;
    private String cover;
    private String coupon;
    private long price;
    /**
     * Stored apart from price, and nothing in this class copies one into the other when state
     * changes.
     */
    private long currentPrice;
    private int state;
    private long planStartTime;
    private long planEndTime;
    /**
     * Held separately from planStartTime, and this class never derives one from the other.
     */
    private long startTime;
    private long offerCountTotal;
    private long offerPerson;
    private String craftsName;
    private String craftsAvatar;
    /**
     * Boxed, so a missing value stays null instead of 0. Code that unboxes it must check for null
     * first.
     */
    private Integer hot;
    private int jumpType;
    private String jumpAddr;
    private boolean subscribed;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getOfferCountTotal() {
        return offerCountTotal;
    }

    public void setOfferCountTotal(long offerCountTotal) {
        this.offerCountTotal = offerCountTotal;
    }

    public long getOfferPerson() {
        return offerPerson;
    }

    public void setOfferPerson(long offerPerson) {
        this.offerPerson = offerPerson;
    }

    public String getCraftsName() {
        return craftsName;
    }

    public void setCraftsName(String craftsName) {
        this.craftsName = craftsName;
    }

    public String getCraftsAvatar() {
        return craftsAvatar;
    }

    public void setCraftsAvatar(String craftsAvatar) {
        this.craftsAvatar = craftsAvatar;
    }

    public Integer getHot() {
        return hot;
    }

    public void setHot(Integer hot) {
        this.hot = hot;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpAddr() {
        return jumpAddr;
    }

    public void setJumpAddr(String jumpAddr) {
        this.jumpAddr = jumpAddr;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }


    /**
     * Compares state with 0 exactly, so a freshly built item with state still at its default reads
     * as pending.
     */
    public boolean isPending() {
        return state == 0;
    }

    /**
     * For any state of 0 or more, exactly one of isPending, isOngoing and isFinished is true. This
     * one holds only for 1.
     */
    public boolean isOngoing() {
        return state == 1;
    }

    /**
     * Any state above 1 counts as finished, for example 2 or 5. Negative values make all three
     * predicates false.
     */
    public boolean isFinished() {
        return state > 1;
    }
}

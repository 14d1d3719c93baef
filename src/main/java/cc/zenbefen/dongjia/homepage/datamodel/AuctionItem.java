/*
 * Mutable data holder for one auction lot: its identity, cover and craftsman, its state and type
 * codes, prices, bidder count, schedule and the user's reminder flag. Each field has a plain
 * getter and setter, with no checks and no derived values.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 拍卖列表中的拍品：state 0 预展、1 拍卖中；relateSessionType 2 为直播专场，type 1 普通拍、2 特价拍
 */
public class AuctionItem {

    private long itemId;
    private String title;
    private String cover;
    private String craftsmanName;
    private String craftsmanAvatar;
    /**
     * Defaults to 0 when unset, which is the preview state in the codes above.
     */
    private int state;
    /**
     * type and relateSessionType are stored independently; nothing ties a lot's type to its
     * session type.
     */
    private int type;
    private int relateSessionType;
    /**
     * price and currentPrice are kept apart; this class never copies one into the other or decides
     * which one to show.
     */
    private long price;
    private long currentPrice;
    private int offerUserCount;
    /**
     * planStartTime and planEndTime are longs with no unit fixed here; nothing checks that start
     * comes before end.
     */
    private long planStartTime;
    private long planEndTime;
    /**
     * The only boolean; setRemind is the one way to change it after the object is built.
     */
    private boolean remind;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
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

    public String getCraftsmanName() {
        return craftsmanName;
    }

    public void setCraftsmanName(String craftsmanName) {
        this.craftsmanName = craftsmanName;
    }

    public String getCraftsmanAvatar() {
        return craftsmanAvatar;
    }

    public void setCraftsmanAvatar(String craftsmanAvatar) {
        this.craftsmanAvatar = craftsmanAvatar;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRelateSessionType() {
        return relateSessionType;
    }

    public void setRelateSessionType(int relateSessionType) {
        this.relateSessionType = relateSessionType;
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

    public int getOfferUserCount() {
        return offerUserCount;
    }

    public void setOfferUserCount(int offerUserCount) {
        this.offerUserCount = offerUserCount;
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

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

}

/*
 * Holds one bid built in memory by its constructor, since it carries no serialization annotations.
 * All eight values are passed at once, and each can be changed afterwards through a setter.
 * visible is a mutable display flag. getMessageId returns the itemId slot and getUserName returns
 * bidderName, so these are alternate names over the same fields.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class BidRecord {
    private long userId;        // 出价用户id
    private long itemId;        // 拍品id
    private String bidderName;  // 出价用户名
    private String bidderAvatar;    // 出价用户头像
    private long bidPrice;      // 出价金额
    private int bidType;        // 出价类型
    private boolean proxy;      // 是否代理出价

    private boolean visible;    // 是否已经显示

    /**
     * Stores every argument as given; null names or avatars are kept, and prices and bid types are
     * not range-checked.
     */
    public BidRecord(long userId, long itemId, String bidderName, String bidderAvatar,
                     long bidPrice, int bidType, boolean proxy, boolean visible) {
        this.userId = userId;
        this.itemId = itemId;
        this.bidderName = bidderName;
        this.bidderAvatar = bidderAvatar;
        this.bidPrice = bidPrice;
        this.bidType = bidType;
        this.proxy = proxy;
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setBidderName(String bidderName) {
        this.bidderName = bidderName;
    }

    public void setBidderAvatar(String bidderAvatar) {
        this.bidderAvatar = bidderAvatar;
    }

    public void setBidPrice(long bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getBidType() {
        return bidType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public boolean isProxy() {
        return proxy;
    }

    public void setProxy(boolean proxy) {
        this.proxy = proxy;
    }

    public long getItemId() {
        return itemId;
    }

    public String getBidderName() {
        return bidderName;
    }

    public String getBidderAvatar() {
        return bidderAvatar;
    }

    public long getBidPrice() {
        return bidPrice;
    }

    /**
     * 这条出价消息的 id（zmid），由 itemId 位带入
     */
    public long getMessageId() {
        // Reads the same field as getItemId, so setItemId also changes the message id.
        return itemId;
    }

    public String getUserName() {
        return bidderName;
    }
}

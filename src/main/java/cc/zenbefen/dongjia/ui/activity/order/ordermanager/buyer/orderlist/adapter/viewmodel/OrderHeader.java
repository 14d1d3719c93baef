/*
 * Carries what a buyer order header row shows: the seller's name, id and avatar, plus the status
 * fields that BuyerOrderHeaderItemProvider turns into a label. The string getters return an empty
 * string in place of null, so callers never see null text.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.viewmodel;

public class OrderHeader {
    private String username;
    private String userId;
    private String avatarUrl;
    private int status;
    private int boardStatus;
    private int saleType;
    /**
     * An int here, unlike the long orderId in OrderFooter; it is the value passed to the order
     * action listener.
     */
    private int orderId;
    private boolean canceled;

    public String getAvatarUrl() {
        // The empty-string fallback means the image loader gets an empty URL, not null, when no
        // avatar is set.
        return avatarUrl == null ? "" : avatarUrl;
    }

    public void setAvatarUrl(String craftsmanAvatar) {
        this.avatarUrl = craftsmanAvatar;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String craftsmanName) {
        this.username = craftsmanName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBoardStatus() {
        return boardStatus;
    }

    public void setBoardStatus(int boardStatus) {
        this.boardStatus = boardStatus;
    }

    /**
     * When true, the status label is the cancel text whatever status holds.
     */
    public boolean getCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * BuyerOrderHeaderItemProvider compares saleType against BOARD (2) to choose between the
     * un-grouped and paid labels for status 2.
     */
    public enum SaleType {
        NORMAL(0), // 普通
        AUCTION(1), // 拍卖
        BOARD(2);

        SaleType(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }

        private Integer code;
    }
}

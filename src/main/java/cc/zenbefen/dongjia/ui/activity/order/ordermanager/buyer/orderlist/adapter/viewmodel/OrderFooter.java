/*
 * Holds the values shown in an order's footer row: identifiers, timestamps, status codes,
 * quantities and selection flags. It has only plain accessors, and nothing here reads one field to
 * decide another.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.viewmodel;

public class OrderFooter {
    /**
     * orderNo is a string kept alongside the numeric orderId; the two are set independently.
     */
    private String orderNo;
    private long orderId;
    /**
     * The three timestamps are stored as raw longs, with no unit or conversion applied here.
     */
    private long createTime;
    private long updateTime;
    private long expireTime;
    private int status;
    private int type;
    /**
     * count and quantity are separate fields with separate accessors; neither is derived from the
     * other.
     */
    private int count;
    private int boardStatus;
    private int saleType;
    private int deliveryStatus;

    private int quantity;
    /**
     * selected and enabled start false and change only through their setters.
     */
    private boolean selected;
    private boolean enabled;
    private String remark;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getBoardStatus() {
        return boardStatus;
    }

    public void setBoardStatus(int boardStatus) {
        this.boardStatus = boardStatus;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getRemark() {
        // Never returns null; an unset remark reads as an empty string.
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The codes are 0, 1 and 2, the same as OrderHeader.SaleType. get returns a boxed Integer, so
     * comparing it with an int saleType unboxes it.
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

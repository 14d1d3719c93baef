/*
 * Flat order-balance row with labels, amounts, counts, a selected flag and a nullable Integer
 * code, built from an OrderBalanceBean by fromOrderBalance or filled through its setters.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class OrderBalanceItem {
    private String title;
    private String subtitle;
    private int quantity;
    private int sortOrder;
    private int type;

    private long amount;
    private long refundAmount;
    private long discount;
    private long deposit;

    private boolean selected;

    /**
     * code is an Integer, not an int, so it is null until setCode runs, and a caller that unboxes
     * it before then gets a NullPointerException.
     */
    private Integer code;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Maps the bean's OrderItem field by field: itemId to amount, cover2 to title, price2 to
     * refundAmount, title to subtitle, type to sortOrder, updateTime to deposit, stock2 to type
     * and limitCount to code. A null OrderItem throws a NullPointerException on the first read.
     */
    public static OrderBalanceItem fromOrderBalance(OrderBalanceBean bean) {
        OrderBalanceBean.OrderItem src = bean.getOrderItem();

        OrderBalanceItem item = new OrderBalanceItem();
        item.setAmount(src.getItemId());
        item.setTitle(src.getCover2());

        // selected when any service has id 1
        boolean isSelected = false;
        // Stops at the first service whose getId5() is 1: with values [3, 1, 1] the loop breaks
        // after the second entry. An empty list leaves the flag false, and a null list throws when
        // the loop starts.
        for (OrderBalanceBean.OrderItem.Service2 service2 : src.getServices()) {
            if (service2.getId5() == 1) {
                isSelected = true;
                break;
            }
        }
        item.setSelected(isSelected);
        item.setRefundAmount(src.getPrice2());
        item.setSubtitle(src.getTitle());
        item.setSortOrder(src.getType());
        item.setDeposit(src.getUpdateTime());
        item.setType(src.getStock2());
        item.setCode(src.getLimitCount());
        // discount is always -1 and quantity always 1 here, whatever the source holds.
        item.setDiscount(-1);
        item.setQuantity(1);
        return item;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(long refundAmount) {
        this.refundAmount = refundAmount;
    }

    public long getDiscount() {
        return discount;
    }

    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

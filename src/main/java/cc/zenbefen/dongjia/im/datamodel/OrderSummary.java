/*
 * Compact order card serialized with Gson, holding the cover, title, price, count, order id, a SKU
 * title and two deprecated status strings. fromOrderDetail fills every field at once from a
 * CardSource; otherwise the fields are set one by one through the setters.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

public class OrderSummary {

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("unitPrice")
    private long unitPrice;

    @SerializedName("count")
    private int count;

    @SerializedName("orderId")
    private String orderId;

    /**
     * Deprecated, yet fromOrderDetail still copies it, so it keeps appearing in the serialized
     * JSON.
     */
    @SerializedName("orderStatus")
    @Deprecated
    private String orderStatus;

    @SerializedName("refundStatus")
    @Deprecated
    private String refundStatus;

    @SerializedName("skuTitle")
    private String skuTitle;

    /**
     * Copies field by field, with two renames on the way: getPrice becomes unitPrice and getNote
     * becomes skuTitle. The two deprecated status strings are copied as well.
     */
    public static OrderSummary fromOrderDetail(CardSource orderDetail){
        OrderSummary os = new OrderSummary();
        os.setCover(orderDetail.getCover());
        os.setUnitPrice(orderDetail.getPrice());
        os.setTitle(orderDetail.getTitle());
        os.setCount(orderDetail.getCount());
        os.setOrderId(orderDetail.getOrderId());
        os.setOrderStatus(orderDetail.getOrderStatus());
        os.setRefundStatus(orderDetail.getRefundStatus());
        os.setSkuTitle(orderDetail.getNote());
        return os;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }
}

/*
 * Gson model of an order card's body in a chat message: cover, title, unit price, count, sku text,
 * and the tap target given by addrType and addr. fromJson parses a body string with a default
 * Gson, and copy and clone produce a field-for-field duplicate, so one card can be edited without
 * touching another.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * im中订单卡片. addrType and addr say where a tap on the card goes (the order).
 */
public class ChatAddress implements Cloneable {

    @Expose
    @SerializedName("coverUrl")
    private String coverUrl;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("unitPrice")
    private long unitPrice;

    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("sku")
    private String sku;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("addr")
    private String addr;

    @Expose
    @SerializedName("orderStatus")
    private String orderStatus;

    @Expose
    @SerializedName("refundStatus")
    private String refundStatus;

    /**
     * clone goes through copy, which catches the checked exception itself, so this override does
     * not actually throw.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Null or empty content gives null.
     */
    public static ChatAddress fromJson(String content) {
        return new Gson().fromJson(content, ChatAddress.class);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Every field is a primitive or a String, so a shallow copy shares nothing mutable.
     */
    public ChatAddress copy() {
        try {
            // Object.clone succeeds here because the class implements Cloneable; the null return
            // exists only to satisfy the checked exception.
            return (ChatAddress) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Holds a product card carried inside an IM message, built from the message's JSON by fromJson.
 * copy and clone return field-for-field copies.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * im中商品卡片
 */
public class ProductCard implements Cloneable {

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
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("addr")
    private String addr;

    @Expose
    @SerializedName("totalPrice")
    private long totalPrice;

    @Expose
    @SerializedName("refundStatus")
    private String refundStatus;


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so the declared CloneNotSupportedException is never thrown from here.
        return copy();
    }

    /**
     * @param content 消息json
     * @return  productcard
     */
    public static ProductCard fromJson(String content) {
        Gson gson = new Gson();
        // A new Gson is made per call. Gson returns null for null or empty content, throws
        // JsonSyntaxException on malformed JSON, and ignores unknown keys.
        return gson.fromJson(content, ProductCard.class);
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

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public ProductCard copy() {
        ProductCard cloned = null;
        try {
            // All fields are primitives or Strings, so this shallow copy shares nothing mutable
            // with the original; the catch path, which leaves null, is ruled out by Cloneable.
            cloned = (ProductCard) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return cloned;
    }
}

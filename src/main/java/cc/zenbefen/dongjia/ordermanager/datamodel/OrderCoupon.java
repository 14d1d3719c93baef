/*
 * Describes one coupon applied to an order as Gson reads it from JSON, with a display title, a
 * price and a real-pay amount, and rate and formula values kept as strings.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

public class OrderCoupon {
    @SerializedName("couponTitle")
    private String couponTitle;
    @SerializedName("price")
    private long price; //价格
    @SerializedName("realpay")
    private long realpay; //实际价格
    @SerializedName("title")
    private String title;
    /**
     * rate and formula are stored as raw text; nothing here parses or checks them, so any
     * arithmetic on them happens in callers.
     */
    @SerializedName("rate")
    private String rate;
    @SerializedName("formula")
    private String formula;

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getRealpay() {
        return realpay;
    }

    public void setRealpay(long realpay) {
        this.realpay = realpay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }
}

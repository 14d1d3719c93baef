package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * Subtotal row of one shop at checkout: the shop's summation and the total left after the
 * seller coupon.
 */
public class ShopSummary {

    private CartShopSummationBean summation;

    private long totalPrice;

    private long skuCount;

    public CartShopSummationBean getSummation() {
        return summation;
    }

    public void setSummation(CartShopSummationBean summation) {
        this.summation = summation;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(long skuCount) {
        this.skuCount = skuCount;
    }
}

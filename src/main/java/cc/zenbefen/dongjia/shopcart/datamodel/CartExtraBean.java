/*
 * Carries a ShopSummary under its older name; the copy constructor moves summation, total price
 * and SKU count over through the setters.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * The older checkout's shop subtotal row.
 */
public class CartExtraBean extends ShopSummary {

    public CartExtraBean() {
    }

    public CartExtraBean(ShopSummary summary) {
        setSummation(summary.getSummation());
        setTotalPrice(summary.getTotalPrice());
        setSkuCount(summary.getSkuCount());
    }
}

/*
 * Per-order subtotal with the item count and the amount paid. When built from a
 * CartBalanceOrderBean, the paid amount is turned into display text by MoneyUtils.formatPrice.
 */
package cc.zenbefen.dongjia.tradeline.shopcart.model;

import cc.zenbefen.dongjia.data.network.bean.shopcart.CartBalanceOrderBean;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.io.Serializable;

public class CartOrderSubtotalModel implements Serializable {
    // 商品数量
    private Integer itemCount;

    // 实付
    private String realpay;

    /**
     * The item count is copied unchanged and only the paid amount is formatted, so realpay holds
     * display text rather than a number that could be summed.
     */
    public CartOrderSubtotalModel(CartBalanceOrderBean bean) {
        this(bean.getItemCount(), MoneyUtils.formatPrice(bean.getRealpay()));
    }

    public CartOrderSubtotalModel(Integer itemCount, String realpay) {
        this.itemCount = itemCount;
        this.realpay = realpay;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public String getRealpay() {
        return realpay;
    }

    public void setRealpay(String realpay) {
        this.realpay = realpay;
    }
}

package cc.zenbefen.dongjia.tradeline.shopcart.model;

import cc.zenbefen.dongjia.data.network.bean.shopcart.CartOrderItemBean;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.io.Serializable;

/**
 * A work row of the checkout page: cover, title, kind, display price, quantity, whether it may be
 * returned within seven days, and whether a divider is drawn under it.
 */
public class CartOrderItemModel implements Serializable {

    private Long itemId;
    private String title;
    private String cover;
    private String price;
    private Integer quantity;
    private Integer type;
    private boolean supportReturn;
    private boolean showDivider;

    /**
     * The price is kept as display text; a missing return flag reads as not returnable.
     */
    public CartOrderItemModel(CartOrderItemBean bean) {
        this.itemId = bean.getItemId();
        this.title = bean.getTitle();
        this.cover = bean.getCover();
        this.price = MoneyUtils.formatPrice(bean.getPrice() == null ? 0L : bean.getPrice());
        this.quantity = bean.getQuantity();
        this.type = bean.getType();
        this.supportReturn = Boolean.TRUE.equals(bean.getSupportReturn());
    }

    public Long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getType() {
        return type;
    }

    public boolean getSupportReturn() {
        return supportReturn;
    }

    public boolean getShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}

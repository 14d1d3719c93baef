/*
 * Holds the checkout balance for a cart: the amount paid as display text and one
 * CartOrdersItemModel per seller order, built from a CartBalanceBean by formatting the price and
 * mapping each order bean through ListMapper with CartOrdersItemMapper.
 */
package cc.zenbefen.dongjia.tradeline.shopcart.model;

import cc.zenbefen.dongjia.data.network.bean.shopcart.CartBalanceBean;
import cc.zenbefen.dongjia.libmodule.mapper.ListMapper;
import cc.zenbefen.dongjia.shopcart.datamodel.PostalModel;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.io.Serializable;
import java.util.List;

public class CartBalanceModel implements Serializable {
    // 实付
    private String realpay;

    // 用户模块
    private List<CartOrdersItemModel> orders;

    // 邮费
    private PostalModel postal;

    /**
     * Postage is passed as null, so after this constructor the postal field stays empty until
     * setPostal fills it. The orders list comes straight from the mapper's transform output.
     */
    public CartBalanceModel(CartBalanceBean bean) {
        this(
                MoneyUtils.formatPrice(bean.getRealpay()),
                ListMapper.of(CartOrdersItemMapper.create()).transform(bean.getOrders()),
                null
        );
    }

    public CartBalanceModel(String realpay, List<CartOrdersItemModel> orders, PostalModel postal) {
        this.realpay = realpay;
        this.orders = orders;
        this.postal = postal;
    }

    public String getRealpay() {
        return realpay;
    }

    public void setRealpay(String realpay) {
        this.realpay = realpay;
    }

    public List<CartOrdersItemModel> getOrders() {
        return orders;
    }

    public void setOrders(List<CartOrdersItemModel> orders) {
        this.orders = orders;
    }

    public PostalModel getPostal() {
        return postal;
    }

    public void setPostal(PostalModel postal) {
        this.postal = postal;
    }
}

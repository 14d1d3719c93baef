/*
 * Adapts a CartOrdersItemBean to a CartOrdersItemModel so that a ListMapper can convert a list of
 * seller orders item by item; create returns a new mapper on each call.
 */
package cc.zenbefen.dongjia.tradeline.shopcart.model;

import cc.zenbefen.dongjia.data.network.bean.shopcart.CartOrdersItemBean;
import cc.zenbefen.dongjia.libmodule.mapper.ListMapper;

/**
 * One seller's order of the checkout answer to its model.
 */
public class CartOrdersItemMapper implements ListMapper.Mapper<CartOrdersItemBean, CartOrdersItemModel> {

    public static CartOrdersItemMapper create() {
        return new CartOrdersItemMapper();
    }

    @Override
    public CartOrdersItemModel map(CartOrdersItemBean bean) {
        // All field conversion happens in the CartOrdersItemModel constructor.
        return new CartOrdersItemModel(bean);
    }
}

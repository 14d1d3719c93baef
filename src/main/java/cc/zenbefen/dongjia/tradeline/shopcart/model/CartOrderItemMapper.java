/*
 * Adapts a CartOrderItemBean to a CartOrderItemModel so that a ListMapper can convert a whole list
 * item by item; create returns a new mapper on each call.
 */
package cc.zenbefen.dongjia.tradeline.shopcart.model;

import cc.zenbefen.dongjia.data.network.bean.shopcart.CartOrderItemBean;
import cc.zenbefen.dongjia.libmodule.mapper.ListMapper;

/**
 * One work of a checkout order to its model.
 */
public class CartOrderItemMapper implements ListMapper.Mapper<CartOrderItemBean, CartOrderItemModel> {

    public static CartOrderItemMapper create() {
        return new CartOrderItemMapper();
    }

    @Override
    public CartOrderItemModel map(CartOrderItemBean bean) {
        // All field conversion, including price formatting, happens in the model's constructor.
        return new CartOrderItemModel(bean);
    }
}

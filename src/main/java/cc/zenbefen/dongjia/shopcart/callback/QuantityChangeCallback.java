package cc.zenbefen.dongjia.shopcart.callback;

import cc.zenbefen.dongjia.shopcart.listener.QuantityModifyListener;

/**
 * 购物车作品数量加减
 */
public interface QuantityChangeCallback extends QuantityModifyListener {
}

package cc.zenbefen.dongjia.shopcart.callback;

import cc.zenbefen.dongjia.shopcart.listener.CartActionListener;

/**
 * 购物车底部结算栏的操作 (selectAll, collectClick, deleteClick, balanceClick, onDiscountDetails)
 */
public interface ShopCartListener extends CartActionListener {
}

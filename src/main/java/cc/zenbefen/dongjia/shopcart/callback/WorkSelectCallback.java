package cc.zenbefen.dongjia.shopcart.callback;

import cc.zenbefen.dongjia.shopcart.listener.SelectChangedListener;

/**
 * 购物车作品选中状态切换
 */
public interface WorkSelectCallback<T> extends SelectChangedListener<T> {
}

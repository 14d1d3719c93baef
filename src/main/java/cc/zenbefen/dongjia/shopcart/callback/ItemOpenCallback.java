/*
 * Routes the generic position event into onOpen, so implementers receive the tapped row's list
 * position.
 */
package cc.zenbefen.dongjia.shopcart.callback;

import cc.zenbefen.dongjia.shopcart.listener.PositionListener;

/**
 * 购物车作品: 打开列表中某一行 (凑单)
 */
public interface ItemOpenCallback extends PositionListener {

    void onOpen(int position);

    @Override
    default void onPositionChanged(int position) {
        onOpen(position);
    }
}

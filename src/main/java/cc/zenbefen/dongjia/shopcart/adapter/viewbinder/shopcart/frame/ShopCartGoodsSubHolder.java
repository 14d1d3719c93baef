package cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart.frame;

import android.view.View;

import cc.zenbefen.dongjia.widget.BaseViewHolder2;

/**
 * The inner part of a cart goods row; ShopCartGoodsFrameBinder puts its view into the frame's
 * container and links it back through parentHolder.
 */
public class ShopCartGoodsSubHolder extends BaseViewHolder2 {

    ShopCartGoodsFrameBinder.FrameHolder parentHolder;

    public ShopCartGoodsSubHolder(View itemView) {
        super(itemView);
    }
}

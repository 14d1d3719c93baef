package cc.zenbefen.dongjia.goods.datamodel;

import cc.zenbefen.dongjia.shopcart.datamodel.CartItemDetail;

/**
 * The older checkout's answer for a board (group-buy) item: whether it is still on sale.
 */
public class GoodsDetail {

    private boolean onSale;

    public GoodsDetail() {
    }

    public GoodsDetail(CartItemDetail detail) {
        onSale = detail.isBoardOnSale();
    }

    public boolean isOnSale() {
        return onSale;
    }
}

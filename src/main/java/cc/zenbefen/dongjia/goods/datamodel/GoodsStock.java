package cc.zenbefen.dongjia.goods.datamodel;

import cc.zenbefen.dongjia.shopcart.datamodel.BargainItem;

/**
 * The older checkout's answer for a bargain item: its stock.
 */
public class GoodsStock {

    private int stock;

    public GoodsStock() {
    }

    public GoodsStock(BargainItem item) {
        stock = item.getStock();
    }

    public int getStock() {
        return stock;
    }
}

package cc.zenbefen.dongjia.event;

import cc.zenbefen.dongjia.model.Goods;

/**
 * The goods detail has loaded the goods shown.
 */
public class GoodsLoadedEvent {

    private final Goods goods;

    public GoodsLoadedEvent(Goods goods) {
        this.goods = goods;
    }

    public Goods getGoods() {
        return goods;
    }
}

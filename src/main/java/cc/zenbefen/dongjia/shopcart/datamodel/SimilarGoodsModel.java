/*
 * Flattens a GoodsInfo into the fields the similar-works row shows. The price becomes display text
 * at construction.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;

/**
 * One row of the older similar-works page: the work's id, title, cover, goods type and price text.
 */
public class SimilarGoodsModel {

    private long itemId;
    private String title;
    private String cover;
    private Integer type;
    /**
     * Already formatted text, not a number: the GoodsInfo constructor fills it from the fen price
     * through PriceFormatter.formatFen.
     */
    private String price;

    /**
     * Leaves every field at null or 0.
     */
    public SimilarGoodsModel() {
    }

    /**
     * goodsInfo must not be null, because every field is read from it.
     */
    public SimilarGoodsModel(GoodsInfo goodsInfo) {
        this.itemId = goodsInfo.getId();
        this.title = goodsInfo.getTitle();
        this.cover = goodsInfo.getCover();
        this.type = goodsInfo.getType();
        this.price = PriceFormatter.formatFen(goodsInfo.getPrice());
    }

    public long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public Integer getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }
}

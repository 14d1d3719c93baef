/*
 * Mutable holder filled through its setters. The price is kept as ready-made display text, so any
 * formatting must happen before setPrice; goodsId reads 0 and type reads null until set.
 */
package cc.zenbefen.dongjia.tradeline.shopcart.model;

/**
 * One work of the similar-works list: id, title, cover, goods type and display price.
 */
public class SimilarGoodsItem {

    /**
     * This is a primitive long, so an unset id reads as 0.
     */
    private long goodsId;
    private String title;
    private String cover;
    private Integer type;
    private String price;

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

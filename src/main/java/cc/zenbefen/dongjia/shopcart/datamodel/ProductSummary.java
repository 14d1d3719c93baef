/*
 * Display summary of a product: name, id, formatted price text, image and quantity, all held as
 * plain fields. It is built from a GoodsInfo or from the values directly.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;

public class ProductSummary {
    private String name;
    private Long id;
    private String priceText;
    private String image;
    private Integer quantity;

    public ProductSummary(GoodsInfo goodsInfo) {
        // The price is formatted once here through PriceFormatter.formatFen, so priceText does not
        // follow later changes to the GoodsInfo price.
        this(goodsInfo.getCover(),
                goodsInfo.getId(),
                PriceFormatter.formatFen(goodsInfo.getPrice()),
                goodsInfo.getTitle(),
                goodsInfo.getType());
    }

    /**
     * Stores each argument as given; id and quantity are boxed types and may be null.
     */
    public ProductSummary(String name, Long id, String priceText, String image, Integer quantity) {
        this.name = name;
        this.id = id;
        this.priceText = priceText;
        this.image = image;
        this.quantity = quantity;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}

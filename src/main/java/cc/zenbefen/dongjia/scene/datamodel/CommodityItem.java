/*
 * Describes one sellable resource, decoded by Gson from JSON or built field by field through its
 * setters, as LiveCommodity.fromMain does. It carries identity (resourceId, resourceType, skuId),
 * stock, display data, a price string and flash-sale data in a nested FlashSaleBean. Every field
 * has a plain getter and setter with no checks.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class CommodityItem {

    @SerializedName("resourceId")
    private long resourceId;
    @SerializedName("resourceType")
    private int resourceType;
    @SerializedName("stock")
    private long stock;
    /**
     * The JSON key isMain maps to the field main, so the accessors are isMain and setMain while
     * the wire name keeps the is prefix.
     */
    @SerializedName("isMain")
    private boolean main;
    @SerializedName("pic")
    private String pic;
    /**
     * price stays the string taken from the JSON and is never parsed, so any formatting in it
     * passes through unchanged.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("title")
    private String title;
    @SerializedName("saleType")
    private int saleType;
    /**
     * show and saleType keep false and 0 when the item is built by LiveCommodity.fromMain, which
     * sets neither.
     */
    @SerializedName("show")
    private boolean show;
    @SerializedName("flashSale")
    private boolean flashSale;
    /**
     * flashSaleDetail is decoded separately from flashSale, so it can be null when its key is
     * absent even though flashSale is true.
     */
    @SerializedName("flashSaleDetail")
    private FlashSaleBean flashSaleDetail;
    @SerializedName("skuId")
    private long skuId;
    @SerializedName("hasMoreSkuId")
    private boolean hasMoreSkuId;

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public long getStock() {
        return stock;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isFlashSale() {
        return flashSale;
    }

    public void setFlashSale(boolean flashSale) {
        this.flashSale = flashSale;
    }

    public FlashSaleBean getFlashSaleDetail() {
        return flashSaleDetail;
    }

    public void setFlashSaleDetail(FlashSaleBean flashSaleDetail) {
        this.flashSaleDetail = flashSaleDetail;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public boolean isHasMoreSkuId() {
        return hasMoreSkuId;
    }

    public void setHasMoreSkuId(boolean hasMoreSkuId) {
        this.hasMoreSkuId = hasMoreSkuId;
    }
}

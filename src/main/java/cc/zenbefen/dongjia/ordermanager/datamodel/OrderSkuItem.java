/*
 * Carries the cover, item id, sku id and saleType of one order line, all set at once through the
 * constructor; unlike the other models here it declares no no-argument constructor.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

public class OrderSkuItem {
    @SerializedName("cover")
    private String cover;
    @SerializedName("itemId")
    private long itemId;
    @SerializedName("skuId")
    private long skuId;
    @SerializedName("saleType")
    private int saleType;

    /**
     * Argument order is cover, itemId, skuId, saleType; the two long ids can be swapped without a
     * compile error, so pass them with care.
     */
    public OrderSkuItem(String cover, long itemId, long skuId, int saleType) {
        this.cover = cover;
        this.itemId = itemId;
        this.skuId = skuId;
        this.saleType = saleType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }
}

/*
 * A write-only Gson request element: an item id, an optional sku id and a quantity, each set
 * through its setter.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One work of a coupon match request: item, specification and quantity.
 */
public class CouponParam implements Serializable {

    @SerializedName("itemId")
    private long itemId;

    /**
     * Boxed so it can stay null; with default settings Gson then omits the key, where a primitive
     * would send 0.
     */
    @SerializedName("itemSkuId")
    private Long itemSkuId;

    @SerializedName("quantity")
    private int quantity;

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setItemSkuId(Long itemSkuId) {
        this.itemSkuId = itemSkuId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

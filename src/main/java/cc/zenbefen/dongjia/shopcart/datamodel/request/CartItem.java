/*
 * Carries one cart line, keyed by item and SKU, with a quantity and a selected flag, which Gson
 * maps to the JSON keys named in the annotations; ShopCartRepository and ShopCartModuleServiceImpl
 * each wrap one in a single-element list for updateCartItems.
 */
package cc.zenbefen.dongjia.shopcart.datamodel.request;

import com.google.gson.annotations.SerializedName;

public class CartItem {

    @SerializedName("selected")
    private boolean selected = false;


    @SerializedName("itemId")
    private Long itemId;

    @SerializedName("skuId")
    private long skuId;

    @SerializedName("quantity")
    private Integer quantity;

    public CartItem(Long itemId, long skuId, Integer quantity) {
        this.itemId = itemId;
        this.skuId = skuId;
        this.quantity = quantity;
    }

    public CartItem(Long itemId, long skuId, Integer quantity, boolean selected) {
        this.itemId = itemId;
        this.skuId = skuId;
        this.quantity = quantity;
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}

/*
 * One cart entry bundling the item with its activity and limit beans, the chosen quantity and a
 * selection flag, all decoded by Gson.
 */
package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

public class CartEffectItemBean {
    @SerializedName("activity")
    private CartItemActivityBean activity;

    @SerializedName("item")
    private CartItemBean item;

    @SerializedName("limit")
    private CartItemLimitBean limit;

    /**
     * quantity is an Integer and can be null when the key is absent.
     */
    @SerializedName("quantity")
    private Integer quantity;

    /**
     * selected is a Boolean, not boolean, so getSelected can return null; unboxing it directly in
     * a condition would throw NullPointerException.
     */
    @SerializedName("selected")
    private Boolean selected;

    public CartItemActivityBean getActivity() {
        return activity;
    }

    public void setActivity(CartItemActivityBean activity) {
        this.activity = activity;
    }

    public CartItemBean getItem() {
        return item;
    }

    public void setItem(CartItemBean item) {
        this.item = item;
    }

    public CartItemLimitBean getLimit() {
        return limit;
    }

    public void setLimit(CartItemLimitBean limit) {
        this.limit = limit;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}

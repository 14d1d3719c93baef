/*
 * Pairs a cart item with the server's reason text, read from the JSON key reason but exposed as
 * abateReason; both fields are null when absent.
 */
package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

public class CartAbateItemBean {
    @SerializedName("item")
    private CartItemBean item;

    @SerializedName("reason")
    private String abateReason;

    public String getAbateReason() {
        return abateReason;
    }

    public void setAbateReason(String abateReason) {
        this.abateReason = abateReason;
    }

    public CartItemBean getItem() {
        return item;
    }

    public void setItem(CartItemBean item) {
        this.item = item;
    }
}

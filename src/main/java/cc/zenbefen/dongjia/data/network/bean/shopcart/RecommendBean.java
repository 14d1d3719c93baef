/*
 * A recommended item paired with its seller, reusing the CartItemBean and CartItemSellerBean types
 * that cart entries use, so code that renders a cart item can take item directly.
 */
package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

public class RecommendBean {
    @SerializedName("item")
    private CartItemBean item;
    @SerializedName("seller")
    private CartItemSellerBean seller;

    public CartItemBean getItem() {
        return item;
    }

    public void setItem(CartItemBean item) {
        this.item = item;
    }

    public CartItemSellerBean getSeller() {
        return seller;
    }

    public void setSeller(CartItemSellerBean seller) {
        this.seller = seller;
    }
}

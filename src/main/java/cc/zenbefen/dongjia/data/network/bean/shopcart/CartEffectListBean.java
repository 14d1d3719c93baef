/*
 * Groups cart entries under one seller: the JSON key items fills cartItems, and seller decodes
 * into a CartItemSellerBean.
 */
package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartEffectListBean {
    /**
     * Renaming this field does not affect decoding, because the annotation fixes the key to items.
     */
    @SerializedName("items")
    private List<CartEffectItemBean> cartItems;

    @SerializedName("seller")
    private CartItemSellerBean seller;

    public List<CartEffectItemBean> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<CartEffectItemBean> cartItems) {
        this.cartItems = cartItems;
    }

    public CartItemSellerBean getSeller() {
        return seller;
    }

    public void setSeller(CartItemSellerBean seller) {
        this.seller = seller;
    }
}

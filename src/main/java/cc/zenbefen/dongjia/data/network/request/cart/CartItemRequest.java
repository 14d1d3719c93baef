package cc.zenbefen.dongjia.data.network.request.cart;

import com.google.gson.annotations.SerializedName;

/**
 * One goods line the older goods detail adds to the cart: the item and how many.
 */
public class CartItemRequest {

    @SerializedName("itemId")
    private long itemId;

    @SerializedName("quantity")
    private int quantity;

    public CartItemRequest(long itemId, int quantity) {
        this.itemId = itemId;
        this.quantity = quantity;
    }

    public long getItemId() {
        return itemId;
    }

    public int getQuantity() {
        return quantity;
    }
}

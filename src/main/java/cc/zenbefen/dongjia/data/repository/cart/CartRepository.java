package cc.zenbefen.dongjia.data.repository.cart;

import android.content.Context;

import cc.zenbefen.dongjia.data.cart.service.CartService;
import cc.zenbefen.dongjia.data.network.request.cart.CartItemRequest;

import io.reactivex.Observable;

import java.util.List;

/**
 * Adding goods to the cart from the older reply list, then reading the cart's item count.
 */
public class CartRepository {

    private static final CartRepository INSTANCE = new CartRepository();

    public static CartRepository getInstance() {
        return INSTANCE;
    }

    public Observable<List<CartItemRequest>> addToCart(Context context, List<CartItemRequest> items) {
        return CartService.getInstance().addItems(context, items);
    }

    public Observable<Integer> loadCart(Context context) {
        return CartService.getInstance().fetchCartCount(context);
    }
}

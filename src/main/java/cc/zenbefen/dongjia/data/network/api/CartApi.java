/*
 * Gives the older reply list the cart's item count through a shared instance that keeps the
 * context set by with and forwards to CartService.
 */
package cc.zenbefen.dongjia.data.network.api;

import android.content.Context;

import cc.zenbefen.dongjia.data.cart.service.CartService;

import io.reactivex.Observable;

/**
 * The cart's item count for the older reply list.
 */
public class CartApi {

    private static final CartApi INSTANCE = new CartApi();

    private Context context;

    public static CartApi getInstance() {
        return INSTANCE;
    }

    public CartApi with(Context context) {
        // The application context is stored instead, so the shared instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        return this;
    }

    public Observable<Integer> getCartCount() {
        // Uses the context from the last with call, or null if with was never called.
        return CartService.getInstance().fetchCartCount(context);
    }
}

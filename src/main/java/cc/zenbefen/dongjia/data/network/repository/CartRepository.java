/*
 * Hands out one shared instance that turns the newer client's cart-count answer into the older
 * Bean shape.
 */
package cc.zenbefen.dongjia.data.network.repository;

import android.content.Context;

import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.httpnew.RetrofitClientUtil;
import cc.zenbefen.dongjia.shopcart.repository.api.CartApi;

import io.reactivex.Observable;

/**
 * The cart's item count for the older screens, in the older envelope (code, msg, res).
 */
public class CartRepository {

    private static final CartRepository INSTANCE = new CartRepository();

    private Context context;

    public static CartRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the application context rather than the one given, and returns this so the call can
     * be chained.
     */
    public CartRepository with(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * Sends an empty body and copies code and message across; absent or JSON-null data gives a
     * null count, otherwise it is read as an int, so data 3 yields Bean(code, msg, 3).
     */
    public Observable<Bean<Integer>> cartCount() {
        return RetrofitClientUtil.INSTANCE.getRetrofit().create(CartApi.class)
                .countItems(new Object())
                .map(response -> Bean.of(response.getCode(), response.getMessage(),
                        response.getData() == null || response.getData().isJsonNull() ? null : response.getData().getAsInt()));
    }
}

package cc.zenbefen.dongjia.data.cart.service;

import android.content.Context;

import cc.zenbefen.dongjia.data.network.request.cart.CartItemRequest;
import cc.zenbefen.dongjia.httpnew.RetrofitClientUtil;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.shopcart.repository.api.CartApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart calls of the older goods detail: add goods lines, then read the cart's item count. A failed
 * call ends the stream with the server's message.
 */
public class CartService {

    private static final CartService INSTANCE = new CartService();

    public static CartService getInstance() {
        return INSTANCE;
    }

    private CartApi api() {
        return RetrofitClientUtil.INSTANCE.getRetrofit().create(CartApi.class);
    }

    /**
     * Adds the lines in one batch call; emits the lines added.
     */
    public Observable<List<CartItemRequest>> addItems(Context context, final List<CartItemRequest> items) {
        Map<String, Object> params = new HashMap<>();
        params.put("items", items);
        return api().batchAddItems(params)
                .flatMap(RxTransformers.mapToClass(EmptyResult.class))
                .map(result -> items);
    }

    /**
     * Emits the number of items in the cart.
     */
    public Observable<Integer> fetchCartCount(Context context) {
        return api().countItems(new Object())
                .flatMap(RxTransformers.mapToClass(Integer.class));
    }
}

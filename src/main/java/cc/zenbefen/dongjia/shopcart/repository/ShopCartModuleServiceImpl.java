/*
 * Exposes cart adding to other modules through ShopCartModuleService, turning its plain callbacks
 * into a ShopCartRepository2 call.
 */
package cc.zenbefen.dongjia.shopcart.repository;

import android.os.Bundle;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.ShopCartModuleService;
import cc.zenbefen.dongjia.shopcart.datamodel.request.CartItem;

import java.util.ArrayList;
import java.util.List;

public class ShopCartModuleServiceImpl implements ShopCartModuleService {
    @Override
    public void addToShopCart(long itemId, long skuId, int quantity, Callback2<Bundle> successCallback, Callback2<String> errorCallback) {
        // The int quantity and long ids are boxed into the CartItem; selected stays false because
        // the three-argument constructor is used.
        CartItem cartItem = new CartItem(itemId, skuId, quantity);
        // updateCartItems takes a list, so the single item is wrapped in one.
        List<CartItem> items = new ArrayList<>();
        items.add(cartItem);
        ShopCartRepository2.create(null).updateCartItems(items, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                // On success the Bundle callback always receives null; on failure the message from
                // result.error is passed to errorCallback.
                if (result.success) {
                    successCallback.callback(null);
                } else {
                    String hintStr = result.error.message;
                    errorCallback.callback(hintStr);
                }
            }
        });
    }
}

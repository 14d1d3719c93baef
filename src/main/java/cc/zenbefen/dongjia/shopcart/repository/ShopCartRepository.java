/*
 * Sends cart and coupon requests through the CartApi obtained in the constructor. Each request
 * body is posted as a map, the reply is converted to a typed Result2, and that result is handed to
 * the caller's ResultCallback. The observers in getUserRecord and searchCoupons are built with the
 * compositeDisposable given to create28. addToCart instead delegates to ShopCartRepository2.
 */
package cc.zenbefen.dongjia.shopcart.repository;

import android.text.TextUtils;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.shopcart.datamodel.CouponInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemListBean;
import cc.zenbefen.dongjia.shopcart.datamodel.request.CartItem;
import cc.zenbefen.dongjia.shopcart.repository.api.CartApi;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartRepository extends BaseApi {
    private CartApi api;

    /**
     * Protected, so code outside the package and its subclasses obtains instances through
     * create28.
     */
    protected ShopCartRepository(CompositeDisposable compositeDisposable) {

        super(compositeDisposable);
        api = create2(CartApi.class);
    }

    public static ShopCartRepository create28(CompositeDisposable compositeDisposable) {
        return new ShopCartRepository(compositeDisposable);
    }

    public void getUserRecord(long userRecordId, ResultCallback<CouponInfo> onResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("userRecordId", userRecordId);
        // The chain applies ioToMain, maps the raw response to CouponInfo, and subscribes a
        // ResultObserver built with this repository's compositeDisposable; the caller's callback
        // receives the Result2 unchanged.
        api.getUserCouponDetail(body)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(CouponInfo.class))
                .subscribe(new ResultObserver<CouponInfo>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<CouponInfo> result) {
                        onResult.callback(result);
                    }
                });
    }

    /**
     * 搜索 套单
     *
     * @param onResult
     */
    public void searchCoupons(String couponId, int page, int sortType, String queryStr, ResultCallback<ItemListBean> onResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("page", page);
        body.put("sortType", sortType);
        // TextUtils.isEmpty is true for both null and "", so a blank query leaves the queryStr key
        // out of the body instead of sending it empty.
        if (!TextUtils.isEmpty(queryStr)) {
            body.put("queryStr", queryStr);
        }
        // couponId is put even when it is null, since HashMap accepts null values.
        body.put("couponId", couponId);
        api.searchMakeup(body)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(ItemListBean.class))
                .subscribe(new ResultObserver<ItemListBean>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<ItemListBean> result) {
                        onResult.callback(result);
                    }
                });
    }

    /**
     * 加入购物车
     *
     * @param callback
     * @param itemId
     * @param skuId
     * @param quantity
     * @param selected
     */
    public void addToCart(ResultCallback<EmptyResult> callback, long itemId, long skuId, int quantity, boolean selected) {
        // Unlike the other methods here, this one uses neither api nor compositeDisposable: it
        // wraps the one CartItem in a list for ShopCartRepository2.updateCartItems and passes the
        // caller's callback straight through.
        CartItem cartItem = new CartItem(itemId, skuId, quantity, selected);
        List<CartItem> items = new ArrayList<>();
        items.add(cartItem);
        ShopCartRepository2.create(null).updateCartItems(items, callback);
    }

}

package cc.zenbefen.dongjia.network.service;

import cc.zenbefen.dongjia.coupon.api.CouponApi;
import cc.zenbefen.dongjia.coupon.datamodel.CouponParam;
import cc.zenbefen.dongjia.coupon.datamodel.StoreOrderItem;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.tradeline.datamodel.CouponData;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Coupon calls of the older coupon picker, on the same endpoints as coupon.api.CouponService.
 */
public class CouponService extends BaseApi {

    public static CouponService create(CompositeDisposable disposables) {
        return new CouponService(disposables);
    }

    protected CouponService(CompositeDisposable disposables) {
        super(disposables);
    }

    /**
     * A craftsman's coupons for the given works (v4/coupon/user/craftsman/getItemCoupons).
     */
    public void loadCoupons(ArrayList<CouponParam> params, long craftsmanId, ResultCallback<CouponData> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("craftsmanId", craftsmanId);
        map.put("orderItems", params);
        subscribe3(create2(CouponApi.class).getCraftsmanItemCoupons(map), CouponData.class, callback);
    }

    /**
     * The platform coupons for the orders of the given shops (v4/coupon/user/platform/getItemCoupons).
     */
    public void loadOrderCoupons(ArrayList<StoreOrderItem> items, ResultCallback<CouponData> callback) {
        subscribe3(create2(CouponApi.class).getItemCoupons(items), CouponData.class, callback);
    }
}

/*
 * Loads the deduction coupons of one shop for the given ids, keeps them in a list and publishes
 * each raw result through couponsResult. Call setShopId and setCouponIds before loadCoupons,
 * because the request reads both fields at call time; if they are never set, they are 0 and null.
 */
package cc.zenbefen.dongjia.coupon.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.coupon.datamodel.CouponGroup;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Deduction coupons (vouchers) of one shop for the given sale types.
 */
public class CouponListViewModel3 extends DisposableViewModel {
    private final CouponService api = CouponService.create(disposables);
    private final CallbackLiveData<Result2<CouponGroup>> couponsResult = new CallbackLiveData<>();
    /**
     * getCoupons exposes this same instance, which is cleared and refilled in place, so anyone
     * holding it sees each update.
     */
    private final List<Coupon> coupons = new ArrayList<>();
    private long shopId;
    private int[] couponIds;

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setCouponIds(int[] couponIds) {
        this.couponIds = couponIds;
    }

    public CallbackLiveData<Result2<CouponGroup>> getCouponsResult() {
        return couponsResult;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void loadCoupons() {
        api.getDeductCoupons(shopId, couponIds, result -> {
            // A failed result leaves the previous coupons untouched; only a success replaces them.
            if (result.success) {
                coupons.clear();
                // A success with no data or no list leaves coupons empty.
                if (result.data != null && result.data.getCoupons() != null) {
                    coupons.addAll(result.data.getCoupons());
                }
            }
            // Posted after the list is updated, so an observer that reads getCoupons in its
            // callback already sees the new contents.
            couponsResult.setValue(result);
        });
    }
}

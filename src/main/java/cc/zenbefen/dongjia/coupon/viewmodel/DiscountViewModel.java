package cc.zenbefen.dongjia.coupon.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-reduce coupons of a shop or a live session, and claiming one of them. The loaded coupons
 * stay here, so the lists read them through getCoupons.
 */
public class DiscountViewModel extends DisposableViewModel {
    private final CouponService api = CouponService.create(disposables);
    private final CallbackLiveData<Result2<List<Coupon>>> couponsLiveData = new CallbackLiveData<>();
    private final CallbackLiveData<Result2<CouponKeepStatus>> receiveLiveData = new CallbackLiveData<>();
    private final List<Coupon> coupons = new ArrayList<>();

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public CallbackLiveData<Result2<List<Coupon>>> getCouponsLiveData() {
        return couponsLiveData;
    }

    public CallbackLiveData<Result2<List<Coupon>>> getCouponListData() {
        return couponsLiveData;
    }

    public CallbackLiveData<Result2<CouponKeepStatus>> getReceiveLiveData() {
        return receiveLiveData;
    }

    public CallbackLiveData<Result2<CouponKeepStatus>> getReceiveResult() {
        return receiveLiveData;
    }

    /**
     * Coupons of a live session.
     */
    public void loadCoupons(long liveId, long craftsmanId) {
        api.getLiveSessionCoupons(liveId, craftsmanId, this::onCouponsLoaded);
    }

    /**
     * Full-reduce coupons of a shop, optionally narrowed to an activity and to sale types.
     */
    public void loadCoupons(long sellerId, long activityId, int position, int couponStatus, int[] saleTypes) {
        api.getFullReduceCoupons(sellerId, 0, activityId, position, saleTypes, this::onCouponsLoaded);
    }

    private void onCouponsLoaded(Result2<List<Coupon>> result) {
        // A failed load keeps the coupons already shown.
        if (result.success) {
            coupons.clear();
            if (result.data != null) {
                coupons.addAll(result.data);
            }
        }
        couponsLiveData.setValue(result);
    }

    /**
     * On success the coupon is marked as received, so the redrawn row shows it claimed.
     */
    public void receiveCoupon(Coupon coupon) {
        api.receiveCoupon(coupon.getCouponId(), coupon.getCouponRuleId(), result -> {
            if (result.success && result.data != null) {
                coupon.setReceived(true);
                coupon.setKeepReceived(result.data.isKeepReceived());
            }
            receiveLiveData.setValue(result);
        });
    }
}

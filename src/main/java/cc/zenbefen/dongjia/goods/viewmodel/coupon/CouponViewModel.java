/*
 * Collects a coupon through CouponService and posts the outcome to collectResult, tagged with the
 * coupon id so observers can tell which coupon it answers. The service's CouponKeepStatus answer
 * is mapped to a CouponCollectResult. keepReceived becomes canReceiveAgain, and success, error and
 * pvid are carried over unchanged.
 */
package cc.zenbefen.dongjia.goods.viewmodel.coupon;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.goods.datamodel.CouponCollectResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 领取优惠券 (older cart's coupon collect)
 */
public class CouponViewModel extends DisposableViewModel {

    /**
     * 领取优惠券结果, with the coupon it was for
     */
    public final CallbackLiveData<CollectResult> collectResult = new CallbackLiveData<>();

    /**
     * Shares this view model's disposables.
     */
    private final CouponService couponService = CouponService.create(disposables);

    public void collectCoupon(String couponId, long ruleId) {
        couponService.receiveCoupon(couponId, ruleId, response -> collectResult.setValue(new CollectResult(couponId, toCollectResult(response))));
    }

    /**
     * A response without data maps to null data, not to an empty CouponCollectResult, so observers
     * check data even on success.
     */
    private static Result2<CouponCollectResult> toCollectResult(Result2<CouponKeepStatus> response) {
        CouponCollectResult data = null;
        if (response.data != null) {
            data = new CouponCollectResult();
            data.canReceiveAgain = response.data.keepReceived;
        }
        return new Result2<>(response.success, data, response.error, response.pvid);
    }

    public static class CollectResult {

        private final String couponId;
        private final Result2<CouponCollectResult> response;

        public CollectResult(String couponId, Result2<CouponCollectResult> response) {
            this.couponId = couponId;
            this.response = response;
        }

        public String getCouponId() {
            return couponId;
        }

        public Result2<CouponCollectResult> getResponse() {
            return response;
        }
    }
}

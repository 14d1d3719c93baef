package cc.zenbefen.dongjia.coupon.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CheckCode;
import cc.zenbefen.dongjia.coupon.datamodel.CouponListData;
import cc.zenbefen.dongjia.coupon.datamodel.ShareCoupon;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * One tab of the seller's coupon list: pages of coupons, starting or pausing one (with an SMS code
 * when the server asks for it), and the share data of a coupon.
 */
public class CouponListViewModel2 extends DisposableViewModel {
    private final CouponService api = CouponService.create(disposables);
    public final CallbackLiveData<Result2<CouponListData>> couponListLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<ActionResult> actionLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<ShareCoupon>> shareCouponLiveData = new CallbackLiveData<>();

    public void loadCouponList(int type, int page) {
        api.getCouponList(type, page, couponListLiveData::setValue);
    }

    /**
     * action 1 starts the coupon, 2 pauses it; code is null until the server has asked for one.
     */
    public void changeCouponStatus(int action, String couponId, String code) {
        api.verifyCouponCode(action, couponId, code,
                result -> actionLiveData.setValue(new ActionResult(action, couponId, result)));
    }

    public void fetchShareCoupon(String couponId) {
        api.getShareCoupon(couponId, shareCouponLiveData::setValue);
    }

    public static class ActionResult {
        public final int action;
        public final String couponId;
        public final Result2<CheckCode> result;

        public ActionResult(int action, String couponId, Result2<CheckCode> result) {
            this.action = action;
            this.couponId = couponId;
            this.result = result;
        }
    }
}

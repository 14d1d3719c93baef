/*
 * Loads the seller's coupon switch state and the statistics of a period, handing each service
 * result, success or failure, straight to a public live data that the page observes. Nothing is
 * cached here, so each load call starts a new request.
 */
package cc.zenbefen.dongjia.coupon.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponStatics;
import cc.zenbefen.dongjia.coupon.datamodel.CouponStatus;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * The seller's coupon page: whether coupons are opened, and the statistics of a period.
 */
public class SellerCouponViewModel extends DisposableViewModel {
    private final CouponService api = CouponService.create(disposables);
    public final CallbackLiveData<Result2<CouponStatus>> statusLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<CouponStatics>> staticsLiveData = new CallbackLiveData<>();

    public void loadStatus() {
        api.getCouponStatus(statusLiveData::setValue);
    }

    /**
     * start and end go to the service unchanged; no range or order check happens here.
     */
    public void loadStatics(long start, long end) {
        api.getCouponStatics(start, end, staticsLiveData::setValue);
    }
}

/*
 * Holds two result streams for coupon data, one per type constant, and a coupon service built with
 * the inherited disposables. DataResult pairs a type constant with a response.
 */
package cc.zenbefen.dongjia.coupon.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponDataBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class CouponDataViewModel extends DisposableViewModel {

    public static final int TYPE_PRIMARY = 0;
    public static final int TYPE_SECONDARY = 1;

    private CallbackLiveData<Result2<CouponDataBean>> dataLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<CouponDataBean>> secondLiveData = new CallbackLiveData<>();
    /**
     * The inherited disposables are already set when this initializer runs, because the superclass
     * constructor finishes first.
     */
    private final CouponService repository = CouponService.create(disposables);

    public static class DataResult {
        public final int type;
        public final Result2<CouponDataBean> response;

        public DataResult(int type, Result2<CouponDataBean> response) {
            this.type = type;
            this.response = response;
        }
    }
}

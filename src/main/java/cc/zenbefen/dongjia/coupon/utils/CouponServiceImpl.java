/*
 * Adapts the shared CouponService interface to the coupon module's API and turns its typed result
 * into Bundle callbacks. The constructor creates one CompositeDisposable and passes it to the API
 * factory, so every request from this instance shares that container. receiveCoupon forwards the
 * template code and craftsman ID. On success it hands the success callback a Bundle holding
 * keepReceived, and on failure it hands the failure callback a Bundle holding code and errorMsg.
 */
package cc.zenbefen.dongjia.coupon.utils;

import android.os.Bundle;

import androidx.annotation.Keep;

import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.service.CouponService;
import cc.zenbefen.dongjia.service.Callback2;

import io.reactivex.disposables.CompositeDisposable;

@Keep
public class CouponServiceImpl implements CouponService {

    private CompositeDisposable composite;
    private cc.zenbefen.dongjia.coupon.api.CouponService userRepository;

    public CouponServiceImpl() {
        composite = new CompositeDisposable();
        userRepository = cc.zenbefen.dongjia.coupon.api.CouponService.create(composite);
    }

    @Override
    public void receiveCoupon(String templatecode, long craftsmanId, final Callback2 success, final Callback2 failure) {
        // The result is only turned into a Bundle when the matching callback is present.
        userRepository.receiveCoupon(templatecode, craftsmanId, new ResultCallback<CouponKeepStatus>() {
            @Override
            public void callback(Result2<CouponKeepStatus> response) {
                if (response.success) {
                    // Either callback may be null, and then that outcome is simply not reported to
                    // anyone.
                    if (success != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("keepReceived", response.data.isKeepReceived());
                        success.callback(bundle);
                    }
                } else {
                        if (failure != null) {
                            Bundle b = new Bundle();
                            b.putInt("code", response.error.code);
                            b.putString("errorMsg", response.error.message);
                            failure.callback(b);
                        }
                }
            }
        });
    }
}

/*
 * Claims coupons singly or in a batch and posts each reply to a public stream. The batch count
 * goes to countResult unchanged, and a single claim goes to sendResult paired with the key it
 * used.
 */
package cc.zenbefen.dongjia.coupon.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.coupon.datamodel.CouponReceiveInfo;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

public class CouponSendViewModel extends DisposableViewModel {

    public final CallbackLiveData<SendResult> sendResult = new CallbackLiveData<>();

    public final CallbackLiveData<Result2<Integer>> countResult = new CallbackLiveData<>();

    private final CouponService repository = CouponService.create(disposables);

    public void receiveCouponBatch(List<CouponReceiveInfo> coupons) {
        repository.receiveCouponBatch(coupons, new ResultCallback<Integer>() {
            @Override
            public void callback(Result2<Integer> result) {
                countResult.setValue(result);
            }
        });
    }

    public void receiveCoupon(String key, long timestamp) {
        // The lambda captures the key, so each reply stays tied to its own request even when
        // several claims overlap.
        repository.receiveCoupon(key, timestamp, result -> postSendInfo(key, result));
    }

    /**
     * Takes the raw Result2 so the lambda's reply can be passed to SendResult's typed constructor
     * without a cast; the compiler only warns about the unchecked conversion.
     */
    private void postSendInfo(String key, Result2 result) {
        sendResult.setValue(new SendResult(result, key));
    }

    /**
     * Mutable holder of one claim reply and its key.
     */
    public static class SendResult {
        private Result2<CouponKeepStatus> response;
        private String key;

        public SendResult(Result2<CouponKeepStatus> result, String key) {
            this.response = result;
            this.key = key;
        }

        public Result2<CouponKeepStatus> getResponse() {
            return response;
        }

        public void setResponse(Result2<CouponKeepStatus> response) {
            this.response = response;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}

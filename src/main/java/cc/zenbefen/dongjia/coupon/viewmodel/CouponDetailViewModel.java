/*
 * Fetches coupon price details for a first and a second order, turns each reply into a summary
 * posted to its own stream, and claims match coupons. Each request keeps the raw button state from
 * its reply, which getOrder and getSecondOrder return after the stream has fired. A request whose
 * user is the current session user is skipped entirely and leaves the streams and stored state
 * untouched.
 */
package cc.zenbefen.dongjia.coupon.viewmodel;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponButtonState;
import cc.zenbefen.dongjia.coupon.datamodel.CouponSummary;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class CouponDetailViewModel extends DisposableViewModel {
    private final CallbackLiveData<Result2<CouponSummary>> orderLiveData = new CallbackLiveData<>();
    private final CallbackLiveData<Result2<CouponSummary>> secondLiveData = new CallbackLiveData<>();
    /**
     * Carries the raw reply of receiveMatchCoupon; receiveMatchCouponWithCallback does not post to
     * it.
     */
    public final CallbackLiveData<Result2<String>> message = new CallbackLiveData<>();
    private CouponButtonState order;
    private CouponButtonState secondOrder;
    /**
     * couponId and amount are set by requestOrder before its reply arrives, with amount taking the
     * limit, or through the setters; requestSecondOrder leaves them alone.
     */
    private long couponId;
    private long amount;

    private final CouponService api = CouponService.create(disposables);

    public void requestOrder(long couponId, long limit, int size, long userId) {
        if (UserSession.INSTANCE.isCurrentUser(userId)) {
            return;
        }

        this.couponId = couponId;
        this.amount = limit;

        api.getMatchItemEndPrice(couponId, 0, size, limit, userId, new ResultCallback<CouponButtonState>() {
            @Override
            public void callback(final Result2<CouponButtonState> result) {
                // Stored before the success check, so a failed reply also replaces the previous
                // state with whatever data it carried.
                order = result.data;
                if (result.success) {
                    CouponSummary summary = buildSummary(limit, size, result.data);
                    // On success only the summary is filled in; the failure branch posts a result
                    // with no data at all.
                    orderLiveData.setValue(new Result2<>(true, summary, null, null));
                } else {
                    orderLiveData.setValue(new Result2<CouponSummary>(false, null, null, null));
                }
            }
        });
    }

    /**
     * Same flow as requestOrder but with a specific item id instead of 0, writing to secondOrder
     * and secondLiveData.
     */
    public void requestSecondOrder(long couponId, long itemId, long limit, int size, long userId) {
        if (UserSession.INSTANCE.isCurrentUser(userId)) {
            return;
        }

        api.getMatchItemEndPrice(couponId, itemId, size, limit, userId, new ResultCallback<CouponButtonState>() {
            @Override
            public void callback(final Result2<CouponButtonState> result) {
                secondOrder = result.data;
                if (result.success) {
                    CouponSummary summary = buildSummary(limit, size, result.data);
                    secondLiveData.setValue(new Result2<>(true, summary, null, null));
                } else {
                    secondLiveData.setValue(new Result2<CouponSummary>(false, null, null, null));
                }
            }
        });
    }

    public void receiveMatchCoupon(long couponId, long itemId) {
        api.receiveMatchCouponItem(couponId, 0, itemId, new ResultCallback<String>() {
            @Override
            public void callback(Result2<String> result) {
                message.setValue(result);
            }
        });
    }

    public void receiveMatchCouponWithCallback(long couponId, long itemId, long userId, ResultCallback<String> resultCallback) {
        api.receiveMatchCouponItem(couponId, itemId, userId, resultCallback);
    }

    /**
     * Amount is the full price less the reply's amount: limit 5000, size 3 and amount 2000 give
     * 13000, with limitAmount 2000. The text fields are copied from the reply.
     */
    private CouponSummary buildSummary(long limit, long size, CouponButtonState result) {
        CouponSummary couponSummary = new CouponSummary();

        long amount = result.getAmount();
        couponSummary.setAmount((limit * size) - amount);
        couponSummary.setLimitAmount(amount);
        couponSummary.setDescription(result.getPriceText());
        couponSummary.setTitle(result.getButtonText());

        return couponSummary;
    }

    public CallbackLiveData<Result2<CouponSummary>> getOrderLiveData() {
        return orderLiveData;
    }

    public CallbackLiveData<Result2<CouponSummary>> getSecondLiveData() {
        return secondLiveData;
    }

    public CouponButtonState getOrder() {
        return order;
    }

    public CouponButtonState getSecondOrder() {
        return secondOrder;
    }

    /**
     * Clears only the stored second state; the last value in secondLiveData stays.
     */
    public void clearSecondOrder() {
        this.secondOrder = null;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}

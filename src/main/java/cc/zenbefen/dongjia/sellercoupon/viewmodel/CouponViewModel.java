package cc.zenbefen.dongjia.sellercoupon.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponGiftService;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CheckCode;
import cc.zenbefen.dongjia.coupon.datamodel.CouponExchangeWrapper;
import cc.zenbefen.dongjia.coupon.datamodel.CouponListData;
import cc.zenbefen.dongjia.coupon.datamodel.CouponPage;
import cc.zenbefen.dongjia.coupon.datamodel.ShareCoupon;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * The view model of the older coupon screens. For the buyer: the coupon lists (index 0 usable,
 * 1 used, 2 expired, each with its own result), the exchange-code entry and its redemption. For
 * the seller: the coupon list of a status, enabling or pausing a coupon (the server may first ask
 * for an SMS code) and the share data of a coupon.
 */
public class CouponViewModel extends DisposableViewModel {

    private CouponGiftService repository = CouponGiftService.create(disposables);
    private CouponService sellerRepository = CouponService.create(disposables);

    public final CallbackLiveData<Result2<CouponListData>> couponListData = new CallbackLiveData<>();
    public final CallbackLiveData<CouponToggleEvent> toggleEvent = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<ShareCoupon>> shareCouponData = new CallbackLiveData<>();

    private CallbackLiveData<Result> usableList = new CallbackLiveData<>();
    private CallbackLiveData<Result> usedList = new CallbackLiveData<>();
    private CallbackLiveData<Result> expiredList = new CallbackLiveData<>();
    private CallbackLiveData<Result2<CouponExchangeWrapper>> entryResult = new CallbackLiveData<>();
    private CallbackLiveData<Result2<EmptyResult>> exchangeResult = new CallbackLiveData<>();

    /**
     * Indexes other than 0, 1 and 2 share the expired list.
     */
    public CallbackLiveData<Result> couponList(int index) {
        if (index == 0) {
            return usableList;
        } else if (index == 1) {
            return usedList;
        }
        return expiredList;
    }

    /**
     * Every answer, success or failure, is posted with the page it was asked for.
     */
    public void loadPage(int index, int page) {
        CallbackLiveData<Result> target = couponList(index);
        if (index == 0) {
            repository.getUnusedCoupons(page, result -> target.setValue(new Result(page, result)));
        } else if (index == 1) {
            repository.getUsedCoupons(page, result -> target.setValue(new Result(page, result)));
        } else {
            repository.getExpiredCoupons(page, result -> target.setValue(new Result(page, result)));
        }
    }

    public CallbackLiveData<Result2<CouponExchangeWrapper>> entryResult() {
        return entryResult;
    }

    public CallbackLiveData<Result2<EmptyResult>> exchangeResult() {
        return exchangeResult;
    }

    public void loadEntry() {
        repository.getConfigStatus(result -> entryResult.setValue(result));
    }

    public void exchange(String code) {
        repository.exchangeCode(code, result -> exchangeResult.setValue(result));
    }

    public void loadCouponList(int index, int page) {
        sellerRepository.getCouponList(index, page, couponListData::setValue);
    }

    /**
     * status 1 enables, 2 pauses; code is null until the server has asked for one.
     */
    public void toggleCouponStatus(int status, String couponId, String code) {
        sellerRepository.verifyCouponCode(status, couponId, code,
                result -> toggleEvent.setValue(new CouponToggleEvent(status, couponId, result)));
    }

    public void loadShareCoupon(String couponId) {
        sellerRepository.getShareCoupon(couponId, shareCouponData::setValue);
    }

    public static class CouponToggleEvent {
        public final int status;
        public final String couponId;
        public final Result2<CheckCode> response;

        public CouponToggleEvent(int status, String couponId, Result2<CheckCode> response) {
            this.status = status;
            this.couponId = couponId;
            this.response = response;
        }
    }

    public static class Result {
        public final int page;
        public final Result2<CouponPage> response;

        public Result(int page, Result2<CouponPage> response) {
            this.page = page;
            this.response = response;
        }
    }
}

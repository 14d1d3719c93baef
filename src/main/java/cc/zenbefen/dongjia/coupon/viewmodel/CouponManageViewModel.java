/*
 * Loads coupon list pages for four tabs, each with its own result stream, along with tab groups,
 * an exchange-code status, code redemption and share-code claiming. loadByType picks the loader
 * for a tab constant and getListLiveData picks the matching stream, so a caller should observe the
 * stream for the same constant it loads. Each loader wraps its reply in a ListResult tagged with
 * the requested page. currentType is only stored and read back; no load uses it.
 */
package cc.zenbefen.dongjia.coupon.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponGiftService;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponExchangeWrapper;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.coupon.datamodel.CouponOption;
import cc.zenbefen.dongjia.coupon.datamodel.CouponPage;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

public class CouponManageViewModel extends DisposableViewModel {

    /**
     * Tab constants shared by loadByType and getListLiveData; any other value matches no branch in
     * either.
     */
    public static final int TYPE_UNUSED = 0;
    public static final int TYPE_USED = 1;
    public static final int TYPE_EXPIRED = 2;
    public static final int TYPE_GIFTED = 3;

    private CouponService couponRepository = CouponService.create(disposables);
    private CouponGiftService queryRepository = CouponGiftService.create(disposables);

    private int currentType;

    private CallbackLiveData<ListResult> expiredLiveData = new CallbackLiveData<>();
    private CallbackLiveData<ListResult> usedLiveData = new CallbackLiveData<>();
    private CallbackLiveData<ListResult> unusedLiveData = new CallbackLiveData<>();
    /**
     * Public, and posted with the bare list rather than a wrapped reply.
     */
    public CallbackLiveData<List<CouponOption>> groupsLiveData = new CallbackLiveData<>();
    private CallbackLiveData<ListResult> giftedLiveData = new CallbackLiveData<>();

    public CallbackLiveData<ShareResult> shareLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<CouponExchangeWrapper>> statusLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<EmptyResult>> messageLiveData = new CallbackLiveData<>();

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public CallbackLiveData<ListResult> getListLiveData(int currentType) {

        // Stays null for a type outside the four constants, and that null is returned.
        CallbackLiveData<ListResult> currentListLiveData = null;
        if (currentType == TYPE_UNUSED) {
            currentListLiveData = unusedLiveData;
        } else if (currentType == TYPE_USED) {
            currentListLiveData = usedLiveData;
        } else if (currentType == TYPE_EXPIRED) {
            currentListLiveData = expiredLiveData;
        } else if (currentType == TYPE_GIFTED) {
            currentListLiveData = giftedLiveData;
        }

        return currentListLiveData;
    }

    /**
     * keyword is used only for the unused tab; an unknown type sends no request.
     */
    public void loadByType(int type, int page, String keyword) {
        if (type == TYPE_UNUSED) {
            loadUnused(page, keyword);
        } else if (type == TYPE_USED) {
            loadUsed(page);
        } else if (type == TYPE_EXPIRED) {
            loadExpired(page);
        } else if (type == TYPE_GIFTED) {
            loadGifted(page);
        }
    }

    public void receiveCoupon(String code, long timestamp) {
        couponRepository.receiveCoupon(code, timestamp, new ResultCallback<CouponKeepStatus>() {
            @Override
            public void callback(Result2<CouponKeepStatus> result) {
                // Echoes the code and timestamp back with the reply, so the observer can match it
                // to its claim.
                shareLiveData.setValue(new ShareResult(result, code, timestamp));
            }
        });
    }

    private void loadUnused(int page, String keyword) {
        queryRepository.getUnReceivedCoupons(page, keyword, new ResultCallback<CouponPage>() {
            @Override
            public void callback(Result2<CouponPage> result) {
                // A later page with zero count is flagged as empty: page 3 with count 0 gets true.
                // An empty first page takes the normal path with the flag false, and null data
                // skips the check.
                if (result.data != null) {
                    if (result.data.getCount() == 0 && page > 1) {
                        unusedLiveData.setValue(new ListResult(page, result, true));
                        return;
                    }
                }
                unusedLiveData.setValue(new ListResult(page, result));
            }
        });
    }

    public void loadGroups() {
        queryRepository.getUnReceivedCouponTabs(new ResultCallback<List<CouponOption>>() {
            @Override
            public void callback(Result2<List<CouponOption>> result) {
                // Posts only the data, dropping the success flag and error.
                groupsLiveData.setValue(result.data);
            }
        });
    }

    /**
     * The used, expired and gifted loaders share this shape: one service call, with the reply
     * always posted with its page and no empty-page check.
     */
    private void loadUsed(final int page) {
        queryRepository.getUnusedCoupons(page, new ResultCallback<CouponPage>() {
            @Override
            public void callback(Result2<CouponPage> result) {
                usedLiveData.setValue(new ListResult(page, result));
            }
        });
    }

    private void loadExpired(final int page) {
        queryRepository.getUsedCoupons(page, new ResultCallback<CouponPage>() {
            @Override
            public void callback(Result2<CouponPage> result) {
                expiredLiveData.setValue(new ListResult(page, result));
            }
        });
    }

    private void loadGifted(final int page) {
        queryRepository.getExpiredCoupons(page, new ResultCallback<CouponPage>() {
            @Override
            public void callback(Result2<CouponPage> result) {
                giftedLiveData.setValue(new ListResult(page, result));
            }
        });
    }

    /**
     * Posts the full reply, error included.
     */
    public void loadStatus() {
        queryRepository.getConfigStatus(new ResultCallback<CouponExchangeWrapper>() {
            @Override
            public void callback(Result2<CouponExchangeWrapper> result) {
                statusLiveData.setValue(result);
            }
        });
    }

    /**
     * Posts the redemption reply to messageLiveData whether it succeeded or not.
     */
    public void exchangeCode(String code) {
        queryRepository.exchangeCode(code, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                messageLiveData.setValue(result);
            }
        });
    }

    public CallbackLiveData<Result2<CouponExchangeWrapper>> getStatusLiveData() {
        return statusLiveData;
    }

    public CallbackLiveData<Result2<EmptyResult>> getMessageLiveData() {
        return messageLiveData;
    }

    /**
     * The loaders pass the page number as type.
     */
    public static class ListResult {
        public final int type;
        public final Result2<CouponPage> response;
        /**
         * Not final; the two-argument constructor leaves it false.
         */
        public boolean emptyPage;

        public ListResult(int type, Result2<CouponPage> response, boolean emptyPage) {
            this.type = type;
            this.response = response;
            this.emptyPage = emptyPage;
        }

        public ListResult(int type, Result2<CouponPage> response) {
            this.type = type;
            this.response = response;
        }
    }

    /**
     * Pairs a claim reply with the code and timestamp that produced it; all fields are public and
     * mutable.
     */
    public static class ShareResult {
        public Result2<CouponKeepStatus> response;
        public String code;
        public long timestamp;

        public ShareResult(Result2<CouponKeepStatus> response, String code, long timestamp) {
            this.response = response;
            this.code = code;
            this.timestamp = timestamp;
        }
    }
}

/*
 * Loads the first and later pages of coupon items into two streams, with page holding the last
 * page that loaded. loadFirstPage sets page to 1 right away, before the reply arrives.
 */
package cc.zenbefen.dongjia.coupon.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponItemList;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class CouponPageViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<CouponItemList>> firstPage = new CallbackLiveData<>();

    public final CallbackLiveData<Result2<CouponItemList>> nextPage = new CallbackLiveData<>();

    private int page;

    private final CouponService repository = CouponService.create(disposables);

    public void loadFirstPage() {
        page = 1;
        repository.getImTabCoupons(1, this::onFirstPageLoaded);
    }

    private void onFirstPageLoaded(Result2<CouponItemList> result) {
        firstPage.setValue(result);
    }

    /**
     * Requests page + 1 and advances page only on success, so a failed load retries the same
     * number. Two calls made before a reply both ask for the same page.
     */
    public void loadNextPage() {
        repository.getImTabCoupons(1 + page, this::onNextPageLoaded);
    }

    private void onNextPageLoaded(Result2<CouponItemList> result) {
        if (result.success) {
            page++;
        }
        nextPage.setValue(result);
    }
}

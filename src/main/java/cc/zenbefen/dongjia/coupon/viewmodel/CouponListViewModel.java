/*
 * Pages through assistance coupons into one in-memory list and runs a per-second countdown over
 * it. refresh and loadPage share the page counter, which advances only when a successful reply has
 * items. Each reply is checked against the page it asked for. Handler() binds to the Looper of the
 * thread that builds the view model, so countdown ticks run there.
 */
package cc.zenbefen.dongjia.coupon.viewmodel;

import android.os.Handler;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponGiftService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponDetail;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.List;

public class CouponListViewModel extends DisposableViewModel {

    private CallbackLiveData<String> errorMessage = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> noMore = new CallbackLiveData<>();
    private CallbackLiveData<Integer> status = new CallbackLiveData<>();
    private int page = 1;
    private List<CouponDetail> items = new ArrayList<>();
    private Runnable hideTimer;
    private Handler handler = new Handler();
    private CouponGiftService repository = CouponGiftService.create(disposables);

    public void refresh() {
        page = 1;
        loadPage();
    }

    public void loadPage() {
        // Captured so a stale reply can be spotted. If refresh resets page to 1 while page 3 is in
        // flight, the page 3 reply no longer matches and is dropped.
        final int requestedPage = page;
        repository.getAssistanceCoupons(page, new ResultCallback<List<CouponDetail>>() {
            @Override
            public void callback(Result2<List<CouponDetail>> result) {
                if (requestedPage != page) {
                    return;
                }
                if (result.success) {
                    // A first-page reply replaces the list instead of appending to it.
                    if (page == 1) {
                        items.clear();
                    }
                    if (result.data.size() > 0) {
                        for (CouponDetail coupon : result.data) {
                            // extraValue holds the remaining time plus the arrival time in
                            // milliseconds.
                            coupon.setExtraValue(coupon.getRemainTime() + System.currentTimeMillis());
                        }
                        items.addAll(result.data);
                        page++;
                    }
                    // Fewer than 20 items, including an empty reply, means there are no more
                    // pages.
                    noMore.setValue(result.data.size() >= 20 ? false : true);
                } else {
                    errorMessage.setValue(result.error.message);
                }
            }
        });
    }

    private void startCountdown() {
        stopCountdown();

        hideTimer = new Runnable() {

            @Override
            public void run() {
                tickCountdown();
            }
        };

        // Schedules a single tick one second from now.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tickCountdown();
            }
        }, 1000);
    }

    /**
     * Removes pending callbacks of hideTimer and nulls it, so a second call does nothing.
     */
    private void stopCountdown() {
        if (hideTimer != null) {
            handler.removeCallbacks(hideTimer);
            hideTimer = null;
        }
    }

    private void tickCountdown() {
        for (int index = 0; index < items.size(); index++) {
            CouponDetail item = items.get(index);
            // Items with status 1 are decremented even at zero or below; all others stop once they
            // reach zero.
            if (item.getProcessStatus() == 1 || item.getRemainTime() > 0) {
                item.setRemainTime(item.getRemainTime() - 1);
            }
        }
    }

    public CallbackLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public CallbackLiveData<Boolean> getNoMore() {
        return noMore;
    }

    /**
     * Returns the list itself, so callers see later clears and appends.
     */
    public List<CouponDetail> getItems() {
        return items;
    }
}

/*
 * Builds the coupon payment-result page as a mixed item list and polls once more for the payment
 * status. refresh fires three independent requests: pay status by balanceId, activity detail by
 * productId and sourceId, and a banner list. The first two write into the single OrderPageData at
 * index 0 of items, while a banner result is appended after it. When the first status reply is not
 * status 1, a once-a-second countdown runs on handler, pushing each value into pageData, and then
 * the status is requested again. Observers re-render on dataChanged and read items.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import android.os.Handler;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderActivityInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderPageData;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderStatusInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.ProductInfo;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

import java.util.ArrayList;
import java.util.List;

public class CouponPayViewModel extends DisposableViewModel {

    private int retryCount;
    /**
     * Plain flag for callers; it is set and read only through its accessors, and no request here
     * changes it.
     */
    private boolean loaded;

    private String orderId;
    private String balanceId;
    private String sourceId;
    private boolean splitOrder;
    private long productId;

    private CallbackLiveData<Boolean> dataChanged;
    private CallbackLiveData<String> errorMessage;

    private List<Object> items;
    private OrderRepository repository;
    private OrderPageData pageData;

    /**
     * Serves as a one-shot guard: 1 means the status has not yet started a countdown and 2 means
     * it has, so at most one countdown-and-recheck cycle happens per instance.
     */
    private int page;
    /**
     * Decremented before each display, so the first value shown is 15 and the last is 0.
     */
    private int countdownSeconds;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the view model.
     */
    private Handler handler;
    /**
     * Kept so that cancelCountdown can remove the posted tick.
     */
    private Runnable pendingTask;

    public CouponPayViewModel() {
        this.retryCount = 0;
        dataChanged = new CallbackLiveData<>();
        errorMessage = new CallbackLiveData<>();
        items = new ArrayList<>();
        repository = OrderRepository.create(disposables);
        pageData = new OrderPageData();
        page = 1;
        countdownSeconds = 16;
        handler = new Handler();

        // pageData is inserted first so it stays at index 0; banners are appended behind it.
        items.add(pageData);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * The three requests run independently and may finish in any order; each one that succeeds
     * fires dataChanged on its own.
     */
    public void refresh() {
        loadPayResult();
        loadProductDetail();
        loadBanner();
    }

    private void loadBanner() {
        repository.getHomeBannerList(11,
                new ResultCallback<BannerList>() {
                    @Override
                    public void callback(Result2<BannerList> result) {
                        // A missing or empty banner list is dropped without any event.
                        if (result.success && result.data.getBanners() != null
                                && result.data.getBanners().size() > 0) {
                            items.add(result.data);
                            dataChanged.setValue(true);
                        }
                    }
                });
    }

    public void loadProductDetail() {
        repository.getCouponProductDetail(productId, sourceId, new ResultCallback<OrderActivityInfo>() {
            @Override
            public void callback(Result2<OrderActivityInfo> result) {
                if (result.success) {
                    pageData.setActivityInfo(result.data);
                    dataChanged.setValue(true);
                }
            }
        });
    }

    public OrderActivityInfo getActivityInfo() {
        return pageData.getActivityInfo();
    }

    public void loadPayResult() {
        repository.getPayResult(balanceId, new ResultCallback<OrderStatusInfo>() {
            @Override
            public void callback(Result2<OrderStatusInfo> result) {
                if (result.success) {
                    pageData.setStatusInfo(result.data);

                    // Example: a first reply with status 0 moves page to 2 and starts the
                    // countdown; when that ends, a second reply with status 0 falls to the else
                    // branch and is shown as it is.
                    if (!(result.data.getStatus() == 1) && page == 1) {
                        page++;
                        scheduleCountdown();
                    } else {
                        dataChanged.setValue(true);
                    }
                } else {
                    // Only the status request reports failures; product and banner failures post
                    // nothing.
                    errorMessage.setValue(result.error.message);
                }
            }
        });
    }

    private void scheduleCountdown() {
        // Removes any tick still pending, so two tick chains never run at once.
        cancelCountdown();
        pendingTask = new CountdownTask();
        // Each tick posts the next one through scheduleCountdown, giving one tick per second.
        handler.postDelayed(pendingTask, 1000L);
    }

    public void cancelCountdown() {
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
    }

    public CallbackLiveData<Boolean> getDataChanged() {
        return dataChanged;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public boolean isSplitOrder() {
        return splitOrder;
    }

    public void setSplitOrder(boolean splitOrder) {
        this.splitOrder = splitOrder;
    }

    /**
     * Index of the first product in items, or the item count when there is none.
     */
    public int getProductStartIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ProductInfo) {
                return i;
            }
        }
        // Example: with items holding pageData and a banner list but no product, the loop finds
        // nothing and 2 is returned.
        return items.size();
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public List<Object> getItems() {
        return items;
    }

    public CallbackLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public int getRetryCount() {
        return retryCount;
    }

    class CountdownTask implements Runnable {

        @Override
        public void run() {
            // Example: starting from 16, the sixteenth tick leaves 0, so the recheck comes about
            // sixteen seconds after the first reply.
            countdownSeconds -= 1;
            pageData.setCountdown(countdownSeconds);
            dataChanged.setValue(true);
            if (countdownSeconds > 0) {
                scheduleCountdown();
            } else {
                // No further tick is posted on this path, so the countdown ends here.
                cancelCountdown();
                loadPayResult();
            }
        }
    }
}

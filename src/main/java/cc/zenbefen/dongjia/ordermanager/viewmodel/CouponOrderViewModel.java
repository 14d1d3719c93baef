/*
 * Drives a buyer's coupon-order screen with three independent server requests keyed by orderId:
 * the order balance item, the activity detail, and the order creation call. Each success stores
 * its payload in a field and fires a per-request live-data event, so an observer reacts to the
 * event and then reads the payload through the matching getter. Every failure posts its message to
 * the one shared errorMessage channel. setOrderId must run before any load, since orderId stays 0
 * until then.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderActivityInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.SellerOrderItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.SplitOrderInfo;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

/**
* @Description: 挂单抢购订单（买家）
*/
public class CouponOrderViewModel extends DisposableViewModel {

    /**
     * Key for all three requests; it is read when each request is issued, so changing it does not
     * affect requests already sent.
     */
    private long orderId;
    /**
     * Null until loadSellerItem succeeds; detailLoaded fires only after it is assigned.
     */
    private SellerOrderItem sellerOrderItem;
    private SplitOrderInfo splitOrderInfo;
    /**
     * Null until loadActivityInfo succeeds.
     */
    private OrderActivityInfo activityInfo;

    /**
     * Sent to addCouponOrder; setMode must run before addCouponOrder for a different value to take
     * effect.
     */
    private int mode = 1;

    /**
     * Only ever set to true; failures go to errorMessage instead, so an observer never sees false
     * here.
     */
    private CallbackLiveData<Boolean> detailLoaded;
    /**
     * Shared by all three requests, so an observer cannot tell from the message alone which call
     * failed.
     */
    private CallbackLiveData<String> errorMessage;
    private CallbackLiveData<Boolean> activityLoaded;
    /**
     * Emits the same object that is stored in splitOrderInfo.
     */
    private CallbackLiveData<SplitOrderInfo> splitInfoLiveData;

    private OrderRepository repository;

    public CouponOrderViewModel() {
        detailLoaded = new CallbackLiveData<>();
        errorMessage = new CallbackLiveData<>();
        activityLoaded = new CallbackLiveData<>();
        splitInfoLiveData = new CallbackLiveData<>();
        // Receives the inherited disposables container, so the repository shares this view model's
        // container.
        repository = OrderRepository.create(disposables);
    }

    /**
     * 加载订单详情信息
     */
    public void loadSellerItem() {
        repository.getCouponOrderBalance(orderId, new ResultCallback<SellerOrderItem>() {

            @Override
            public void callback(Result2<SellerOrderItem> result) {
                if (result.success) {
                    sellerOrderItem = result.data;
                    // The field is assigned before the event, so an observer reacting to
                    // detailLoaded can already read getSellerOrderItem.
                    detailLoaded.setValue(true);
                } else {
                    errorMessage.setValue(result.error.message);
                }
            }
        });
    }

    /**
     * 加载活动详情信息
     */
    public void loadActivityInfo() {
        // The second argument is null here, while the other callers pass a source id or an order
        // id.
        repository.getCouponProductDetail(orderId, null, new ResultCallback<OrderActivityInfo>() {

            @Override
            public void callback(Result2<OrderActivityInfo> result) {
                if (result.success) {
                    activityInfo = result.data;
                    activityLoaded.setValue(true);
                } else {
                    errorMessage.setValue(result.error.message);
                }
            }
        });
    }

    /**
     * 生成订单
     */
    public void addCouponOrder() {
        // mode is read at call time, so the latest setMode value is the one sent.
        repository.addCouponOrder(orderId, mode, new ResultCallback<SplitOrderInfo>() {

            @Override
            public void callback(Result2<SplitOrderInfo> result) {
                if (result.success) {
                    splitOrderInfo = result.data;
                    // The field is updated first, so getSplitOrderInfo matches the emitted value.
                    splitInfoLiveData.setValue(result.data);
                } else {
                    errorMessage.setValue(result.error.message);
                }
            }
        });
    }


    public SellerOrderItem getSellerOrderItem() {
        return sellerOrderItem;
    }

    public CallbackLiveData<Boolean> getDetailLoaded() {
        return detailLoaded;
    }

    public CallbackLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public CallbackLiveData<Boolean> getActivityLoaded() {
        return activityLoaded;
    }

    public int getMode() {
        return mode;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getOrderId() {
        return orderId;
    }

    public OrderActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public CallbackLiveData<SplitOrderInfo> getSplitInfoLiveData() {
        return splitInfoLiveData;
    }

    public SplitOrderInfo getSplitOrderInfo() {
        return splitOrderInfo;
    }
}

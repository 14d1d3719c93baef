/*
 * Loads a seller's coupon order detail and then its activity detail, one after the other.
 * loadOrderDetail fetches the order bundle by orderId; on success it stores the bundle and signals
 * detailLoaded. Then, only while activityInfo is still null, it requests the activity using the
 * coupon product id found in that bundle. Observers read the stored objects through the getters
 * after each event; only the order request reports errors.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderActivityInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

/**
* @Description: 挂单抢购订单（卖家）
*/
public class CouponSellerViewModel extends DisposableViewModel {

    private String orderId;

    private CallbackLiveData<Boolean> detailLoaded;
    private CallbackLiveData<Boolean> activityLoaded;

    private CallbackLiveData<String> errorMessage;

    private OrderDetailBundle orderDetailBundle;
    private OrderActivityInfo activityInfo;

    private OrderRepository repository;

    public CouponSellerViewModel() {
        detailLoaded = new CallbackLiveData<>();
        activityLoaded = new CallbackLiveData<>();
        errorMessage = new CallbackLiveData<>();
        repository = OrderRepository.create(disposables);
    }

    /**
     * 加载订单详情信息
     */
    public void loadOrderDetail() {
        // setOrderId must run first; orderId is also passed as the second argument of the activity
        // request.
        repository.getCouponOrderDetail(orderId, 2, new ResultCallback<OrderDetailBundle>() {

            @Override
            public void callback(Result2<OrderDetailBundle> result) {
                if (result.success) {
                    orderDetailBundle = result.data;
                    detailLoaded.setValue(true);
                    // Once activity info is loaded, later detail reloads skip this request; if it
                    // failed, the next successful detail load tries again.
                    if (activityInfo == null) {
                        loadActivityInfo();
                    }

                } else {
                    errorMessage.setValue(result.error.message);
                }
            }
        });
    }

    /**
     * Must run after orderDetailBundle is set, because the product id is read from it; its only
     * caller assigns the bundle first.
     */
    private void loadActivityInfo() {
        repository.getCouponProductDetail(orderDetailBundle.getOrderItem().getCouponProductId(), orderId, new ResultCallback<OrderActivityInfo>() {

            @Override
            public void callback(Result2<OrderActivityInfo> result) {
                // A failure posts nothing and leaves activityInfo null.
                if (result.success) {
                    activityInfo = result.data;
                    activityLoaded.setValue(true);
                }
            }
        });
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public CallbackLiveData<Boolean> getDetailLoaded() {
        return detailLoaded;
    }

    public CallbackLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public OrderDetailBundle getOrderDetailBundle() {
        return orderDetailBundle;
    }

    public OrderActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public CallbackLiveData<Boolean> getActivityLoaded() {
        return activityLoaded;
    }
}

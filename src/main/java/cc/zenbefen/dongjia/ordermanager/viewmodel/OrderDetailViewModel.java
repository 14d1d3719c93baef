/*
 * Loads an order's detail and, depending on what comes back, starts further requests whose results
 * land in separate observable fields. A successful detail load starts a logistics lookup for
 * statuses 4, 5 or 6, and an activity or crowdfunding lookup chosen by the first item's sale type.
 * These follow-up requests are started before orderDetail is published, but their results arrive
 * later through their own callbacks. Status code and object record loads are separate calls made
 * by the caller. Result2 fields pass success flags to observers, while the crowdfunding and
 * activity fields get only parsed, non-null data.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.ordermanager.OrderApi;
import cc.zenbefen.dongjia.ordermanager.datamodel.Crowdfunding;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;
import cc.zenbefen.dongjia.ordermanager.datamodel.ObjectRecord;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.ordermanager.utils.OrderInviteRequest;
import cc.zenbefen.dongjia.portal.ServiceCallback;
import cc.zenbefen.dongjia.portal.ServiceResult;

public class OrderDetailViewModel extends DisposableViewModel {

    /**
     * Published for both successful and failed detail loads.
     */
    public CallbackLiveData<Result2<OrderDetail>> orderDetail = new CallbackLiveData<>();
    public CallbackLiveData<Result2<ObjectRecord>> objectRecord = new CallbackLiveData<>();
    public CallbackLiveData<Result2<Integer>> statusCode = new CallbackLiveData<>();
    public CallbackLiveData<Result2<Logistics>> logistics = new CallbackLiveData<>();

    /**
     * Set only when the response parses to a non-null object; otherwise the previous value stays.
     */
    public CallbackLiveData<Crowdfunding> crowdfunding = new CallbackLiveData<>();
    public CallbackLiveData<OrderDetailInfo> activityInfo = new CallbackLiveData<>();

    private OrderRepository repository = OrderRepository.create(disposables);

    public void loadStatusCode(long itemId) {
        repository.getAuctionType(itemId, result -> onStatusCode(result));
    }

    /**
     * Forwards the result unchanged, whether it succeeded or failed.
     */
    private void onStatusCode(Result2<Integer> result) {
        boolean success = result.success;
        statusCode.setValue(result);
    }

    public void loadOrderDetail(String id) {
        repository.getOrderDetail(id, result -> onOrderDetail(result));
    }

    private void onOrderDetail(Result2<OrderDetail> result) {

        // On failure none of the follow-up requests run, but the failed result is still published
        // at the end.
        if (result.success) {
            OrderDetail.OrderInfo orderInfo = result.data.getOrder();

            // For example, status 5 requests logistics by the order id, while status 3 does not.
            if (orderInfo.getStatus() == 4
                    || orderInfo.getStatus() == 5
                    || orderInfo.getStatus() == 6) {
                loadLogistics(orderInfo.getId());
            }

            // Extra info depends on the sale type of the first item
            if (EmptyUtils.isNotEmpty(result.data.getOrderItems())) {

                OrderItems orderItem = result.data.getOrderItems().get(0);
                // Only the first item's sale type decides: DAHUO sends the order id and the buyer
                // id, CROWDFUNDING sends the item id, and any other type starts nothing.
                if (SaleType.DAHUO.get() == orderItem.getSaleType()) {
                    loadActivityInfo(orderInfo.getId(), result.data.getBuyer().getId());
                }
                else if (SaleType.CROWDFUNDING.get() == orderItem.getSaleType()) {
                    loadCrowdfunding(orderItem.getItemId());
                }
            }
        }

        orderDetail.setValue(result);
    }

    public void loadObjectRecord(String orderNo) {
        repository.getAuctionRecord(orderNo, result -> onObjectRecord(result));
    }

    /**
     * Failed record loads are dropped, so observers see only successes.
     */
    private void onObjectRecord(Result2<ObjectRecord> result) {
        if (result.success) {
            objectRecord.setValue(result);
        }
    }

    private void loadActivityInfo(String orderNo, long buyId) {
        OrderInviteRequest.requestInvite(0L, 0L, orderNo, buyId, (code, response) -> onActivityInfo(code, response));
    }

    /**
     * The code argument is not checked; whether anything is published depends only on parsing the
     * response into OrderDetailInfo.
     */
    private void onActivityInfo(int code, ServiceResult response) {
        OrderDetailInfo info = response.parseAs(OrderDetailInfo.class);
        if (info != null) {
            activityInfo.setValue(info);
        }
    }

    private void loadLogistics(String orderId) {
        repository.getLogisticsByOrderId(orderId, result -> onLogistics(result));
    }

    /**
     * Unlike object records, failed logistics results are published too.
     */
    private void onLogistics(Result2<Logistics> result) {
        logistics.setValue(result);
    }

    private void loadCrowdfunding(long itemId) {
        // The response code is not checked; a non-null parse is the only condition for publishing.
        OrderApi.fetchByItemId(itemId, new ServiceCallback() {
            @Override
            public void onResponse(int code, ServiceResult response) {
                Crowdfunding data = response.parseAs(Crowdfunding.class);
                if (data != null) {
                    crowdfunding.setValue(data);
                }
            }
        });
    }
}

/*
 * Loads an order's detail and, based on the sale type of its first item, fetches one follow-up:
 * crowdfunding data for a crowdfunding item, or invite data for a DAHUO item. orderLiveData
 * receives the detail result whatever happened. The follow-ups post to crowdfundingLiveData or
 * saleTypeLiveData only when their response parses. fetchCount passes a delivery notice straight
 * to the repository with the caller's callback.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.OrderApi;
import cc.zenbefen.dongjia.ordermanager.datamodel.Crowdfunding;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.ordermanager.utils.OrderInviteRequest;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;
import cc.zenbefen.dongjia.portal.ServiceResult;

public class OrderDispatchViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<OrderDetail>> orderLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<Crowdfunding> crowdfundingLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<OrderDetailInfo> saleTypeLiveData = new CallbackLiveData<>();

    private final OrderRepository orderRepository;

    public OrderDispatchViewModel() {
        orderRepository = OrderRepository.create(disposables);
    }

    public void loadOrder(final String orderNo) {
        orderRepository.getOrderDetail(orderNo, (result -> onOrderLoaded(result)));
    }

    /**
     * The follow-up is only started here; its result arrives through a separate LiveData,
     * independent of orderLiveData.
     */
    private void onOrderLoaded(Result2 result) {
        if (result.success) {
            // Only the first item's sale type is checked, and the crowdfunding lookup also uses
            // the first item's id. Other sale types get no follow-up.
            if (OrderRefundUtils.getFirstSaleType(((OrderDetail) result.data).getOrderItems()) == SaleType.CROWDFUNDING.get()) {
                loadCrowdfunding(((OrderDetail) result.data).getOrderItems().get(0).getItemId());
            } else if (OrderRefundUtils.getFirstSaleType(((OrderDetail) result.data).getOrderItems()) == SaleType.DAHUO.get()) {
                // The order's id is passed as the money order number, together with the buyer's
                // id, and the two leading arguments are fixed at zero.
                loadSaleInfo(((OrderDetail) result.data).getOrder().getId(),((OrderDetail) result.data).getBuyer().getId());
            }
        }
        orderLiveData.setValue(result);
    }

    private void loadCrowdfunding(long itemId) {
        OrderApi.fetchByItemId(itemId, (type, serviceResult) -> onCrowdfundingLoaded(type, serviceResult));
    }

    private void onCrowdfundingLoaded(int type, ServiceResult serviceResult) {
        // When parseAs yields null, nothing is posted, so observers get no event in that case.
        Crowdfunding crowdfunding = serviceResult.parseAs(Crowdfunding.class);
        if (crowdfunding != null) {
            crowdfundingLiveData.setValue(crowdfunding);
        }
    }

    private void loadSaleInfo(String monerOrderNo,long buyerId){
        OrderInviteRequest.requestInvite(0L, 0L, monerOrderNo, buyerId, (type, serviceResult) -> {
            onSaleInfoLoaded(type,serviceResult);
        });
    }

    private void onSaleInfoLoaded(int type, ServiceResult serviceResult){
        OrderDetailInfo orderDetailInfo = serviceResult.parseAs(OrderDetailInfo.class);
        if(orderDetailInfo!=null){
            saleTypeLiveData.setValue(orderDetailInfo);
        }
    }

    public void fetchCount(String monerOrderNo, ResultCallback<EmptyResult> result){
        orderRepository.notifyProxyDeliver(monerOrderNo,result);
    }
}

/*
 * Loads a logistics screen in two steps. loadItemDetail fetches the order, publishes its first
 * item to itemsData, and picks the tracking lookup: by logistics number when one is given, or by
 * the order's id otherwise. Both lookups publish to logisticsData, and a failed request sends its
 * error message to messageData.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

public class LogisticsViewModel extends DisposableViewModel {

    private OrderRepository orderRepository;

    private MutableLiveData<OrderItems> itemsData;
    private MutableLiveData<String> messageData;
    private MutableLiveData<Logistics> logisticsData;

    public LogisticsViewModel() {
        this.orderRepository = OrderRepository.create(disposables);
        this.itemsData = new MutableLiveData<>();
        this.messageData = new MutableLiveData<>();
        this.logisticsData = new MutableLiveData<>();
    }
    /**
     * logisticsId is captured so the callback can choose the lookup once the order arrives.
     */
    public void loadItemDetail(final String orderNo, final String logisticsId){
        orderRepository.getOrderDetail(orderNo,result -> onItemDetail(logisticsId,result));
    }
    private void onItemDetail(String logisticsId,Result2<OrderDetail> result) {
        if (result.success) {
            // An empty logisticsId falls back to the order's own id for the delivery-status
            // lookup; otherwise that number is queried directly.
            if(EmptyUtils.isEmpty3(logisticsId)){
                loadDeliveryStatus(result.data.getOrder().getId());
            }else {
                loadLogistics(logisticsId);
            }
            // Only the first order item is published, so the order must hold at least one item or
            // get(0) throws.
            itemsData.setValue(result.data.getOrderItems().get(0));
        } else {
            messageData.setValue(result.error.message);
        }
    }
    /**
     * 加载物流
     * @param logisticsNo 物流编号
     */
    public void loadLogistics(String logisticsNo) {

        orderRepository.getLogisticsByNo(logisticsNo, result -> onLogisticsLoaded(result));
    }

    private void onLogisticsLoaded(Result2 result) {
        if (result.success) {
            // A successful response without data leaves logisticsData unchanged, so observers get
            // no event.
            if (result.data != null) {
                this.logisticsData.setValue((Logistics) result.data);
            }
        } else {
            this.messageData.setValue(result.error.message);
        }
    }

    /**
     * 加载配送信息
     */
    public void loadDeliveryStatus(String orderId) {
        orderRepository.getLogisticsByOrderId(orderId, result -> onDeliveryStatusLoaded(result));
    }

    private void onDeliveryStatusLoaded(Result2 result) {
        if (result.success) {
            // Handled the same way as onLogisticsLoaded. Both lookups feed the one logisticsData,
            // so its value is whichever response arrived last.
            if (result.data != null) {
                logisticsData.setValue((Logistics) result.data);
            }
        } else {
            messageData.setValue(result.error.message);
        }
    }

    public MutableLiveData<OrderItems> getItemsData() {
        return itemsData;
    }

    public MutableLiveData<String> getMessageData() {
        return messageData;
    }

    public MutableLiveData<Logistics> getLogisticsData() {
        return logisticsData;
    }
}

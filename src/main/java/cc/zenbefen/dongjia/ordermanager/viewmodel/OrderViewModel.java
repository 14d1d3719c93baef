/*
 * Wraps ten single-shot order actions, each a repository call keyed by an order id. Every public
 * method passes a private method reference as the callback, and that method writes the unmodified
 * Result2 into the action's own live-data field. Observers therefore tell actions apart by field
 * and must check success themselves. No state is kept between calls, so the actions may be called
 * in any order.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

/**
* @Description: 订单相关请求
*/
public class OrderViewModel extends DisposableViewModel {

    /**
     * Each action has its own field; a failed call is published here too, not on a separate error
     * channel.
     */
    public final CallbackLiveData<Result2<EmptyResult>> deleteResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> confirmResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> remindResult = new CallbackLiveData<>();
    /**
     * The only action whose result carries data rather than EmptyResult.
     */
    public final CallbackLiveData<Result2<ListOrderDetail>> orderStatusResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> addressResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> closeResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> delayOrderResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> delayPayResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> payResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> updateNotesResult = new CallbackLiveData<>();

    private final OrderRepository repository = OrderRepository.create(disposables);

    private void postDeleteResult(Result2<EmptyResult> result) {
        deleteResult.setValue(result);
    }

    public void deleteOrder(String orderId) {
        // Nothing is checked here; the id goes straight to the repository.
        repository.deleteOrder(orderId, this::postDeleteResult);
    }

    private void postConfirmResult(Result2<EmptyResult> result) {
        confirmResult.setValue(result);
    }

    public void confirmOrder(String orderId) {
        repository.confirmOrder(orderId, this::postConfirmResult);
    }

    private void postRemindResult(Result2<EmptyResult> result) {
        remindResult.setValue(result);
    }

    public void remindSend(String orderId) {
        repository.remindSend(orderId, this::postRemindResult);
    }

    private void postOrderStatusResult(Result2<ListOrderDetail> result) {
        orderStatusResult.setValue(result);
    }

    public void getOrderStatus(String orderId) {
        repository.getOrderStatus(orderId, this::postOrderStatusResult);
    }

    private void postAddressResult(Result2<EmptyResult> result) {
        addressResult.setValue(result);
    }

    public void updateAddress(String orderId, String addressId) {
        // The repository takes addressId before orderId, so the two arguments are passed in the
        // reverse of this method's own order.
        repository.updateAddress(addressId, orderId, this::postAddressResult);
    }

    private void postCloseResult(Result2<EmptyResult> result) {
        closeResult.setValue(result);
    }

    public void closeOrder(String orderId) {
        repository.closeOrder(orderId, this::postCloseResult);
    }

    private void postDelayOrderResult(Result2<EmptyResult> result) {
        delayOrderResult.setValue(result);
    }

    public void delayOrder(String orderId) {
        repository.delayOrder(orderId, this::postDelayOrderResult);
    }

    private void postDelayPayResult(Result2<EmptyResult> result) {
        delayPayResult.setValue(result);
    }

    public void delayPay(String orderId) {
        repository.delayPay(orderId, this::postDelayPayResult);
    }

    private void postUpdateNotesResult(Result2<EmptyResult> result) {
        updateNotesResult.setValue(result);
    }

    public void updateNotes(String orderId, String notes) {
        // The notes pass through unchanged, with no length or content check here.
        repository.updateNotes(orderId, notes, this::postUpdateNotesResult);
    }
}

/*
 * Backs the buyer's customization list: pages of orders per tab, the default address, placing an
 * order, confirming receipt and resubmitting. Each call sets its own live data, so observers learn
 * which action finished from the field that changed, not from the payload, as three of them carry
 * only an EmptyResult.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CustomOrderList;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 买家的定制列表和列表上的操作。
 * payResult carries the receipt confirmation (the list then shows the row as received);
 * cancelResult carries the order placed with the address, whose failure the list only toasts.
 */
public class BuyerCustomOrderViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<CustomOrderList>> orderListResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<Address>> addressResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> cancelResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> reloadResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> payResult = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);
    private final AddressRepository addressRepository = AddressRepository.create(disposables);

    /**
     * tab: 0 全部 1 沟通中 2 制作中 3 已结束.
     */
    public void loadOrderList(int tab, int page) {
        // Each page is posted on its own to orderListResult.
        api.getBuyerList(tab, page, orderListResult::setValue);
    }

    /**
     * The default receiving address.
     */
    public void loadAddress() {
        // The 1 is passed to the repository as is.
        addressRepository.getDefaultAddress(1, addressResult::setValue);
    }

    public void submitPayment(long customizationId, String uaid) {
        // Placing the order with the chosen address id reports on cancelResult, not a field of its
        // own.
        api.createOrder(customizationId, uaid, cancelResult::setValue);
    }

    public void confirmReceipt(String orderId) {
        // Receipt confirmation reports on payResult.
        api.confirmReceipt(orderId, payResult::setValue);
    }

    public void resubmit(long customizationId) {
        // Resubmission reports on reloadResult.
        api.resubmit(customizationId, reloadResult::setValue);
    }
}

/*
 * Backs the buyer's view of one customization: its detail, paged progress, the order sheet, and
 * the actions on it. Confirming receipt, updating status and resubmitting all collapse their
 * result to success or error on the shared refreshData, so the screen reloads the same way after
 * any of them. Urging, placing the order and loading the default address each report on their own
 * field.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CustomProcessInfo;
import cc.zenbefen.dongjia.custom.datamodel.Customization;
import cc.zenbefen.dongjia.custom.datamodel.OrderPage;
import cc.zenbefen.dongjia.custom.datamodel.ReceiptInfo;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 买家一次定制的详情和进度，以及催促、重新提交、接受报价、确认收货。
 * refreshData tells that the status on the server moved (receipt confirmed, timer ran out,
 * resubmitted), so the screen reloads.
 */
public class CustomizationViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<CustomProcessInfo>> detailData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<OrderPage>> listData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<ReceiptInfo>> receiptData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<Void>> refreshData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<Customization>> customizationDetail = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> urgeResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> orderResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<Address>> addressResult = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);
    private final AddressRepository addressRepository = AddressRepository.create(disposables);

    public void loadDetail(long customizationId) {
        api.getProcessDetail(customizationId, detailData::setValue);
    }

    public void loadList(long customizationId, int page) {
        // Each progress page is posted alone to listData.
        api.getProcessList(customizationId, page, listData::setValue);
    }

    /**
     * The custom order sheet: what was asked and what was quoted.
     */
    public void loadOrder(long customizationId) {
        api.getReceipt(customizationId, receiptData::setValue);
    }

    public void confirmReceipt(String orderNo) {
        // The payload is dropped; only success or the error reaches refreshData.
        api.confirmReceipt(orderNo, result -> refreshData.setValue(toVoid(result)));
    }

    public void updateStatus(long customizationId, int type) {
        // The type is passed to refreshStatus unchanged.
        api.refreshStatus(customizationId, type, result -> refreshData.setValue(toVoid(result)));
    }

    public void resubmit(long customizationId) {
        api.resubmit(customizationId, result -> refreshData.setValue(toVoid(result)));
    }

    public void urge(long customizationId) {
        // Urging does not touch refreshData, so it does not reload the screen.
        api.urge(customizationId, urgeResult::setValue);
    }

    public void loadDefaultAddress() {
        // The 1 is passed to the repository as is.
        addressRepository.getDefaultAddress(1, addressResult::setValue);
    }

    public void submitOrder(long customizationId, String uaid) {
        // Places the order with the chosen address id; the result goes to orderResult, not
        // refreshData.
        api.createOrder(customizationId, uaid, orderResult::setValue);
    }

    private static Result2<Void> toVoid(Result2<EmptyResult> result) {
        // A successful EmptyResult becomes a success holding null; a failure keeps its error, so
        // observers of refreshData still see why it failed.
        return result.success ? new SuccessResult<Void>(null) : new ErrorResult<Void>(result.error);
    }
}

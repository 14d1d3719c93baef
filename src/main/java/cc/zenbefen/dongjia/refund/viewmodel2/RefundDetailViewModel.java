/*
 * Loads one refund's detail into detailLiveData and, separately, fetches the default address
 * through a callback the caller supplies. Both repositories are created from the inherited
 * disposables.
 */
package cc.zenbefen.dongjia.refund.viewmodel2;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;

public class RefundDetailViewModel extends DisposableViewModel {

    public CallbackLiveData<Result2<RefundDetail>> detailLiveData = new CallbackLiveData<>();

    private final RefundRepository  repository;
    private final AddressRepository addressRepository;

    {
        // The final fields are assigned in an instance initializer, which runs before any
        // constructor body, so both repositories exist before any load call.
        repository = RefundRepository.create(disposables);
        addressRepository = AddressRepository.create(disposables);
    }

    public void loadRefundDetail(long refundId) {
        repository.getRefundDetail(refundId, this::onRefundDetailLoaded);
    }

    private void onRefundDetailLoaded(Result2<RefundDetail> response) {
        detailLiveData.setValue(response);
    }

    /**
     * 获取默认地址
     *
     * @param callback 回调
     */
    public void loadAddress(ResultCallback<Address> callback) {
        // The address result goes straight to the caller's callback and is never kept in this view
        // model.
        addressRepository.getDefaultAddress(1, callback);
    }
}

/*
 * Loads the default address with type 1 and posts the Result2 on defaultAddress. Unlike
 * AddressSelectViewModel, the type is fixed here rather than chosen by the caller;
 * DefaultAddressFetcher passes 0 there.
 */
package cc.zenbefen.dongjia.address.viewmodel.address;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class DefaultAddressViewModel extends DisposableViewModel {
    public CallbackLiveData<Result2<Address>> defaultAddress = new CallbackLiveData<>();
    private final AddressRepository repository = AddressRepository.create(disposables);

    public void loadDefaultAddress() {
        repository.getDefaultAddress(1, this::onDefaultLoaded);
    }

    private void onDefaultLoaded(Result2<Address> result) {
        defaultAddress.setValue(result);
    }
}

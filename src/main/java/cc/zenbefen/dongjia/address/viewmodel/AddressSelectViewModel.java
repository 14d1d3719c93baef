/*
 * Holds the default address for DefaultAddressFetcher. loadDefaultAddress asks the repository
 * using the type it is given, and the reply is set on defaultAddress, which the fetcher observes.
 */
package cc.zenbefen.dongjia.address.viewmodel;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class AddressSelectViewModel extends DisposableViewModel {
    public final CallbackLiveData<Result2<Address>> defaultAddress = new CallbackLiveData<>();
    /**
     * Superclass construction finishes before this initializer runs, so disposables from
     * DisposableViewModel is already reachable here.
     */
    private final AddressRepository repository = AddressRepository.create(disposables);

    private void onDefaultAddressLoaded(Result2<Address> result) {
        defaultAddress.setValue(result);
    }

    public void loadDefaultAddress(int type) {
        repository.getDefaultAddress(type, this::onDefaultAddressLoaded);
    }
}

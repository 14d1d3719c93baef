/*
 * Backs an address list screen: it loads all addresses, sets one as the default or deletes one by
 * id, each through the repository, and posts every reply on its own LiveData. Nothing here reloads
 * the list after a delete or a default change; the caller has to call loadAddresses for a fresh
 * list.
 */
package cc.zenbefen.dongjia.address.viewmodel.address;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

public class AddressManageViewModel extends DisposableViewModel {

    /**
     * The area string is only stored and handed back through its getter and setter.
     */
    private String area;
    public CallbackLiveData<Result2<List<Address>>> addresses = new CallbackLiveData<>();
    public CallbackLiveData<Result2<EmptyResult>> setDefaultResult = new CallbackLiveData<>();
    public CallbackLiveData<Result2<EmptyResult>> deleteResult = new CallbackLiveData<>();
    private final AddressRepository repository = AddressRepository.create(disposables);


    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    private void onAddressesLoaded(Result2<List<Address>> result) {
        addresses.setValue(result);
    }

    public void loadAddresses() {
        repository.listAddresses(this::onAddressesLoaded);
    }

    public void setDefaultAddress(long id) {
        repository.setDefaultAddress(id, this::onSetDefaultResult);
    }

    private void onSetDefaultResult(Result2<EmptyResult> result) {
        setDefaultResult.setValue(result);
    }

    public void deleteAddress(long id) {
        repository.deleteAddress(id, this::onDeleteResult);
    }

    private void onDeleteResult(Result2<EmptyResult> result) {
        deleteResult.setValue(result);
    }
}

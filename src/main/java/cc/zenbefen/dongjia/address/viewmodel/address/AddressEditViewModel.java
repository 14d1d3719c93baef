/*
 * Submits new or edited addresses, either as the default address or as a normal one, and posts
 * each reply on its own LiveData so the screen can tell which of the four actions finished. Adds
 * take the area text the screen already knows and fill it into the returned address when the
 * server leaves it empty. Updates carry the address id and only return an EmptyResult.
 */
package cc.zenbefen.dongjia.address.viewmodel.address;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class AddressEditViewModel extends DisposableViewModel {

    /**
     * These values reach the repository as the address type: 0 for a normal address and 1 for the
     * default one.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_DEFAULT = 1;

    public CallbackLiveData<Result2<Address>> addDefaultResult = new CallbackLiveData<>();
    public CallbackLiveData<Result2<EmptyResult>> updateDefaultResult = new CallbackLiveData<>();
    public CallbackLiveData<Result2<Address>> addResult = new CallbackLiveData<>();
    public CallbackLiveData<Result2<EmptyResult>> updateResult = new CallbackLiveData<>();
    private AddressRepository repository = AddressRepository.create(disposables);

    public void addDefaultAddress(String addressCode, String username, String mobile, String address, String area) {
        repository.addAddress(addressCode,
                username,
                mobile,
                address,
                TYPE_DEFAULT,
                result -> onAddDefaultResult(area, result));
    }

    private void onAddDefaultResult(String area, Result2<Address> result) {

        // data is read only when success is true, so a successful add must carry an Address. For
        // example, if the returned area is null or "" and the caller passed "North District", the
        // posted address shows "North District"; a non-empty server area is kept.
        if (result.success && (result.data.area == null || "".equals(result.data.area))) {
            result.data.area = area;
        }
        addDefaultResult.setValue(result);
    }

    private void onUpdateDefaultResult(Result2<EmptyResult> result) {
        updateDefaultResult.setValue(result);
    }

    public void updateDefaultAddress(long id, String addressCode, String username, String mobile, String address) {
        repository.updateAddress(id,
                addressCode,
                username,
                mobile,
                address,
                TYPE_DEFAULT,
                this::onUpdateDefaultResult);
    }

    public void addAddress(String addressCode, String username, String mobile, String address, String area) {
        repository.addAddress(addressCode,
                username,
                mobile,
                address,
                TYPE_NORMAL,
                result -> onAddResult(area, result));
    }

    private void onAddResult(String area, Result2<Address> result) {
        // Same area fallback as onAddDefaultResult, but the result goes to addResult so the
        // normal-add flow is observed separately.
        if (result.success && (result.data.area == null || "".equals(result.data.area))) {
            result.data.area = area;
        }
        addResult.setValue(result);
    }

    private void onUpdateResult(Result2<EmptyResult> result) {
        updateResult.setValue(result);
    }

    public void updateAddress(long id, String addressCode, String username, String mobile, String address) {
        repository.updateAddress(id,
                addressCode,
                username,
                mobile,
                address,
                TYPE_NORMAL,
                this::onUpdateResult);
    }
}

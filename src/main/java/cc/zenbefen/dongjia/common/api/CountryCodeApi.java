package cc.zenbefen.dongjia.common.api;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.login.api.LoginApi;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The country (dial code) list of the older sign-in screens, loaded through LoginApi.
 */
public class CountryCodeApi {

    private static final CountryCodeApi INSTANCE = new CountryCodeApi();

    public static CountryCodeApi getInstance() {
        return INSTANCE;
    }

    /**
     * LOADING first, then SUCCESS with the list or ERROR with the server's message.
     */
    public LiveData<Resource<List<CountryCodeBean>>> loadCountryCodes() {
        final MutableLiveData<Resource<List<CountryCodeBean>>> result = new MutableLiveData<>();
        result.setValue(new Resource<>(Status.LOADING, null, null, 0));
        final CompositeDisposable disposables = new CompositeDisposable();
        LoginApi.create(disposables).fetchCountryCodes(response -> {
            if (response.success) {
                result.setValue(new Resource<>(Status.SUCCESS, response.data, null, 0));
            } else {
                result.setValue(new Resource<>(Status.ERROR, null, response.error.message, response.error.code));
            }
            disposables.dispose();
        });
        return result;
    }
}

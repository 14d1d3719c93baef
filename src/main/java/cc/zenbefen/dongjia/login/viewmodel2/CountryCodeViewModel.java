package cc.zenbefen.dongjia.login.viewmodel2;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.login.api.LoginApi;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches country codes and keeps the successful ones in memory for later reads.
 */
public class CountryCodeViewModel extends DisposableViewModel {

    public CallbackLiveData<Result2<List<CountryCodeBean>>> getCountryCodesLiveData() {
        return countryCodesLiveData;
    }

    private CallbackLiveData<Result2<List<CountryCodeBean>>> countryCodesLiveData = new CallbackLiveData<>();

    private List<CountryCodeBean> countryCodes = new ArrayList<>();

    private LoginApi api;

    public CountryCodeViewModel() {
        api = LoginApi.create(disposables);
    }


    public void loadCountryCodes() {
        api.fetchCountryCodes(new ResultCallback<List<CountryCodeBean>>() {
            @Override
            public void callback(Result2<List<CountryCodeBean>> result2) {
                // Only successful data is kept, and it replaces the contents of the held list in place,
                // so a later successful load holds only the latest entries. Failures still reach
                // observers through the LiveData.
                if (result2.success) {
                    countryCodes.clear();
                    countryCodes.addAll(result2.data);
                }
                countryCodesLiveData.setValue(result2);
            }
        });
    }

    /**
     * Returns the held list itself, so callers see later additions.
     */
    public List<CountryCodeBean> getCountryCodes() {
        return countryCodes;
    }
}

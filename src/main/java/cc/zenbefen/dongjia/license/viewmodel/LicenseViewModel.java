package cc.zenbefen.dongjia.license.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.license.api.LicenseService;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Fetches the address of the merchant entry agreement for MenLicenseActivity; each answer, success
 * or failure, is posted to the url LiveData.
 */
public class LicenseViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<Result2<String>> urlLiveData = new MutableLiveData<>();

    public LiveData<Result2<String>> getUrlLiveData() {
        return urlLiveData;
    }

    public void fetchUrl() {
        LicenseService.create(disposables).fetchLicenceUrl(urlLiveData::setValue);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}

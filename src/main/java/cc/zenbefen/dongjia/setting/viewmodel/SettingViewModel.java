/*
 * Wraps a SettingRepository that is built with the view model's disposables. loadSettings posts
 * the fetched settings into settingData, which screens observe through getSettingData. sendRequest
 * hands its result only to the caller's callback and leaves settingData untouched.
 */
package cc.zenbefen.dongjia.setting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.setting.api.SettingRepository;
import cc.zenbefen.dongjia.setting.datamodel.PrivilegeConfig;

/**
 * The user's message settings (v4/user/setting) and single switches (v4/user/setting/update).
 */
public class SettingViewModel extends DisposableViewModel {

    private final SettingRepository repository = SettingRepository.newInstance(disposables);

    private final MutableLiveData<Result2<PrivilegeConfig>> settingData = new MutableLiveData<>();

    /**
     * Exposed as LiveData so that only this class can post values.
     */
    public LiveData<Result2<PrivilegeConfig>> getSettingData() {
        return settingData;
    }

    public void loadSettings() {
        repository.fetchUserSetting(settingData::setValue);
    }

    /**
     * Sets one switch, e.g. ("isExpressPush", true); the caller gets the result.
     */
    public void sendRequest(String field, boolean value, ResultCallback<EmptyResult> callback) {
        // settingData is not refreshed here; call loadSettings again to see the change.
        repository.updateUserSetting(field, value, callback);
    }
}

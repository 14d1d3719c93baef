/*
 * View model that asks the setting repository for version info for a channel number and hands the
 * result to the caller's callback.
 */
package cc.zenbefen.dongjia.app.boot.version;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.setting.api.SettingRepository;
import cc.zenbefen.dongjia.setting.datamodel.AppVersionCheckBeanV4;

public class VersionChecker extends DisposableViewModel {
    private SettingRepository versionService;


    public void checkVersion(String channelNumber, ResultCallback<AppVersionCheckBeanV4> callback) {
        // Created on first use with this view model's disposables, then reused for later checks.
        if (versionService == null) {
            versionService = SettingRepository.newInstance(disposables);
        }
        versionService.fetchVersionV4(channelNumber, callback);
    }
}

/*
 * Loads UserSettings and mirrors three flags (proxy bidding, VIP visible, anonymous) into
 * LiveData, and pushes the proxy bidding state and rights into the BidderAnimationSettings
 * singleton. The setters change only the local LiveData. The update methods forward to repository
 * calls and report back through the caller's callback. settings is filled only by a successful
 * load, and hasProxyBiddingRights, getConfigProxyBiddingRule and the proxy bidding callback all
 * read it, so loadSettings must succeed before those are used.
 */
package cc.zenbefen.dongjia.user.settings;

import androidx.lifecycle.LiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.BidderAnimationSettings;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.UserSettings;

import java.util.List;

public class ProxyBiddingSettingsViewModel extends DisposableViewModel {

    public CallbackLiveData<Result2<UserSettings>> settingsData = new CallbackLiveData<>();

    //代理竞价
    public CallbackLiveData<Boolean> proxyBiddingEnabled = new CallbackLiveData<>();

    //VIP可见
    public CallbackLiveData<Boolean> vipVisible = new CallbackLiveData<>();

    //匿名状态
    public CallbackLiveData<Boolean> anonymousEnabled = new CallbackLiveData<>();

    /**
     * Null until a successful loadSettings.
     */
    private UserSettings settings;

    private UserService repository = UserService.create(disposables);

    public LiveData<Boolean> getVipVisibleData() {
        return vipVisible;
    }

    public LiveData<Boolean> getProxyBiddingEnabledData() {
        return proxyBiddingEnabled;
    }

    public LiveData<Result2<UserSettings>> getSettingsData() {
        return settingsData;
    }

    public void setVipVisible(boolean vipVisible) {
        this.vipVisible.setValue(vipVisible);
    }

    public void setAnonymousEnabled(boolean anonymousEnabled) {
        this.anonymousEnabled.setValue(anonymousEnabled);
    }

    public void setProxyBiddingEnabled(boolean proxyBiddingEnabled) {
        this.proxyBiddingEnabled.setValue(proxyBiddingEnabled);
    }

    public boolean isVipVisible2() {
        // A null value, as before the first load, counts as false.
        return vipVisible.getValue() == null ? false : vipVisible.getValue();
    }

    public boolean isAnonymousEnabled2() {
        return anonymousEnabled.getValue() != null && anonymousEnabled.getValue();
    }

    public boolean isProxyBiddingEnabled2() {
        return proxyBiddingEnabled.getValue() == null ? false : proxyBiddingEnabled.getValue();
    }

    public void loadSettings() {
        // Passes a null list to the repository call.
        repository.getUserSettings((List) null, result -> {
            onSettingsLoaded(result);
        });
    }

    private void onSettingsLoaded(Result2 result) {
        if (result.success) {
            // Kept for the later rights and rule queries.
            settings = (UserSettings) result.data;
            proxyBiddingEnabled.setValue(((UserSettings) result.data).isProxyBiddingEnabled());
            vipVisible.setValue(((UserSettings) result.data).isVipVisible());
            anonymousEnabled.setValue(((UserSettings) result.data).isAnonymousEnabled());

            // Keeps the singleton in step with the server's proxy bidding state and rights.
            BidderAnimationSettings.INSTANCE.setProxyBidding(((UserSettings) result.data).isProxyBiddingEnabled(), ((UserSettings) result.data).isHasProxyBiddingRights());

        }

        // Published whether or not the load succeeded.
        settingsData.setValue(result);

    }

    /**
     * Forwards enabled to the repository's setVipVisible call; the caller's callback gets the
     * result directly, and no LiveData changes.
     */
    public void updateProxyBidding(boolean enabled, ResultCallback<Boolean> callback) {
        repository.setVipVisible(enabled, callback);
    }

    /**
     * Forwards enabled to the repository's setAnonymousEnabled call; the caller's callback gets
     * the result directly.
     */
    public void updateVipVisible(boolean enabled, ResultCallback<Boolean> callback) {
        repository.setAnonymousEnabled(enabled, callback);
    }

    public void updateAnonymousEnabled(boolean enabled, ResultCallback<Boolean> callback) {
        // Forwards enabled to setProxyBiddingEnabled and updates the singleton before the caller
        // hears back.
        repository.setProxyBiddingEnabled(enabled, result -> {
            onProxyBiddingUpdated(enabled, callback, result);
        });
    }

    private void onProxyBiddingUpdated(boolean enabled, ResultCallback callback, Result2 result) {
        // On success, the singleton gets the new flag together with the rights from the loaded
        // settings, so settings must already be set.
        if (result.success) {
            //本地缓存竞价动画是否显示代理标签
            BidderAnimationSettings.INSTANCE.setProxyBidding(enabled, settings.isHasProxyBiddingRights());
        }
        // Invoked on success and on failure alike.
        callback.callback(result);
    }

    public boolean hasProxyBiddingRights() {
        return settings.isHasProxyBiddingRights();
    }

    public String getConfigProxyBiddingRule() {
        return settings.getConfigProxyBiddingRule();
    }

    public CallbackLiveData<Boolean> getAnonymousEnabledData() {
        return anonymousEnabled;
    }
}

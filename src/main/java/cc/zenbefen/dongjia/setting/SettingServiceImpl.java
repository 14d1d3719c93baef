/*
 * Serves the settings module to the rest of the app through the SettingService interface. Calls
 * that need the network go through a SettingRepository and report back asynchronously in Bundles
 * under fixed keys, such as "showBidderAnimation" and "jumpConfig". Plain getters read the
 * SettingManager singleton on every call and cache nothing here. Notification and subscription
 * calls go to NotificationSettingManager, NotificationDialogHelper and NotificationAlertDialog.
 * The subscription flag is written back only after an open succeeds.
 */
package cc.zenbefen.dongjia.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.service.model.SubscriptionResult;
import cc.zenbefen.dongjia.setting.api.SettingRepository;
import cc.zenbefen.dongjia.setting.datamodel.DisplayConfig;
import cc.zenbefen.dongjia.setting.datamodel.JumpConfig;
import cc.zenbefen.dongjia.setting.manager.SettingManager;
import cc.zenbefen.dongjia.setting.view.fragment.NotificationAlertDialog;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SettingServiceImpl implements SettingService {

    /**
     * Shared with the repository on the next line. Field initializers run in textual order, so
     * this must stay above repository or the repository would be built with null.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    private SettingRepository repository = SettingRepository.newInstance(composite);

    @Override
    public void getOfferDynamicEffect(Callback2<Bundle> callbackSuccess, Callback2<Bundle> callbackFail) {
        // Each response reaches at most one of the two callbacks: the success one when
        // result.success is true, the fail one otherwise. If the callback for that branch is null,
        // nothing is reported.
        repository.fetchEffectSetting(result -> {
            if (result.success) {
                if (callbackSuccess != null) {
                    DisplayConfig bean = result.data;

                    Bundle bundle = new Bundle();
                    // True only when both flags are on; for example, offer button enabled but
                    // isShow false gives false.
                    bundle.putBoolean("showBidderAnimation", bean.isOfferDynamicEffectButton() && bean.isShow());
                    callbackSuccess.callback(bundle);
                }
            } else {
                if (callbackFail != null) {
                    // Failure still delivers the same key, always false, so callers can read the
                    // Bundle the same way in both branches.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showBidderAnimation", false);
                    callbackFail.callback(bundle);
                }
            }
        });
    }

    @Override
    public void requestGlobalConfiguration() {
        // Asks SettingManager to refresh. The getters below read SettingManager directly, so what
        // they return depends on its state at the moment of each call.
        SettingManager.getInstance().refresh();
    }

    @Override
    public String getCraftUpdateText() {
        return SettingManager.getInstance().getHomeTitle();
    }

    @Override
    public String getUserDefaultBrief() {
        return SettingManager.getInstance().getBrandSlogan();
    }

    @Override
    public String getServicePhoneNumber() {
        return SettingManager.getInstance().getServicePhone();
    }

    @Override
    public String getUserNameModifyTimeLimitTip() {
        return SettingManager.getInstance().getNicknameTip();
    }

    @Override
    public String getDiscoverTabList() {
        // Returns SettingManager's getConfigJson string unchanged; any parsing is left to the
        // caller.
        return SettingManager.getInstance().getConfigJson();
    }

    @Override
    public String getSystemSettingsOrderUrl() {
        return SettingManager.getInstance().getOrderViewUrl();
    }

    @Override
    public String getSystemSettingsRefundUrl() {
        return SettingManager.getInstance().getRefundViewUrl();
    }

    @Override
    public String getSystemSettingsItemUrl() {
        return SettingManager.getInstance().getItemViewUrl();
    }

    @Override
    public void requestGlobalJumpInfo(int version, Callback2<Bundle> callback) {

        // The callback fires only when the request succeeds, data is non-null and the list has at
        // least one item. On failure or an empty list it is never called, so the caller gets no
        // signal at all.
        repository.fetchHomeJumpList(version, new ResultCallback<JumpConfig>() {
            @Override
            public void callback(Result2<JumpConfig> result) {
                if (result.success && result.data != null) {
                    List<JumpConfig.JumpConfigItem> configList = result.data.getJumpConfig();
                    if (EmptyUtils.isNotEmpty(configList)) {

                        Bundle bundle = new Bundle();
                        // A fresh Gson turns the item list into a JSON array string, so the
                        // receiver gets text and must parse it back itself.
                        bundle.putString("jumpConfig", new Gson().toJson(configList));
                        if (callback != null) {
                            callback.callback(bundle);
                        }
                    }
                }
            }
        });

    }

    @Override
    public String getShaiDanConfig() {
        return SettingManager.getInstance().getJumpConfig();
    }

    @Override
    public String getMinAppIdAuction() {

        return SettingManager.getInstance().getAuctionWxMpAppId();
    }

    @Override
    public String getMinAppIdBoard() {
        return SettingManager.getInstance().getWechatAppId();
    }

    @Override
    public String getMinAppTlID() {
        return SettingManager.getInstance().getTlWxMpAppId();
    }

    @Override
    public LiveData<Boolean> disableScreenCaptureLiveData() {
        // Hands out SettingManager's config-changed LiveData unchanged; what it emits and when is
        // decided there.
        return SettingManager.getInstance().getConfigChanged();
    }

    @Override
    public boolean isBlackMode() {
        return SettingManager.getInstance().isBlackMode();
    }

    @Override
    public boolean isSubscriptionSettingOn() {
        return NotificationSettingManager.getDefaultInstance().isSettingMarketOn();
    }

    @Override
    public boolean isShowNotificationDialog(Context context) {
        return NotificationDialogHelper.getInstance().shouldShowNotificationDialog(context);
    }

    @Override
    public void showNotificationDialog(FragmentActivity activity, FragmentManager manager, Callback2<Bundle> callback) {
        // A new dialog is built on every call and shown under the tag "NotificationAlertDialog".
        // Its listener ignores the clicked view and passes an empty Bundle to the callback.
        NotificationAlertDialog dialog = new NotificationAlertDialog();
        dialog.setListener(v -> {
            if (callback != null) {
                callback.callback(new Bundle());
            }
        });
        dialog.showDialog(manager, "NotificationAlertDialog");
    }

    @Override
    public void openSubscriptionSetting(Callback2<SubscriptionResult> callback) {
        // If the market flag is already on, success is reported at once with an empty Bundle and
        // openSubscription is not called.
        if (NotificationSettingManager.getDefaultInstance().isSettingMarketOn()) {
            if (callback != null)
                callback.callback(SubscriptionResult.success(new Bundle()));
        } else {
            NotificationSettingManager.getDefaultInstance().openSubscription(result -> {
                if (result.success) {
                    // The flag is stored before the callback runs, so a caller checking
                    // isSubscriptionSettingOn inside the callback already sees true.
                    NotificationSettingManager.getDefaultInstance().setSettingMarketOn(true);
                }
                if (callback != null) {
                    if (result.success) {
                        callback.callback(SubscriptionResult.success(new Bundle()));
                    } else {
                        // Passes the error's message and code through; this relies on a failed
                        // result carrying a non-null error.
                        callback.callback(SubscriptionResult.failure(result.error.message, result.error.code, new Bundle()));
                    }
                }
            });
        }
    }

    @Override
    public boolean isPipClose() {
        return SettingManager.getInstance().isPipClose();
    }


}

/*
 * One-time process initializer that keeps user-related global state current. The constructor
 * registers handlers on portal channels 10000 and 10001. It then starts three loads: user
 * settings, the offer dynamic effect and the app config. It also subscribes to a screen-capture
 * setting from SettingService. Results are written into BidderAnimationSettings,
 * NotificationSettingManager and AppConfig.sdkEnabled or the AppConfig menu config. A channel
 * 10000 message resets the bidding flags, and a 10001 message reloads the per-user settings.
 */
package cc.zenbefen.dongjia.user;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.setting.NotificationSettingManager;
import cc.zenbefen.dongjia.user.api.AuctionPopCache;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.UserSettings;
import io.reactivex.disposables.CompositeDisposable;

public class UserModule {

    private static UserModule instance;

    /**
     * Double-checked creation, so calls after the first do nothing and the listeners are
     * registered only once.
     */
    public static void init(Application application) {
        if (instance == null) {
            synchronized (UserModule.class) {
                if (instance == null) {
                    instance = new UserModule(application);
                }
            }
        }
    }

    private final UserService repository;

    private UserModule(Application application) {
        repository = UserService.create((CompositeDisposable) null);

        // A channel 10000 message clears both bidding flags and reinitializes the auction pop
        // cache. A channel 10001 message reloads user settings and the dynamic effect.
        PortalManager.getInstance().register(10000, (ChannelListener) (v, e) -> onLogout(v, e));
        PortalManager.getInstance().register(10001, (ChannelListener) this::onAccountRefresh);
        loadUserSettings();
        loadOfferDynamicEffect();
        loadAppConfig();

        SettingService disableScreen = ServiceFactory.create(SettingService.class);
        disableScreen.requestGlobalConfiguration();
        // The observer is never removed. This holds for the whole process, because the instance is
        // never cleared.
        disableScreen.disableScreenCaptureLiveData().observeForever(UserModule::onSdkEnabledChanged);
    }

    /**
     * Each setter here posts its own portal message, 10007 and 10016, so listeners see both flags
     * turn off.
     */
    private static void onLogout(int v, Bundle e) {
        BidderAnimationSettings.INSTANCE.setProxyBidding(false, false);
        BidderAnimationSettings.INSTANCE.setShowBidderAnimation(false);

        AuctionPopCache.getInstance().initStore();
    }

    private void onAccountRefresh(int v, Bundle e) {
        loadUserSettings();
        loadOfferDynamicEffect();

        AuctionPopCache.getInstance().initStore();
    }

    private static void onSdkEnabledChanged(Boolean enabled) {
        // A null value counts as disabled.
        AppConfig.sdkEnabled = enabled != null && enabled;
    }

    private void loadUserSettings() {
        // Without a login, no request is made and the flags keep their current values.
        if (!UserSession.INSTANCE.isLoggedIn()) {
            return;
        }

        // Names of the server-side settings to fetch in one request. The result is read back
        // through UserSettings getters.
        List<String> configs = new ArrayList<>();
        configs.add("hasProxyBiddingRights");
        configs.add("isProxyBiddingEnabled");
        configs.add("isMarketingNotificationEnabled");
        configs.add("isOfferExceedPushEnable");

        repository.getUserSettings(configs, UserModule::applyUserSettings);
    }

    /**
     * On success, result.data must be non-null. On failure, proxy bidding is forced off and the
     * push settings are left unchanged.
     */
    private static void applyUserSettings(Result2<UserSettings> result) {
        if (result.success) {
            NotificationSettingManager.getDefaultInstance().setPushSettings(
                    result.data.isMarketingPush(),
                    result.data.isSubscriptionPush(),
                    result.data.isExpressPush());
            BidderAnimationSettings.INSTANCE.setProxyBidding(
                    result.data.isProxyBiddingEnabled(),
                    result.data.isHasProxyBiddingRights());
        } else {
            BidderAnimationSettings.INSTANCE.setProxyBidding(false, false);
        }
    }

    private void loadAppConfig() {
        repository.getAppConfig(UserModule::applyAppConfig);
    }

    private void loadOfferDynamicEffect() {
        ServiceFactory.create(SettingService.class)
                .getOfferDynamicEffect(UserModule::onOfferDynamicEffect, UserModule::onOfferDynamicEffectFailed);
    }

    /**
     * A failed request still sets a config, built for the current build type, so AppConfig is
     * never left without one.
     */
    private static void applyAppConfig(Result2<MenuConfig> config) {
        if (config.success) {
            AppConfig.setConfig(config.data);
        } else {
            AppConfig.setConfig(MenuConfig.createForEnvironment(AppConfig.getBuildType()));
        }
    }

    /**
     * The success and failure handlers read the same key with default false. A result without the
     * key therefore turns the animation off.
     */
    private static void onOfferDynamicEffect(Bundle result) {
        BidderAnimationSettings.INSTANCE.setShowBidderAnimation(result.getBoolean("showBidderAnimation", false));
    }

    private static void onOfferDynamicEffectFailed(Bundle result) {
        BidderAnimationSettings.INSTANCE.setShowBidderAnimation(result.getBoolean("showBidderAnimation", false));
    }
}

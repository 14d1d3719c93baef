/*
 * Wires account events into a portal channel system: the one-time init registers a relogin handler
 * on channel 10000 and a login handler on channel 10001. Relogin ends the session, notifies
 * AccountDispatcher listeners, and then sends the user either to login or to the router's route
 * action. Login notifies listeners and refreshes the session's enabled flag.
 */
package cc.zenbefen.dongjia.account;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LoginService;

public class AccountInitializer {
    public static final String EXTRA_KEY_TO_LOGIN = "KEY_TO_LOGIN";

    private static AccountInitializer instance;

    private static final Object LOCK = new Object();

    private AccountInitializer(Application application) {
        PortalManager.getInstance().register(10000, (channelId, bundle) -> handleRelogin(channelId, bundle));
        PortalManager.getInstance().register(10001, (channelId, bundle) -> handleLogin(channelId, bundle));
    }

    private static void handleRelogin(int channelId, Bundle bundle) {
        if (UserSession.INSTANCE.isLoggedIn()) {
            // Checked again under LOCK so that two relogin events arriving together log out and
            // redirect only once.
            synchronized (LOCK) {
                if (UserSession.INSTANCE.isLoggedIn()) {

                    // Closes every activity except the one tagged with the main path before
                    // logging out.
                    ActivityStack.getInstance().finishExceptTag("/app/path/main");

                    UserSession.INSTANCE.logout();
                    AccountDispatcher.getInstance().onLogout(new AccountChangeEvent());

                    boolean toLogin = false;

                    if (bundle != null) {
                        toLogin = bundle.getBoolean(EXTRA_KEY_TO_LOGIN, false);
                    }

                    // With no top activity nothing is opened, though the logout and the listener
                    // notification have already happened.
                    Activity activity = ActivityStack.getInstance().getTopActivity();

                    if (activity != null) {

                        if (toLogin) {
                            ServiceFactory.create(LoginService.class).login(activity, null, null, null);
                        } else {
                            Router.getInstance().getRouteAction().navigate(activity);
                        }
                    }
                }
            }
        }
    }

    private static void handleLogin(int channelId, Bundle bundle) {
        AccountDispatcher.getInstance().onLogin(new AccountChangeEvent());

        // Runs after listeners are notified; the enabled flag is set to whether the session user
        // is a craftsman.
        UserSession.INSTANCE.setEnabled(UserSession.INSTANCE.isCraftsman());
    }

    public static void init(Application application) {
        // Repeat calls are no-ops, so the channel handlers are registered only once.
        if (instance == null) {
            synchronized (AccountInitializer.class) {
                if (instance == null) {
                    instance = new AccountInitializer(application);
                }
            }
        }
    }
}

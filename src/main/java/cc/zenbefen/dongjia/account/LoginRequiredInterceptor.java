/*
 * Route guard that requires a logged-in session. A logged-in user passes straight through;
 * otherwise the login service is started and the route waits for its outcome.
 */
package cc.zenbefen.dongjia.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.router.RouteAction;
import cc.zenbefen.dongjia.lib.router.RouteCallback;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;

public class LoginRequiredInterceptor extends RouteAction {
    @Override
    public void perform(Activity activity, Intent intent, String url, RouteCallback routeCallback) {
        if (!UserSession.INSTANCE.isLoggedIn()) {
            // The first callback given to login continues the route and the second fails it;
            // neither looks at the bundle it receives.
            ServiceFactory.create(LoginService.class).login(activity, new Callback2() {
                @Override
                public void callback(Object data) {
                    // The result must be a Bundle or null, since any other type throws
                    // ClassCastException here.
                    Bundle bundle = (Bundle) data;
                    handleResult(bundle);
                }

                public void handleResult(Bundle data) {
                    routeCallback.onSuccess();
                }
            }, new Callback2() {
                @Override
                public void callback(Object data) {
                    Bundle bundle = (Bundle) data;
                    handleResult(bundle);
                }

                public void handleResult(Bundle data) {
                    routeCallback.onFailure();
                }
            }, null);
        } else {
            routeCallback.onSuccess();
        }
    }
}

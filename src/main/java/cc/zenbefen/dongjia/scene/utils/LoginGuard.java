/*
 * Runs an action at once when the session is logged in, otherwise starts the login flow and runs
 * it from the login service's callback.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.app.Activity;
import android.os.Bundle;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;

public class LoginGuard {
    public static void runAfterLogin(Activity ctx, Runnable action) {
        if (UserSession.INSTANCE.isLoggedIn()) {
            if (action != null) {
                action.run();
            }
         } else {
            // The action runs whenever the login service invokes this callback; the passed data is
            // cast to Bundle but not read.
            ServiceFactory.create(LoginService.class).login(ctx, new Callback2() {
                @Override
                public void callback(Object data) {
                    runPending((Bundle)data);
                }

                private void runPending(Bundle data) {
                    if (action != null) {
                        action.run();
                    }
                }
            }, null, null);
        }
    }
}

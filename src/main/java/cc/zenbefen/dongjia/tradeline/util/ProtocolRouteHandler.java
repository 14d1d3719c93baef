/*
 * Route step that lets navigation continue only after the user-service checks pass. It first calls
 * tryShowProtocols and then queryProtocol(1). If the query reports true, the route callback
 * succeeds at once. Otherwise the login screen is started for a result, and the route succeeds
 * only if that screen returns RESULT_OK. A cancel or any other result code leaves the route
 * callback uncalled.
 */
package cc.zenbefen.dongjia.tradeline.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.RouteAction;
import cc.zenbefen.dongjia.lib.router.RouteCallback;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;

public class ProtocolRouteHandler extends RouteAction {
    @Override
    public void perform(Activity activity, Intent param, String action, RouteCallback callback) {
        ServiceFactory.create(UserService.class).tryShowProtocols(activity, new Callback2() {
            @Override
            public void callback(Object bundle) {
                // The Bundle is cast from the generic callback value, but only its arrival
                // matters; its contents are not read.
                onProtocolsShown((Bundle) bundle);
            }

            public void onProtocolsShown(Bundle data) {
                ServiceFactory.create(UserService.class).queryProtocol(1, new Callback2() {
                    @Override
                    public void callback(Object success) {
                        // The value must be a non-null Boolean, because it is unboxed by the if in
                        // onQueryResult.
                        onQueryResult((Boolean) success);
                    }

                    public void onQueryResult(Boolean success) {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            // The login screen is started with request code 0. Only its result
                            // code is checked, not the returned data.
                            Router.getInstance().requireLogin(false).startForResult(activity, 0, new ActivityResultCallback2() {
                                @Override
                                public void onResult(int requestCode, int resultCode, Intent data) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        callback.onSuccess();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });
            }
        });
    }
}

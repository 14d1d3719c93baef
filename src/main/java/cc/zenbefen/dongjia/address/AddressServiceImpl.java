/*
 * Implements AddressService by delegating to AddressManager.requireAddress. onSuccess and
 * onFailure both go to the success callback, and onSkipped goes to the skipped callback. Each is
 * called with a null bundle, and null callbacks are skipped.
 */
package cc.zenbefen.dongjia.address;

import android.app.Activity;
import android.os.Bundle;

import cc.zenbefen.dongjia.service.AddressService;
import cc.zenbefen.dongjia.service.Callback2;

public class AddressServiceImpl implements AddressService {

    @Override
    public void checkHasReturnAddress(Activity activity, final Callback2<Bundle> successCallback, final Callback2<Bundle> skippedCallback) {
        AddressManager.getInstance().requireAddress(activity, new AddressManager.AddressCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    successCallback.callback(null);
                }
            }

            @Override
            public void onFailure() {
                // An existing address arrives as onFailure, so it is also forwarded as success and
                // the caller carries on either way.
                if (successCallback != null) {
                    successCallback.callback(null);
                }
            }

            @Override
            public void onSkipped() {
                if (skippedCallback != null) {
                    skippedCallback.callback(null);
                }
            }
        });

    }
}

/*
 * Opens the address edit or address choose screen for a result on behalf of one activity. Each
 * callback receives the Address from the "result" extra on RESULT_OK with the matching request
 * code, and null for any other result.
 */
package cc.zenbefen.dongjia.address;

import android.app.Activity;
import android.content.Intent;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.ResultCallback;

public class AddressRouter {
    /**
     * Public request code for choosing, while the edit code stays private; both are checked
     * against the result before the extra is read.
     */
    public static final int REQUEST_CHOOSE_ADDRESS = 1000;
    private static final int REQUEST_EDIT_ADDRESS = 1002;

    private Activity activity;

    private AddressRouter(Activity activity) {
        this.activity = activity;
    }

    public static AddressRouter of(Activity activity) {
        return new AddressRouter(activity);
    }

    public void openEditAddress(final ResultCallback<Address> callback) {
        Router2.from(activity)
                .putInt("classify", 2)
                .goForResult("dj://app/user/address/edit", REQUEST_EDIT_ADDRESS,
                        new ActivityResultCallback2() {
                            @Override
                            public void onResult(int requestCode, int resultCode, Intent data) {
                                // A cancelled screen or a mismatched request code yields null
                                // rather than an address.
                                if (requestCode == REQUEST_EDIT_ADDRESS && resultCode == Activity.RESULT_OK) {
                                    Address address = (Address) data.getSerializableExtra("result");
                                    callback.onResult(address);
                                } else {
                                    callback.onResult(null);
                                }
                            }

                            // On this path the callback is never invoked, unlike the null result
                            // from onResult.
                            @Override
                            public void onCancel() {

                            }
                        });
    }

    public void openChooseAddress(final ResultCallback<Address> callback) {
        Router2.from(activity)
                .putBoolean("chooseItem", true)
                .goForResult("dj://app/user/address/choose", REQUEST_CHOOSE_ADDRESS,
                        new ActivityResultCallback2() {
                            @Override
                            public void onResult(int requestCode, int resultCode, Intent data) {
                                if (requestCode == REQUEST_CHOOSE_ADDRESS && resultCode == Activity.RESULT_OK) {
                                    Address address = (Address) data.getSerializableExtra("result");
                                    callback.onResult(address);
                                } else {
                                    callback.onResult(null);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
    }

    /**
     * The older order screens' names for openChooseAddress and openEditAddress.
     */
    public void chooseAddress(final ResultCallback<Address> callback) {
        openChooseAddress(callback);
    }

    public void editAddress(final ResultCallback<Address> callback) {
        openEditAddress(callback);
    }
}

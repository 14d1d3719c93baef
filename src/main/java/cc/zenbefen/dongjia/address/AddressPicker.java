package cc.zenbefen.dongjia.address;

import android.app.Activity;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.lib.util.ResultCallback;

/**
 * Picks one of the buyer's addresses for the older order detail (AddressRouter).
 */
public class AddressPicker {

    private final AddressRouter router;

    private AddressPicker(Activity activity) {
        router = AddressRouter.of(activity);
    }

    public static AddressPicker with(Activity activity) {
        return new AddressPicker(activity);
    }

    /**
     * No address on the order yet: the buyer picks one.
     */
    public void loadDefault(ResultCallback<Address> callback) {
        router.openChooseAddress(callback);
    }

    public void select(ResultCallback<Address> callback) {
        router.openChooseAddress(callback);
    }
}

package cc.zenbefen.dongjia.address;

import android.app.Activity;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.lib.util.ResultCallback;

/**
 * Picks one of the buyer's addresses, or adds one, for the older order screens (AddressRouter).
 */
public class AddressSelector {

    private final AddressRouter router;

    private AddressSelector(Activity activity) {
        router = AddressRouter.of(activity);
    }

    public static AddressSelector with(Activity activity) {
        return new AddressSelector(activity);
    }

    public void select(ResultCallback<Address> callback) {
        router.openChooseAddress(callback);
    }

    public void add(ResultCallback<Address> callback) {
        router.openEditAddress(callback);
    }
}

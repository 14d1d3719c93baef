package cc.zenbefen.dongjia.observer;

import android.content.Context;

import cc.zenbefen.dongjia.model.Address;
import cc.zenbefen.dongjia.receiver.AddressBroadcaster;

/**
 * Tells the address lists that an address was added or changed on the server, so they load
 * again (AddressBroadcaster's change without an address).
 */
public final class AddressStore {

    private AddressStore() {
    }

    public static void add(Context context, Address address) {
        AddressBroadcaster.sendAddressChanged(context, null);
    }

    public static void update(Context context, Address address) {
        AddressBroadcaster.sendAddressChanged(context, null);
    }
}

/*
 * Static senders build an intent limited to this app's package, with the address as an extra, and
 * broadcast it. An instance registers itself for both actions and sends each broadcast it gets to
 * one of three hooks that do nothing until a subclass overrides them. Call register and unregister
 * on the same context as a pair, because Android throws when unregisterReceiver is given a
 * receiver that is not registered.
 */
package cc.zenbefen.dongjia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cc.zenbefen.dongjia.data.network.bean.Address;

/**
 * Address changes of the older address screens. The editing screen sends them; a list screen
 * registers a subclass and hears an added address (onAdded), an edited one (onUpdated), or a
 * change that carries no address (onChanged).
 */
public class AddressBroadcaster extends BroadcastReceiver {

    public static final String ACTION_ADDRESS_ADDED = "cc.zenbefen.dongjia.receiver.AddressBroadcaster.ACTION_ADDRESS_ADDED";
    public static final String ACTION_ADDRESS_CHANGED = "cc.zenbefen.dongjia.receiver.AddressBroadcaster.ACTION_ADDRESS_CHANGED";
    public static final String EXTRA_ADDRESS = "address";

    public static void sendAddressAdded(Context context, Address address) {
        send(context, ACTION_ADDRESS_ADDED, address);
    }

    public static void sendAddressChanged(Context context, Address address) {
        send(context, ACTION_ADDRESS_CHANGED, address);
    }

    private static void send(Context context, String action, Address address) {
        Intent intent = new Intent(action);
        // Limiting the intent to this package keeps the address inside the app, so receivers in
        // other apps never get it.
        intent.setPackage(context.getPackageName());
        // onReceive reads this back with getSerializableExtra and casts it to Address, so the
        // value has to go in as a Serializable.
        intent.putExtra(EXTRA_ADDRESS, address);
        context.sendBroadcast(intent);
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ADDRESS_ADDED);
        filter.addAction(ACTION_ADDRESS_CHANGED);
        // Android 13 added the exported flag for runtime receivers, and RECEIVER_NOT_EXPORTED
        // stops other apps from sending to this one. Earlier versions only have the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Address address = (Address) intent.getSerializableExtra(EXTRA_ADDRESS);
        // The action is checked before the extra. An added broadcast always goes to onAdded, even
        // when its address is null. Any other action goes to onUpdated when it carries an address
        // and to onChanged when it does not, so sendAddressChanged(context, null) ends in
        // onChanged.
        if (ACTION_ADDRESS_ADDED.equals(intent.getAction())) {
            onAdded(address);
        } else if (address != null) {
            onUpdated(address);
        } else {
            onChanged();
        }
    }

    /**
     * The three hooks do nothing by default, so a subclass overrides only the cases it needs.
     */
    public void onAdded(Address address) {
    }

    public void onUpdated(Address address) {
    }

    public void onChanged() {
    }
}

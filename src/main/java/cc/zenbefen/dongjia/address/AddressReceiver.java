/*
 * Base receiver for address changes broadcast within this app. Subclasses implement the three
 * callbacks and register for some or all of the actions. The static senders address the intent to
 * this app's own package, with the Address as a Serializable extra where one applies. onReceive
 * dispatches on the action.
 */
package cc.zenbefen.dongjia.address;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

public abstract class AddressReceiver extends BroadcastReceiver {
    /**
     * The actions are package-private; code elsewhere sends them through the static helpers below.
     */
    final static String ACTION_UPDATE_ADDRESS = "cc.zenbefen.dongjia.receiver.AddressReceiver.ACTION_UPDATE_ADDRESS";
    final static String ACTION_ADD_ADDRESS = "cc.zenbefen.dongjia.receiver.AddressReceiver.ACTION_ADD_ADDRESS";
    final static String ACTION_REMOVE_ADDRESS = "cc.zenbefen.dongjia.receiver.AddressReceiver.ACTION_REMOVE_ADDRESS";

    /**
     * Update and add broadcasts carry the Address under this key; remove carries no extra.
     */
    final static String EXTRA_ADDRESS = "address";

    public AddressReceiver() {
    }

    public void register(Context context, String... actions) {
        IntentFilter filter = new IntentFilter();
        // When isEmpty3 reports no actions, the filter stays empty and the receiver matches no
        // broadcast.
        if (!EmptyUtils.isEmpty3(actions)) {
            for (String action : actions)
                filter.addAction(action);
        }
        // On API 33 and up, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching
        // this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        // Must pair with a register on the same context; Android throws IllegalArgumentException
        // for a receiver that is not registered.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unknown actions are ignored. The Address passed on is null if the extra is missing.
        if (ACTION_UPDATE_ADDRESS.equals(intent.getAction())) {
            onAddressUpdated((Address) intent.getSerializableExtra(EXTRA_ADDRESS));
        } else if (ACTION_ADD_ADDRESS.equals(intent.getAction())) {
            onAddressAdded((Address) intent.getSerializableExtra(EXTRA_ADDRESS));
        } else if (ACTION_REMOVE_ADDRESS.equals(intent.getAction())) {
            onAddressRemoved();
        }
    }

    public abstract void onAddressUpdated(Address address);

    public abstract void onAddressAdded(Address address);

    public abstract void onAddressRemoved();

    public void registerAll(Context context) {
        register(context,
                ACTION_UPDATE_ADDRESS,
                ACTION_ADD_ADDRESS,
                ACTION_REMOVE_ADDRESS);
    }

    public static void sendUpdateBroadcast(Context context, Address address) {
        Intent intent = new Intent(ACTION_UPDATE_ADDRESS);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ADDRESS, address);
        context.sendBroadcast(intent);
    }

    public static void sendAddBroadcast(Context context, Address address) {
        Intent intent = new Intent(ACTION_ADD_ADDRESS);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ADDRESS, address);
        context.sendBroadcast(intent);
    }

    public static void sendRemoveBroadcast(Context context) {
        Intent intent = new Intent(ACTION_REMOVE_ADDRESS);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}

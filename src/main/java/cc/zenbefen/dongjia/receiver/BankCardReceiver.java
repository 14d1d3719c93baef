/*
 * Each static sender puts the card in an intent limited to this app's package and broadcasts it. A
 * registered instance turns each broadcast into two hook calls, and the hooks do nothing until a
 * subclass overrides them. Call register and unregister on the same context as a pair, since
 * Android throws when a receiver that was never registered is unregistered.
 */
package cc.zenbefen.dongjia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cc.zenbefen.dongjia.model.BankCard;

/**
 * Bank card changes of the older withdrawal screens. The screen that adds or deletes a card sends
 * them; a screen showing cards registers a subclass and hears an added card (onCardAdded,
 * onBankCardAdded) or a deleted one (onCardDeleted, onBankCardChanged).
 */
public class BankCardReceiver extends BroadcastReceiver {

    public static final String ACTION_CARD_ADDED = "cc.zenbefen.dongjia.receiver.BankCardReceiver.ACTION_CARD_ADDED";
    public static final String ACTION_CARD_DELETED = "cc.zenbefen.dongjia.receiver.BankCardReceiver.ACTION_CARD_DELETED";
    public static final String EXTRA_CARD = "card";

    public static void sendCardAdded(Context context, BankCard card) {
        send(context, ACTION_CARD_ADDED, card);
    }

    public static void sendCardDeleted(Context context, BankCard card) {
        send(context, ACTION_CARD_DELETED, card);
    }

    private static void send(Context context, String action, BankCard card) {
        Intent intent = new Intent(action);
        // Limiting the intent to this package keeps card data inside the app.
        intent.setPackage(context.getPackageName());
        // onReceive reads this with getSerializableExtra and casts it to BankCard, so the card
        // must be stored as a Serializable.
        intent.putExtra(EXTRA_CARD, card);
        context.sendBroadcast(intent);
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CARD_ADDED);
        filter.addAction(ACTION_CARD_DELETED);
        // The exported flag exists from Android 13, and RECEIVER_NOT_EXPORTED keeps other apps
        // from sending to this receiver. Older versions take the two-argument form.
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
        // The card can be null when a sender passed null or left the extra out. It is handed on
        // unchanged, so the hooks have to handle null.
        BankCard card = (BankCard) intent.getSerializableExtra(EXTRA_CARD);
        // Each action calls two hooks in a fixed order: added calls onCardAdded and then
        // onBankCardAdded, and deleted calls onCardDeleted and then onBankCardChanged. A subclass
        // can override either name of the pair. Any other action is ignored.
        if (ACTION_CARD_ADDED.equals(intent.getAction())) {
            onCardAdded(card);
            onBankCardAdded(card);
        } else if (ACTION_CARD_DELETED.equals(intent.getAction())) {
            onCardDeleted(card);
            onBankCardChanged(card);
        }
    }

    public void onCardAdded(BankCard card) {
    }

    public void onCardDeleted(BankCard card) {
    }

    public void onBankCardAdded(BankCard card) {
    }

    public void onBankCardChanged(BankCard card) {
    }
}

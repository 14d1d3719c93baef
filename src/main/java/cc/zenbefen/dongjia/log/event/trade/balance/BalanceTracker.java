package cc.zenbefen.dongjia.log.event.trade.balance;

import android.content.Context;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * The balance (settlement) a checkout is paying; reported once it is known.
 */
public class BalanceTracker {

    private static String balanceId;

    public static void setBalanceId(String id) {
        balanceId = id;
    }

    public static void report(Context context) {
        EventTracker.create().trackTrigger("balance")
                .addProperty("balance_id", balanceId)
                .send();
    }
}

/*
 * Shared string key constants, so senders and readers use identical keys.
 */
package cc.zenbefen.dongjia.user.util;

public class IntentExtras {

    public static final String UID_EXTRA_KEY = "INTENT_KEY_UID";

    public static final String NUM_EXTRA_KEY = "NUM";
}

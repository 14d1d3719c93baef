/*
 * Lists the sources a chat message can come from.
 */
package cc.zenbefen.dongjia.im;

public enum DJMessageType {
    FROM_PRODUCT,
    FROM_NORMAL_ORDER,
    FROM_AUCTION_ORDER,
    FROM_SEND_GOODS;

    /**
     * Returns the declaration position, so FROM_AUCTION_ORDER gives 2; the fallback 0 is never
     * reached.
     */
    public int value() {
        DJMessageType[] values = DJMessageType.values();
        for (int i = 0, len = values.length; i < len; i++) {
            DJMessageType value = values[i];
            if (value == this) {
                return i;
            }
        }
        return 0;
    }

}

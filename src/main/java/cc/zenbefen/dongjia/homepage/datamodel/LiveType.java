/*
 * Pairs the two live types with the codes 1 and 2, which get returns as boxed Integers.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

public enum LiveType {
    TYPE_LIVE(1), TYPE_LIVE_AUCTION(2);

    private Integer code;

    LiveType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}

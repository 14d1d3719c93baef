/*
 * Holds the one activity style, ACTIVITY, whose integer code 1 is returned by get().
 */
package cc.zenbefen.dongjia.data.enums;

public enum MarketTabActivityStyle {

    /**
     * 图文活动
     */
    ACTIVITY(1);

    private final Integer code;

    MarketTabActivityStyle(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }

}

/*
 * Maps purchase limit modes to integer codes through get(): SINGLE is 1 and GROUP is 2.
 */
package cc.zenbefen.dongjia.data.enums;

public enum LimitType {

    /**
     * 单人限购
     */
    SINGLE(1),

    /**
     * 集单限购
     */
    GROUP(2);

    private Integer code;

    LimitType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}

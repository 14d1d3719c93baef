/*
 * Maps goods kinds to integer codes through get(): SELLING is 1 and CUSTOM is 2.
 */
package cc.zenbefen.dongjia.data.enums;

public enum GoodsType {

    /**
     * 选品
     */
    SELLING(1),

    /**
     * 定制
     */
    CUSTOM(2);

    private Integer code;

    GoodsType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}

package cc.zenbefen.dongjia.shopcart.util;

/**
 * Maps the goods kinds to integer codes, 1 and 2, read through get().
 */
public enum GoodsType {
    SELLING(1),
    CUSTOM(2),
    ;
    private Integer code;
    GoodsType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}

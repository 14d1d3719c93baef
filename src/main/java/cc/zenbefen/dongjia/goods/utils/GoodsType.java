/*
 * Two goods types, each tied to a boxed Integer code: SELLING is 1 and CUSTOM is 2. get returns
 * the code.
 */
package cc.zenbefen.dongjia.goods.utils;

/**
 * <pre>
 *    @description : 商品类型
 * </pre>
 */
public enum GoodsType {
    SELLING(1),
    CUSTOM(2);

    private Integer code;

    private GoodsType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}

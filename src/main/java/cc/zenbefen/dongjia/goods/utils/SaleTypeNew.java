/*
 * Four sale types mapped to boxed Integer codes 1 to 4 in declaration order; get returns the code.
 */
package cc.zenbefen.dongjia.goods.utils;

/**
 * <pre>
 *    @description : 新商品类型
 * </pre>
 */
public enum SaleTypeNew {
    NORMAL(1),
    AUCTION(2),
    DAHUO(3),
    CROWDFUNDING(4);

    private Integer code;

    SaleTypeNew(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}

package cc.zenbefen.dongjia.data.enums;

/**
 * 拍卖品 类型
 */
public enum SaleType {
    NORMAL(0),// 普通商品
    AUCTION(1),// 拍卖
    DAHUO(2),// 大货
    CROWDFUNDING(3),// 众筹
    BARGAIN(6), // 议价
    /**
     * Codes are sparse, so convert by matching get(), never by ordinal().
     */
    CUSTOM(60);

    private Integer code;

    SaleType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return this.code;
    }
}

package cc.zenbefen.dongjia.ordermanager.enums;

/**
 * <p>
 * 销售类型：0 一口价，1 拍卖，2 打货，3 众筹,60 私人定制
 */
public enum SaleType {
    /**
     * Send get(), not ordinal(): CUSTOM has ordinal 5 but code 60.
     */
    NORMAL(0),
    AUCTION(1),
    DAHUO(2),
    CROWDFUNDING(3),
    BARGAIN(6),
    CUSTOM(60);

    private Integer code;

    SaleType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}

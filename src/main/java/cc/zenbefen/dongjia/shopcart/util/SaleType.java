package cc.zenbefen.dongjia.shopcart.util;

/**
 * Maps sale kinds to the integer codes used in comparisons such as those in SaleTypeLabel. The
 * codes are not contiguous: 4, 5 and 7 through 59 have no constant.
 */
public enum SaleType {
    NORMAL(0),
    AUCTION(1),
    DAHUO(2),
    CROWDFUNDING(3),
    BARGAIN(6),
    CUSTOM(60),
    ;
    private Integer code;
    SaleType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}

/*
 * Purchase-limit kinds with integer codes: SINGLE is 1 and GROUP is 2. ShopCartWorksModel compares
 * its limitType against these codes.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

public enum LimitType {
    SINGLE(1),//单个商品限购
    GROUP(2);//群体商品限购

    private Integer code;

    LimitType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}

/*
 * Pairs each payment method with a fixed integer code, read back through get().
 */
package cc.zenbefen.dongjia.ordermanager.enums;

/**
 * 支付方式
 */
public enum PayType {
    ALIPAY(1),
    WECHATPAY(2),
    BANK(3),
    STEP(5);

    private Integer code;

    PayType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}

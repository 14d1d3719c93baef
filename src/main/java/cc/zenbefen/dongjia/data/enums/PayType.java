/*
 * Payment methods, each tied to a fixed integer code returned by get(); the codes skip 4.
 */
package cc.zenbefen.dongjia.data.enums;

/**
 * 支付方式类型
 */
public enum PayType {
    ALIPAY(1),
    WECHATPAY(2),
    BANK(3),
    STEP(5);//分期付款
    private Integer code;

    PayType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return this.code;
    }
}

/*
 * Maps payment outcomes to integer codes through get(): SUCCESS is 1 and CONFIRMING is 2.
 */
package cc.zenbefen.dongjia.data.enums;

public enum PayResult {

    /**
     * 支付成功
     */
    SUCCESS(1),

    /**
     * 支付确认中
     */
    CONFIRMING(2);

    private Integer code;

    PayResult(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}

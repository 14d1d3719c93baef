/*
 * Mutable, serializable record of one payment outcome: a payment-method code, a failure-reason
 * text, a status code and an order number. Each field has a plain getter and setter with no
 * validation, and being Serializable lets the object travel through Java serialization as a single
 * value. PAY_RESULT is a fixed string key kept alongside it.
 */
package cc.zenbefen.dongjia.paycenter;

import java.io.Serializable;

public class PayResult implements Serializable {

    public static final String PAY_RESULT = "pay_result";
    // 支付方式
    private int payType;
    // 支付未成功原因
    private String payErrorMsg;
    // 支付状态
    private int payStatus;
    // 订单编号
    private String tradeNo;


    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayErrorMsg() {
        return payErrorMsg;
    }

    public void setPayErrorMsg(String payErrorMsg) {
        this.payErrorMsg = payErrorMsg;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}

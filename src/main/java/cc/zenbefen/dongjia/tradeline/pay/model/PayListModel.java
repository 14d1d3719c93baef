/*
 * Holds one instalment's paid amount as display text, its type and its pay time.
 */
package cc.zenbefen.dongjia.tradeline.pay.model;

import cc.zenbefen.dongjia.data.network.bean.pay.PayListBean;

import java.io.Serializable;

public class PayListModel implements Serializable {

        private String realpay;
        private Integer type;
        private Long payTm;

    public PayListModel(Long realpay, Integer type, Long paytm) {
        // The amount is divided by 100 as a double: 12345 becomes "123.45" and 100 becomes "1.0";
        // a null realpay would throw on unboxing.
        this.realpay = String.valueOf(realpay / 100d);
        this.type = type;
        payTm = paytm;
    }

    /**
     * Copies the bean's fields through the main constructor, so the same conversion applies.
     */
    public PayListModel(PayListBean bean) {
        this(bean.getRealpay(), bean.getType(), bean.getPaytm());
    }

    public String getRealpay() {
        return realpay;
    }

    public void setRealpay(String realpay) {
        this.realpay = realpay;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getPayTm() {
        return payTm;
    }

    public void setPayTm(Long payTm) {
        this.payTm = payTm;
    }
}

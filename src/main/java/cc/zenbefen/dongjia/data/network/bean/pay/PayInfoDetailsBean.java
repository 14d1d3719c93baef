/*
 * Nested payment details: a list of payment records plus price and payAmount totals, all boxed so
 * each can be null when its key is absent.
 */
package cc.zenbefen.dongjia.data.network.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayInfoDetailsBean {

    @SerializedName("paylist")
    private List<PayListBean> payList;

    /**
     * The server key payedType is exposed as step through getStep and setStep, so searching the
     * JSON for step finds nothing.
     */
    @SerializedName("payedType")
    private Integer step;

    @SerializedName("price")
    private Long price;

    @SerializedName("payAmount")
    private Long payAmount;

    public Long getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Long payAmount) {
        this.payAmount = payAmount;
    }

    public List<PayListBean> getPaylist() {
        return payList;
    }

    public void setPaylist(List<PayListBean> payList) {
        this.payList = payList;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

}

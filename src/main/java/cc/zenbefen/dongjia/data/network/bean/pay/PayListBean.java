/*
 * One payment record inside PayInfoDetailsBean's paylist, mapping the paytm, realpay and type keys
 * to boxed fields that stay null when a key is absent.
 */
package cc.zenbefen.dongjia.data.network.bean.pay;

import com.google.gson.annotations.SerializedName;

public class PayListBean {
    @SerializedName("paytm")
    private Long payTm;

    @SerializedName("realpay")
    private Long realpay;

    /**
     * type is an Integer code whose values are not interpreted anywhere in this class.
     */
    @SerializedName("type")
    private Integer type;

    public Long getPaytm() {
        return payTm;
    }

    public void setPaytm(Long payTm) {
        this.payTm = payTm;
    }

    public Long getRealpay() {
        return realpay;
    }

    public void setRealpay(Long realpay) {
        this.realpay = realpay;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}

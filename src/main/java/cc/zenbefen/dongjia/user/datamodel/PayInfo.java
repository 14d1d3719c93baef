/*
 * Holds prepayId, payType and sign, each with a getter and a setter, so an instance can be filled
 * by Gson or built by hand and serialized under the same keys.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayInfo implements Serializable {

    @SerializedName("prepayId")
    private String prepayId;

    /**
     * Primitive int, so it stays 0 when never set or missing from the JSON.
     */
    @SerializedName("payType")
    private int payType;

    @SerializedName("sign")
    private String sign;

    public String getPrepayId() {
        return prepayId;
    }

    public int getPayType() {
        return payType;
    }

    public String getSign() {
        return sign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

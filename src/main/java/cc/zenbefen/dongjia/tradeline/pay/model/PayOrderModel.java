package cc.zenbefen.dongjia.tradeline.pay.model;

import cc.zenbefen.dongjia.paycenter.datamodel.PrePayModel;

import com.google.gson.annotations.SerializedName;

/**
 * The order the older pay screens hand to WeChat or Alipay: the prepay answer's fields and the
 * server's signature of the WeChat request.
 */
public class PayOrderModel extends PrePayModel {

    @SerializedName("sign")
    private String sign;

    public String getSign() {
        return sign;
    }
}

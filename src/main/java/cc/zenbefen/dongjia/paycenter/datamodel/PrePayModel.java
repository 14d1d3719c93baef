package cc.zenbefen.dongjia.paycenter.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of v4/pay/prePay. Alipay reads waitSignStr, the QR channel qRUrl, WeChat the app pay
 * fields; trade is the trade number the result is later asked about.
 */
public class PrePayModel implements Serializable {

    @SerializedName("appId")
    private String appId;

    @SerializedName("partnerId")
    private String partnerId;

    @SerializedName("prepayId")
    private String prepayId;

    @SerializedName("package")
    private String _package;

    @SerializedName("nonceStr")
    private String nonceStr;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("trade")
    private String trade;

    @SerializedName("qrUrl")
    private String qRUrl;

    @SerializedName("waitSignStr")
    private String waitSignStr;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String get_package() {
        return _package;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTrade() {
        return trade;
    }

    public String getqRUrl() {
        return qRUrl;
    }

    public String getWaitSignStr() {
        return waitSignStr;
    }
}

package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the e-sign steps (v4/account/gmSync, gmMsgCode, gmSign): gmCode 1 is done, else gmResult tells why.
 */
public class GmVerifyResult {

    @SerializedName("gmCode")
    private int gmCode;

    @SerializedName("gmResult")
    private String gmResult;

    public int getGmCode() {
        return gmCode;
    }

    public String getGmResult() {
        return gmResult;
    }
}

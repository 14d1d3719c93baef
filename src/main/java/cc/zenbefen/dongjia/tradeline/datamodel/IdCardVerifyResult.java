package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of v4/account/gmInfo: the identity check result (0, 1, 2 as the commission page reads them) and the verified name.
 */
public class IdCardVerifyResult {

    @SerializedName("result")
    private int result;

    @SerializedName("name")
    private String name;

    @SerializedName("idCardNo")
    private String idCardNo;

    public int getResult() {
        return result;
    }

    public String getName() {
        return name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }
}

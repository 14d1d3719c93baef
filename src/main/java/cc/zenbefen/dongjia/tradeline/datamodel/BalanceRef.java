package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of v4/deposit/prePay: the balance id the security deposit is paid under.
 */
public class BalanceRef {

    @SerializedName("balanceId")
    private String balanceId;

    public String getBalanceId() {
        return balanceId;
    }
}

/*
 * Holds one balanceId string that Gson reads or writes under the same JSON key; it stays null when
 * the key is absent.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

public class PayInfoBean2 {

    @SerializedName("balanceId")
    private String balanceId;

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }
}

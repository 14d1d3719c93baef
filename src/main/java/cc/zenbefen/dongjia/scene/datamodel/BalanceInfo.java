/*
 * Holds a balance id and an integer amount, read by Gson from the JSON keys balanceId and real.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class BalanceInfo {

    @SerializedName("balanceId")
    public String balanceId;

    @SerializedName("real")
    public int realAmount;
}

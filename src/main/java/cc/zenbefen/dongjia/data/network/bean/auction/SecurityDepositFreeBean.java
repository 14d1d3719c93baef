/*
 * A Gson model of three int amounts, for remaining credit, deducted and frozen, and each one reads
 * 0 when its key is absent.
 */
package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

public class SecurityDepositFreeBean {

    @SerializedName("creditRemainAmount")
    public int creditRemainAmount;

    @SerializedName("deductAmount")
    public int deductAmount;

    @SerializedName("frozenAmount")
    public int frozenAmount;
}

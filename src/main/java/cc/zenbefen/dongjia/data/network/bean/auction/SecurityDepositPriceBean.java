/*
 * Holds two int prices keyed auction and session, and each one is 0 when missing from the JSON.
 */
package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

public class SecurityDepositPriceBean {

    @SerializedName("auction")
    public int auction;  //拍卖

    @SerializedName("session")
    public int session;
}

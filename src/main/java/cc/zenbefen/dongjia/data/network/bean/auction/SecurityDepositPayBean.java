package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

/**
 * A Gson model for a deposit payment result: the balanceId order id, an int isSession flag, and
 * real, the int amount actually paid.
 */
public class SecurityDepositPayBean {

    //    "isSession":1,
//            "balanceId":'订单id',
//            "real":0  //实际支付的金额
    @SerializedName("balanceId")
    public String balanceId;

    @SerializedName("isSession")
    public int isSession;

    @SerializedName("real")
    public int real;
}

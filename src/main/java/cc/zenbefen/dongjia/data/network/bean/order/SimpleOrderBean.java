/*
 * Pairs an order id with its realpay amount, both kept as strings from the JSON.
 */
package cc.zenbefen.dongjia.data.network.bean.order;

import com.google.gson.annotations.SerializedName;

/**
 * 订单简单描述
 */

public class SimpleOrderBean {
    @SerializedName("realpay")
    public String realpay;
    @SerializedName("id")
    public String id;
}

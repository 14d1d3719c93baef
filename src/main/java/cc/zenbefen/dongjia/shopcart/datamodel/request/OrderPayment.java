/*
 * Pairs an order id with its realpay amount, both held as strings.
 */
package cc.zenbefen.dongjia.shopcart.datamodel.request;

import com.google.gson.annotations.SerializedName;

public class OrderPayment {
    @SerializedName("id")
    public String id;

    @SerializedName("realpay")
    public String realpay;
}

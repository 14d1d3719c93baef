/*
 * Holds the parameters of a payment order as plain public strings for Gson to fill or write. The
 * package field needs @SerializedName("package") because package is a reserved word in Java and
 * cannot be a field name.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Prepay implements Serializable {

    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String subject;
    public String body;
    public String out_trade_no;
    public String total_fee;
    public String timestamp;
    public String notifyurl;
    public String partner;
    public String payment_type;
    public String seller_id;
    public String return_url;
    public String it_b_pay;
    public String private_key;
    @SerializedName("package")
    public String _package;

}

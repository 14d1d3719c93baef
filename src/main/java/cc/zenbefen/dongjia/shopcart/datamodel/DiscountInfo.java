/*
 * Carries the discount and reduce values as the strings the JSON supplies, so a caller must parse
 * them before doing any arithmetic with them.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

public class DiscountInfo {
    @SerializedName("discount")
    private String discount;

    @SerializedName("reduce")
    private String reduce;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getReduce() {
        return reduce;
    }

    public void setReduce(String reduce) {
        this.reduce = reduce;
    }
}

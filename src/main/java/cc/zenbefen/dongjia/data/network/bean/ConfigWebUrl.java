/*
 * Three URL prefixes from the configuration's "imUrl" object, for order, refund and item pages.
 * Gson copies each one from the key of the same name, and the getters return it unchanged, or null
 * when the key is absent.
 */
package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigWebUrl {
    @SerializedName("orderUrlPrefix")
    private String orderUrlPrefix;
    @SerializedName("refundUrlPrefix")
    private String refundUrlPrefix;
    @SerializedName("itemUrlPrefix")
    private String itemUrlPrefix;

    public String getItemUrlPrefix() {
        return itemUrlPrefix;
    }

    public void setItemUrlPrefix(String itemUrlPrefix) {
        this.itemUrlPrefix = itemUrlPrefix;
    }

    public String getOrderUrlPrefix() {
        return orderUrlPrefix;
    }

    public void setOrderUrlPrefix(String orderUrlPrefix) {
        this.orderUrlPrefix = orderUrlPrefix;
    }

    public String getRefundUrlPrefix() {
        return refundUrlPrefix;
    }

    public void setRefundUrlPrefix(String refundUrlPrefix) {
        this.refundUrlPrefix = refundUrlPrefix;
    }
}

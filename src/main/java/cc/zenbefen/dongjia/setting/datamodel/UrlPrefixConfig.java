/*
 * Holds three URL prefixes, for items, orders and refunds, which SettingConfig reads from its
 * imUrl key. Each getter returns its field unchanged, so an absent key yields null and callers
 * must check before using it.
 */
package cc.zenbefen.dongjia.setting.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 和im交互需要的url
 */
public class UrlPrefixConfig {

    @SerializedName("itemUrlPrefix")
    private String itemUrlPrefix;
    @SerializedName("orderUrlPrefix")
    private String orderUrlPrefix;
    @SerializedName("refundUrlPrefix")
    private String refundUrlPrefix;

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

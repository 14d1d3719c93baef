/*
 * Pairs a tag string with a customizedPrice held as a long, both read or written by Gson under the
 * same JSON keys; a missing price stays 0.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

public class GoodsTag {

    @SerializedName("tag")
    private String tag;

    @SerializedName("customizedPrice")
    private long customizedPrice;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getCustomizedPrice() {
        return customizedPrice;
    }

    public void setCustomizedPrice(long customizedPrice) {
        this.customizedPrice = customizedPrice;
    }
}

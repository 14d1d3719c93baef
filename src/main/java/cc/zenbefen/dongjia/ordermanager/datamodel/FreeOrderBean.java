package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * The free-order activity as the pay result page shows it: orderNum of targetNum paid orders, and
 * the activity page at url.
 */
public class FreeOrderBean {
    @SerializedName("orderNum")
    private Integer orderNum;
    @SerializedName("targetNum")
    private Integer targetNum;
    @SerializedName("url")
    private String url;

    public Integer getOrderNum() {
        return orderNum;
    }

    public Integer getTargetNum() {
        return targetNum;
    }

    public String getUrl() {
        return url;
    }
}

package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of activating a coupon: whether an SMS code is needed first, and to which mobile.
 */
public class CheckCode {

    @SerializedName("needCheck")
    private boolean needCheck;

    @SerializedName("mobile")
    private String mobile;

    public boolean isNeedCheck() {
        return needCheck;
    }

    public String getMobile() {
        return mobile;
    }
}

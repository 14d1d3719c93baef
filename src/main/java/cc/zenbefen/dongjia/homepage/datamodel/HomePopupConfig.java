/*
 * Gson model with one field per popup kind, each of its own model type; fields whose keys are
 * absent stay null, so a reader finds the popup to show by checking which getter returns non-null.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 首页弹窗配置，每项只带一种弹窗
 */
public class HomePopupConfig {

    @SerializedName("advertisement")
    private PopWindowConfig advertisement;

    @SerializedName("coupon")
    private CouponList coupon;

    @SerializedName("partnersWindow")
    private OneTimePopWindow partnersWindow;

    @SerializedName("sessionLiveInfo")
    private LivePopWindowModel sessionLiveInfo;

    public PopWindowConfig getAdvertisement() {
        return advertisement;
    }

    public CouponList getCoupon() {
        return coupon;
    }

    public OneTimePopWindow getPartnersWindow() {
        return partnersWindow;
    }

    public LivePopWindowModel getSessionLiveInfo() {
        return sessionLiveInfo;
    }
}

package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A coupon the older shop coupon list hands back: the coupon and where using it leads (jumpType
 * above 0 is a link type with jumpValue its address; 0 means the shop's own goods).
 */
public class CouponModel implements Serializable {

    @SerializedName("couponId")
    private String couponId;

    @SerializedName("name")
    private String name;

    @SerializedName("jumpType")
    private int jumpType;

    @SerializedName("jumpValue")
    private String jumpValue;

    public String getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }
}

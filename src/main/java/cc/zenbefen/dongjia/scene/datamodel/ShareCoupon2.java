/*
 * Holds the state of one share-coupon activity, filled either by Gson from JSON or by fromPush
 * from a LiveProto.ShareCouponsPush message. The status code is read through five isStatus checks,
 * one per value from 1 to 5, so a status outside that range, including the 0 of an unfilled
 * object, makes all five false.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import cn.privafen.live.proto.LiveProto;

import com.google.gson.annotations.SerializedName;

public class ShareCoupon2 {

    private static final int STATUS_DEFAULT = 1;

    private static final int STATUS_1 = 1;
    private static final int STATUS_2 = 2;
    private static final int STATUS_3 = 3;
    private static final int STATUS_4 = 4;
    private static final int STATUS_5 = 5;

    @SerializedName("amount")
    private long amount;

    @SerializedName("status")
    private int status;

    @SerializedName("endTime")
    private long endTime;

    /**
     * The Java name remained differs from the JSON key remainedUser; the annotation keeps them
     * tied, and fromPush fills this field from the push's getRemained.
     */
    @SerializedName("remainedUser")
    private int remained;

    @SerializedName("involved")
    private boolean involved;

    @SerializedName("activityId")
    private long activityId;

    /**
     * Never returns null: a null push gives an object with every field at zero or false, which no
     * isStatus check matches.
     */
    public static ShareCoupon2 fromPush(LiveProto.ShareCouponsPush push) {
        ShareCoupon2 shareCoupon2 = new ShareCoupon2();
        if (push != null) {
            shareCoupon2.setAmount(push.getAmount());
            shareCoupon2.setStatus(push.getStatus());
            shareCoupon2.setEndTime(push.getEndTime());
            shareCoupon2.setRemained(push.getRemained());
            // The push carries the user's state as a number; only 1 marks the user as involved,
            // and any other value gives false.
            shareCoupon2.setInvolved(push.getUserStatus() == 1);
            shareCoupon2.setActivityId(push.getActivityId());
        }
        return shareCoupon2;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getRemained() {
        return remained;
    }

    public void setRemained(int remained) {
        this.remained = remained;
    }

    public boolean isInvolved() {
        return involved;
    }

    public void setInvolved(boolean involved) {
        this.involved = involved;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public boolean isStatusOne() {
        return status == STATUS_1;
    }

    public boolean isStatusTwo() {
        return status == STATUS_2;
    }

    public boolean isStatusThree() {
        return status == STATUS_3;
    }

    public boolean isStatusFour() {
        return status == STATUS_4;
    }

    public boolean isStatusFive() {
        return status == STATUS_5;
    }

}

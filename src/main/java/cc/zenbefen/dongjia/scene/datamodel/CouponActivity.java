/*
 * Gson model of a share-for-coupon activity. It holds the activity status, the user's claim
 * status, the invitation slots and the coupon itself. Status checks are plain comparisons against
 * the numbers in the field notes. The slot methods count invited users whose id is greater than 0.
 * Entries with id 0 or less are treated as empty places and never counted.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 直播间分享领券活动
 */
public class CouponActivity {
    @SerializedName("activityId")
    private long activityId;
    @SerializedName("status")
    private int status;// 0 未开始，1 进行中，2 已结束
    @SerializedName("userStatus")
    private int userStatus;// 0 未领取，1 已领取可用，2 已领取已用
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("userLimit")
    private int userLimit;
    @SerializedName("newUserLimit")
    private int newUserLimit;
    @SerializedName("shareType")
    private int shareType;// 1 海报分享
    @SerializedName("users")
    private List<ActivityUser> users;
    @SerializedName("coupon")
    private Coupon coupon;

    public long getActivityId() {
        return activityId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getUserLimit() {
        return userLimit;
    }

    public int getNewUserLimit() {
        return newUserLimit;
    }

    public List<ActivityUser> getUsers() {
        return users;
    }

    public void setUsers(List<ActivityUser> users) {
        this.users = users;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public boolean isPending() {
        return status == 0;
    }

    public boolean isActive() {
        return status == 1;
    }

    public boolean isEnded() {
        return status == 2;
    }

    public boolean hasReceivedCoupon() {
        // A used coupon also counts as received, so both 1 and 2 return true.
        return userStatus == 1 || userStatus == 2;
    }

    public boolean isReceived() {
        // This is an alias of hasReceivedCoupon.
        return hasReceivedCoupon();
    }

    public boolean isCanUse() {
        // Only status 1 is usable. A received coupon that has already been used returns false.
        return userStatus == 1;
    }

    public boolean isPosterShare() {
        return shareType == 1;
    }

    /**
     * 已邀请到的用户里有没有真实用户（id 大于 0 的才是，其余是空位）
     */
    public boolean hasRewardedUsers() {
        // A null list is treated the same as having no real invitees.
        if (users == null) {
            return false;
        }
        for (ActivityUser user : users) {
            if (user.getId() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 还能邀请的新用户名额
     */
    public int remainingNewUserLimitFor(CouponActivity activity) {
        // The counts are read from the activity argument and not from this instance. Take
        // newUserLimit 3 with two new invitees that have ids. The result is 1. Math.max keeps the
        // result at zero when more have been invited than the limit allows.
        return Math.max(activity.newUserLimit - activity.countInvited(true), 0);
    }

    /**
     * 还能邀请的老用户名额
     */
    public int remainingLimitFor(CouponActivity activity) {
        // userLimit is the total, so the new-user quota is taken off first. Take userLimit 5,
        // newUserLimit 2 and one returning invitee. That gives 5 - 2 - 1 = 2.
        return Math.max(activity.userLimit - activity.newUserLimit - activity.countInvited(false), 0);
    }

    private int countInvited(boolean newUser) {
        int count = 0;
        if (users != null) {
            for (ActivityUser user : users) {
                // The id check skips empty places, and the flag comparison counts either only new
                // users or only returning users.
                if (user.getId() > 0 && user.isNewUser() == newUser) {
                    count++;
                }
            }
        }
        return count;
    }
    public static class ActivityUser {
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;
        @SerializedName("cover")
        private String cover;
        @SerializedName("newUser")
        private boolean newUser;

        public long getId() {
            return id;
        }

        /**
         * This lets an entry's id be changed, which moves it between empty place (id 0 or less)
         * and counted invitee.
         */
        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public boolean isNewUser() {
            return newUser;
        }
    }

    public static class Coupon {
        /**
         * amount and limitAmount are whole numbers. Their unit is not fixed here.
         */
        @SerializedName("amount")
        private long amount;
        @SerializedName("limitAmount")
        private long limitAmount;
        @SerializedName("craftsmanName")
        private String craftsmanName;
        @SerializedName("scopeValue")
        private String scopeValue;
        @SerializedName("dynamicTime")
        private long dynamicTime;
        @SerializedName("startTime")
        private long startTime;
        @SerializedName("endTime")
        private long endTime;
        @SerializedName("remainedQuantity")
        private int remainedQuantity;
        @SerializedName("shareable")
        private boolean shareable;

        public long getAmount() {
            return amount;
        }

        public long getLimitAmount() {
            return limitAmount;
        }

        public String getCraftsmanName() {
            return craftsmanName;
        }

        public String getScopeValue() {
            return scopeValue;
        }

        public long getDynamicTime() {
            return dynamicTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getRemainedQuantity() {
            return remainedQuantity;
        }

        public boolean isShareable() {
            return shareable;
        }

            public boolean hasRemained() {
                // This uses the same test as canReceive, so the two always agree.
                return remainedQuantity > 0;
            }
    
            public boolean canReceive() {
                return remainedQuantity > 0;
            }
    }
}

/*
 * Read-only result of a lucky bag draw, parsed by Gson, holding the prize text fields and an
 * optional nested Coupon. The coupon stays null unless the payload carries it, so callers must
 * check getCoupon before reading its values.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 福袋抽奖结果
 */
public class LuckyBagResultResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    /**
     * Declared long, unlike the int status, so it can hold values beyond int range.
     */
    @SerializedName("type")
    private long type;
    @SerializedName("content")
    private String content;
    @SerializedName("code")
    private String code;
    @SerializedName("expireTime")
    private long expireTime;
    /**
     * Stays null unless the payload carries a coupon object.
     */
    @SerializedName("coupon")
    private Coupon coupon;

    public int getStatus() {
        return status;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    /**
     * Coupon details nested under the coupon key, read-only after parsing; amount, minAmount and
     * the two time bounds are longs with no unit stated in this class, and nothing here compares
     * them.
     */
    public static class Coupon {
        @SerializedName("id")
        private long id;
        @SerializedName("amount")
        private long amount;
        @SerializedName("minAmount")
        private long minAmount;
        @SerializedName("startTime")
        private long startTime;
        @SerializedName("endTime")
        private long endTime;
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        @SerializedName("scope")
        private String scope;

        public long getId() {
            return id;
        }

        public long getAmount() {
            return amount;
        }

        public long getMinAmount() {
            return minAmount;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getScope() {
            return scope;
        }
    }
}

/*
 * Gson-mapped page of coupon records: a total count plus a list of CouponRecord items, each a flat
 * coupon with amounts, times, ids, text fields and several int codes. Besides plain accessors,
 * CouponRecord offers checks that compare platformType and unusedStatus with fixed values. Some of
 * its getters replace a null string with an empty one, so list code can show text without null
 * checks. count comes from its own key and is not tied to the list size.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponPage {

    @SerializedName("count")
    private long count;

    /**
     * Null when the items key is absent; the getter returns this list itself, so adding or
     * removing through it changes the page.
     */
    @SerializedName("items")
    private List<CouponRecord> items;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<CouponRecord> getItems() {
        return items;
    }

    public void setItems(List<CouponRecord> items) {
        this.items = items;
    }


    /**
     * Static nested, so Gson can create it without a CouponPage instance, and callers refer to it
     * as CouponPage.CouponRecord.
     */
    public static class CouponRecord {

        /**
         * Values compared in isPlatformTypeOne and isPlatformTypeTwo.
         */
        public static final int PLATFORM_TYPE_ONE = 1;
        public static final int PLATFORM_TYPE_TWO = 2;

        /**
         * The JSON key type lands in couponType, so the Java field can be renamed but the
         * annotation string must stay type.
         */
        @SerializedName("type")
        private int couponType = 0;  // 优惠券类型


        @SerializedName("amount")
        private long amount;
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("endTime")
        private long endTime;
        @SerializedName("id")
        private long id;
        @SerializedName("limitAmount")
        private long limitAmount;
        @SerializedName("name")
        private String name;
        @SerializedName("saleType")
        private int saleType;
        @SerializedName("startTime")
        private long startTime;
        @SerializedName("scopeValue")
        private String scopeValue;
        @SerializedName("message")
        private String message;
        /**
         * Starts at 0, which matches neither PLATFORM_TYPE_ONE nor PLATFORM_TYPE_TWO, so both
         * platform checks return false until JSON or setPlatformType supplies a value.
         */
        @SerializedName("platformType")
        private int platformType = 0;  // 所属平台

        @SerializedName("craftsmanId")
        private long craftsmanId;


        /**
         * Starts at 0, so isUnusedStatusOne, Two and Three all return false until JSON or
         * setUnusedStatus supplies 1, 2 or 3.
         */
        @SerializedName("unusedStatus")
        private int unusedStatus = 0;  // 未使用状态

        @SerializedName("addr")
        private String addr;

        @SerializedName("description")
        private String description;

        /**
         * The JSON key isExpanded feeds this flag, and its accessors are isExpanded and
         * setExpanded, so parsed data can preset it.
         */
        @SerializedName("isExpanded")
        private boolean isExpanded;

        @SerializedName("couponId")
        private String couponId;

        @SerializedName("couponRuleId")
        private long couponRuleId;

        @SerializedName("canGive")
        private boolean canGive;

        @SerializedName("useType")
        private int useType;

        /**
         * Expose with both flags false keeps localFlag out of JSON only when the Gson instance
         * honors Expose annotations; otherwise it is parsed like any other field. It is 0 until
         * setLocalFlag is called.
         */
        @Expose(deserialize = false, serialize = false)
        private int localFlag;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public long getCouponRuleId() {
            return couponRuleId;
        }

        public void setCouponRuleId(long couponRuleId) {
            this.couponRuleId = couponRuleId;
        }

        public int getUnusedStatus() {
            return unusedStatus;
        }

        public void setUnusedStatus(int unusedStatus) {
            this.unusedStatus = unusedStatus;
        }

        /**
         * True only when platformType is 1; a record parsed with platformType 2 gives false here
         * and true from isPlatformTypeTwo.
         */
        public boolean isPlatformTypeOne() {
            return platformType == PLATFORM_TYPE_ONE;
        }

        public int getLocalFlag() {
            return localFlag;
        }

        public void setLocalFlag(int localFlag) {
            this.localFlag = localFlag;
        }

        public boolean isPlatformTypeTwo() {
            return platformType == PLATFORM_TYPE_TWO;
        }

        /**
         * Each of these three checks compares unusedStatus with one literal, 1, 2 or 3, so at most
         * one is true; a value such as 4 makes all three false.
         */
        public boolean isUnusedStatusOne() {
            return this.unusedStatus == 1;
        }

        public boolean isUnusedStatusTwo() {
            return this.unusedStatus == 2;
        }

        public boolean isUnusedStatusThree() {
            return this.unusedStatus == 3;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getLimitAmount() {
            return limitAmount;
        }

        public void setLimitAmount(long limitAmount) {
            this.limitAmount = limitAmount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSaleType() {
            return saleType;
        }

        public void setSaleType(int saleType) {
            this.saleType = saleType;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Returns an empty string when the key was absent or null. message, scopeValue, addr and
         * description all follow this rule, while name and couponId can still return null.
         */
        public String getMessage() {
            return message == null ? "" : message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getScopeValue() {
            return scopeValue == null ? "" : scopeValue;
        }

        public void setScopeValue(String scopeValue) {
            this.scopeValue = scopeValue;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public String getAddr() {
            return addr == null ? "" : addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public int getPlatformType() {
            return platformType;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        public long getCraftsmanId() {
            return craftsmanId;
        }

        public void setCraftsmanId(long craftsmanId) {
            this.craftsmanId = craftsmanId;
        }

        public boolean isCanGive() {
            return canGive;
        }

        public void setCanGive(boolean canGive) {
            this.canGive = canGive;
        }

        public int getUseType() {
            return useType;
        }

        public void setUseType(int useType) {
            this.useType = useType;
        }
    }
}

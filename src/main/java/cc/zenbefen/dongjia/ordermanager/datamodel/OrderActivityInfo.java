/*
 * Carries the activity data attached to an order, filled by Gson from JSON keys that match the
 * field names. OrderPageData holds it next to the payment status, and the class only stores and
 * returns values, with no checks and no derived results. Times and ids are primitive longs, so a
 * key missing from the JSON leaves them at 0, while limitAmount is a boxed Long and stays null
 * instead.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

public class OrderActivityInfo {
    /**
     * Named values for the state field; this class never compares against them itself, so callers
     * must match state to these numbers.
     */
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_9 = 9;
    /**
     * Named values for saleType, kept apart from the state values even though both sets include 2.
     */
    public static final int SALE_TYPE_2 = 2;
    public static final int SALE_TYPE_4 = 4;

    @SerializedName("activityId")
    private long activityId;
    @SerializedName("orderTime")
    private long orderTime;
    @SerializedName("addr")
    private String addr;
    @SerializedName("addrType")
    private int addrType;
    @SerializedName("state")
    private int state;
    @SerializedName("saleType")
    private int saleType; //销售类型
    @SerializedName("validEndTime")
    private long validEndTime;
    @SerializedName("validStartTime")
    private long validStartTime;
    @SerializedName("craftsmanId")
    private long craftsmanId;
    @SerializedName("sourceType")
    private int sourceType;
    @SerializedName("saleTime")
    private long saleTime;  //开售时间
    @SerializedName("activityType")
    private int activityType;
    /**
     * Boxed so that an absent limit (null) can be told apart from a limit of 0; check for null
     * before using it as a number, since auto-unboxing a null Long throws NullPointerException.
     */
    @SerializedName("limitAmount")
    private Long limitAmount;  //活动限购额度

    public Long getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(Long limitAmount) {
        this.limitAmount = limitAmount;
    }

    /**
     * sourceType, saleTime and activityType have getters but no setters in this class, so their
     * values come from the JSON.
     */
    public int getSourceType() {
        return sourceType;
    }

    public long getSaleTime() {
        return saleTime;
    }

    public int getActivityType() {
        return activityType;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public long getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(long validStartTime) {
        this.validStartTime = validStartTime;
    }

    public long getCraftsmanId() {
        return craftsmanId;
    }

    public void setCraftsmanId(long craftsmanId) {
        this.craftsmanId = craftsmanId;
    }

    public long getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(long validEndTime) {
        this.validEndTime = validEndTime;
    }
}

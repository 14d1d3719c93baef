/*
 * Carries one board order as Gson maps it from JSON. Each field is tied to a key by
 * @SerializedName, and the accessors store and return values unchanged. Numeric fields default to
 * 0 and strings to null when their keys are absent. OrderWrapper holds one of these under the key
 * order, and GroupInfo.Order maps an overlapping subset of the same keys.
 */
package cc.zenbefen.dongjia.board.model;

import com.google.gson.annotations.SerializedName;

public class BoardOrder {
    @SerializedName("boid")
    private long boid;
    @SerializedName("memberStatus")
    private int memberStatus;
    /**
     * Parsed as an int here, while GroupInfo.Member reads its mtype key as a String, so the two
     * are not interchangeable without conversion.
     */
    @SerializedName("mtype")
    private int mtype;
    @SerializedName("number")
    private int number;
    @SerializedName("orderFinish")
    private int orderFinish;
    @SerializedName("orderTime")
    private long orderTime;
    /**
     * GroupInfo compares the same-named fields of its own Order type against 1, 2 and 3. This
     * class has no such helpers, so callers compare the raw ints themselves.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("orderLeftMember")
    private int orderLeftMember;
    @SerializedName("orderLeftTime")
    private long orderLeftTime;
    @SerializedName("orderInTime")
    private long orderInTime;
    @SerializedName("uid")
    private long uid;
    @SerializedName("activityaddr")
    private String activityAddr;
    /**
     * ooid is a String while boid is a long, and changing either type changes how Gson must read
     * the JSON value.
     */
    @SerializedName("ooid")
    private String ooid;

    public long getBoid() {
        return boid;
    }

    public void setBoid(long boid) {
        this.boid = boid;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getOrderFinish() {
        return orderFinish;
    }

    public void setOrderFinish(int orderFinish) {
        this.orderFinish = orderFinish;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderLeftMember() {
        return orderLeftMember;
    }

    public void setOrderLeftMember(int orderLeftMember) {
        this.orderLeftMember = orderLeftMember;
    }

    public long getOrderLeftTime() {
        return orderLeftTime;
    }

    public void setOrderLeftTime(long orderLeftTime) {
        this.orderLeftTime = orderLeftTime;
    }

    public long getOrderInTime() {
        return orderInTime;
    }

    public void setOrderInTime(long orderInTime) {
        this.orderInTime = orderInTime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getActivityAddr() {
        return activityAddr;
    }

    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }

    public String getOoid() {
        return ooid;
    }

    public void setOoid(String ooid) {
        this.ooid = ooid;
    }
}

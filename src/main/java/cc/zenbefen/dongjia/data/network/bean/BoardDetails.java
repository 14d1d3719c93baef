/*
 * Gson data holder for one board record: each field is filled from the JSON key in its
 * @SerializedName annotation and read back through plain getters and setters. The only getter that
 * changes anything is getActivityAddr, which turns a missing address into an empty string. Every
 * other getter returns the field as stored, so absent string keys come back null and absent
 * numeric keys come back 0.
 */
package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

public class BoardDetails {
    @SerializedName("bid")
    private long bid;
    @SerializedName("createtm")
    private long createtm;
    @SerializedName("createuid")
    private long createuid;
    @SerializedName("detail")
    private String detail;
    /**
     * Both prices are kept as text and returned unparsed, so any arithmetic or formatting is left
     * to callers; each is null when its key is absent.
     */
    @SerializedName("headPrice")
    private String headPrice;
    @SerializedName("memberPrice")
    private String memberPrice;
    @SerializedName("numbers")
    private long numbers;
    /**
     * The shelf times are raw longs with no unit conversion here; 0 when the server omits them.
     */
    @SerializedName("offshellTime")
    private long offshellTime;
    @SerializedName("onshellTime")
    private long onshellTime;
    /**
     * An integer code passed through unchanged; this class gives it no meaning, and a missing key
     * leaves 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("title")
    private String title;
    @SerializedName("updatetm")
    private long updatetm;
    @SerializedName("updateuid")
    private long updateuid;
    /**
     * Also an integer code with no interpretation here; 0 when absent.
     */
    @SerializedName("orderFinish")
    private int orderFinish;
    @SerializedName("activityAddr")
    private String activityAddr;

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public long getCreatetm() {
        return createtm;
    }

    public void setCreatetm(long createtm) {
        this.createtm = createtm;
    }

    public long getCreateuid() {
        return createuid;
    }

    public void setCreateuid(long createuid) {
        this.createuid = createuid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getHeadPrice() {
        return headPrice;
    }

    public void setHeadPrice(String headPrice) {
        this.headPrice = headPrice;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public long getNumbers() {
        return numbers;
    }

    public void setNumbers(long numbers) {
        this.numbers = numbers;
    }

    public long getOffshellTime() {
        return offshellTime;
    }

    public void setOffshellTime(long offshellTime) {
        this.offshellTime = offshellTime;
    }

    public long getOnshellTime() {
        return onshellTime;
    }

    public void setOnshellTime(long onshellTime) {
        this.onshellTime = onshellTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdatetm() {
        return updatetm;
    }

    public void setUpdatetm(long updatetm) {
        this.updatetm = updatetm;
    }

    public long getUpdateuid() {
        return updateuid;
    }

    public void setUpdateuid(long updateuid) {
        this.updateuid = updateuid;
    }

    public int getOrderFinish() {
        return orderFinish;
    }

    public void setOrderFinish(int orderFinish) {
        this.orderFinish = orderFinish;
    }

    /**
     * Returns "" instead of null so callers can display or concatenate the address without a null
     * check; the field itself still holds null.
     */
    public String getActivityAddr() {
        return activityAddr == null ? "" : activityAddr;
    }

    /**
     * Null may be stored here; the getter above masks it.
     */
    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }
}

/*
 * Gson-mapped record holding activity, item and user ids, a target type and value, paid number and
 * amount, a success flag, a detail address and type, and item display data (title, cover, lowest
 * SKU price, show flag, SKU id). Every field is a plain getter and setter pair with no checks or
 * derived values, so any key missing from the JSON leaves its field at 0, false or null.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class ActivityItem {
    @SerializedName("activityId")
    private long activityId;
    @SerializedName("itemId")
    private long itemId;
    @SerializedName("userId")
    private long userId;
    /**
     * targetType is a raw int with no constants or checks in this class, so any value the JSON
     * carries is stored as given.
     */
    @SerializedName("targetType")
    private int targetType;
    @SerializedName("targetValue")
    private long targetValue;
    /**
     * paidNumber and paidAmount are independent longs; nothing here relates them to each other or
     * to targetValue.
     */
    @SerializedName("paidNumber")
    private long paidNumber;
    @SerializedName("paidAmount")
    private long paidAmount;
    /**
     * The JSON key is isSuccess while the field is success, so Gson reads it under isSuccess and
     * Java code reaches it through isSuccess() and setSuccess(); renaming the field does not
     * change the key.
     */
    @SerializedName("isSuccess")
    private boolean success;
    @SerializedName("detailAddr")
    private String detailAddr;
    @SerializedName("detailType")
    private int detailType;

    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    /**
     * lowestSkuPrice is stored as a long with no scaling, so any unit conversion for display
     * happens outside this class.
     */
    @SerializedName("lowestSkuPrice")
    private long lowestSkuPrice;

    /**
     * show stays false when the JSON has no show key.
     */
    @SerializedName("show")
    private boolean show;
    @SerializedName("skuId")
    private long skuId;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public long getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(long targetValue) {
        this.targetValue = targetValue;
    }

    public long getPaidNumber() {
        return paidNumber;
    }

    public void setPaidNumber(long paidNumber) {
        this.paidNumber = paidNumber;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getLowestSkuPrice() {
        return lowestSkuPrice;
    }

    public void setLowestSkuPrice(long lowestSkuPrice) {
        this.lowestSkuPrice = lowestSkuPrice;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}

/*
 * Gson model for a floor made of a head and a list of items. CubeFloor's two fields carry both
 * @Expose and @SerializedName. The fields of the nested CubeFloorHead and CubeFloorItem carry only
 * @SerializedName, so a Gson set to exclude fields without @Expose would read the floor's head and
 * items but leave their own fields at defaults. Both nested classes are static, so they can be
 * created without a CubeFloor instance.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CubeFloor {

    /**
     * Null when the JSON has no items key, and getItems returns it as is.
     */
    @Expose
    @SerializedName("items")
    private List<CubeFloorItem> items;

    @Expose
    @SerializedName("head")
    private CubeFloorHead head;

    public List<CubeFloorItem> getItems() {
        return items;
    }

    public void setItems(List<CubeFloorItem> items) {
        this.items = items;
    }

    public CubeFloorHead getHead() {
        return head;
    }

    public void setHead(CubeFloorHead head) {
        this.head = head;
    }

    /**
     * Holds a link target (addrType with addr), a title with a visibility flag, and a more text
     * for the floor head.
     */
    public static class CubeFloorHead {
        @SerializedName("addrType")
        private int addrType;

        @SerializedName("addr")
        private String addr;

        @SerializedName("title")
        private String title;

        /**
         * Because this field is primitive, a missing key leaves it false, and Gson skips a JSON
         * null rather than setting it.
         */
        @SerializedName("titleVisible")
        private boolean titleVisible;

        @SerializedName("more")
        private String more;

        public void setMore(String more) {
            this.more = more;
        }

        public String getMore() {
            return more;
        }

        public int getAddrType() {
            return addrType;
        }

        public void setAddrType(int addrType) {
            this.addrType = addrType;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isTitleVisible() {
            return titleVisible;
        }

        public void setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
        }
    }

    /**
     * One floor entry with a link target, ids, a title, a picture and numeric sale figures. Every
     * numeric field reads 0 when its key is missing.
     */
    public static class CubeFloorItem {
        /**
         * Plain constants 1 and 2, the same values as CubeItemData.TYPE_PRIMARY and
         * TYPE_SECONDARY. No field in this class stores them.
         */
        public static final int TYPE_PRIMARY = 1;

        public static final int TYPE_SECONDARY = 2;

        @SerializedName("addrType")
        private int addrType;
        @SerializedName("addr")
        private String addr;
        /**
         * activityId and itemId are int, while the sale figures below are long, so a JSON number
         * beyond int range fails to parse in these two fields.
         */
        @SerializedName("activityId")
        private int activityId;
        @SerializedName("itemId")
        private int itemId;
        @SerializedName("title")
        private String title;
        @SerializedName("pic")
        private String pic;
        @SerializedName("targetType")
        private int targetType;
        /**
         * targetValue, paidAmount, paidNumber, saleEndTime and price are long, so large payload
         * numbers fit. Their units come from the payload, not from this class.
         */
        @SerializedName("targetValue")
        private long targetValue;
        @SerializedName("paidAmount")
        private long paidAmount;
        @SerializedName("paidNumber")
        private long paidNumber;
        @SerializedName("saleEndTime")
        private long saleEndTime;
        @SerializedName("price")
        private long price;

        /**
         * Coupon text, which is null when the key is absent.
         */
        @SerializedName("coupon")
        private String coupon;

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public int getAddrType() {
            return addrType;
        }

        public void setAddrType(int addrType) {
            this.addrType = addrType;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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

        public long getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(long paidAmount) {
            this.paidAmount = paidAmount;
        }

        public long getPaidNumber() {
            return paidNumber;
        }

        public void setPaidNumber(long paidNumber) {
            this.paidNumber = paidNumber;
        }

        public long getSaleEndTime() {
            return saleEndTime;
        }

        public void setSaleEndTime(long saleEndTime) {
            this.saleEndTime = saleEndTime;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }
    }
}

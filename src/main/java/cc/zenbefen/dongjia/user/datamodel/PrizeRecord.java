/*
 * Record of one prize won, read by Gson: award type and title, shop name, craftsman id, grade,
 * cover, creation time, shipment details, receiver details and an optional coupon. Only the three
 * receiver fields have setters, so they are the only values that can change after deserialization.
 * PrizeCoupon holds the coupon's validity window, active flag, limit and amount.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrizeRecord implements Serializable {

    /**
     * The receiver name, mobile and address have setters, so a caller can update the delivery
     * contact in place.
     */
    @SerializedName("receiverName")
    private String receiverName;

    @SerializedName("receiverMobile")
    private String receiverMobile;

    @SerializedName("receiverAddress")
    private String receiverAddress;

    @SerializedName("awardType")
    private int awardType;

    @SerializedName("shopName")
    private String shopName;

    @SerializedName("awardTitle")
    private String awardTitle;

    /**
     * Null when the coupon key is missing, so getCoupon needs a null check before its fields are
     * read.
     */
    @SerializedName("coupon")
    private PrizeRecord.PrizeCoupon coupon;

    @SerializedName("cover")
    private String cover;

    /**
     * createTime and craftsmanId are longs and grade is an int; each reads as 0 when absent.
     */
    @SerializedName("createTime")
    private long createTime;

    @SerializedName("craftsmanId")
    private long craftsmanId;

    @SerializedName("grade")
    private int grade;

    @SerializedName("shipmentCompanyName")
    private String shipmentCompanyName;

    @SerializedName("deliverNumber")
    private String deliverNumber;

    /**
     * A missing key reads as false, the same as a record that was sent as shipped.
     */
    @SerializedName("unshipped")
    private boolean unshipped;

    @SerializedName("id")
    private long id;

    public int getAwardType() {
        return awardType;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAwardTitle() {
        return awardTitle;
    }

    public PrizeRecord.PrizeCoupon getCoupon() {
        return coupon;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCraftsmanId() {
        return craftsmanId;
    }

    public int getGrade() {
        return grade;
    }

    public String getShipmentCompanyName() {
        return shipmentCompanyName;
    }

    public String getDeliverNumber() {
        return deliverNumber;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public boolean isUnshipped() {
        return unshipped;
    }

    public long getId() {
        return id;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    /**
     * Holds the coupon attached to a prize; all of its fields are read-only.
     */
    public static class PrizeCoupon implements Serializable {

        @SerializedName("startTime")
        private long startTime;

        @SerializedName("endTime")
        private long endTime;

        /**
         * isActive returns this flag as read from the JSON; it is not computed from startTime and
         * endTime.
         */
        @SerializedName("active")
        private boolean active;

        /**
         * limitAmount and amount are longs that default to 0 when absent; the class does not
         * relate one to the other.
         */
        @SerializedName("limitAmount")
        private long limitAmount;

        @SerializedName("message")
        private String message;

        @SerializedName("amount")
        private long amount;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean isActive() {
            return active;
        }

        public long getLimitAmount() {
            return limitAmount;
        }

        public String getMessage() {
            return message;
        }

        public long getAmount() {
            return amount;
        }
    }
}

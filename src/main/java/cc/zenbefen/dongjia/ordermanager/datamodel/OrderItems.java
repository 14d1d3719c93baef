package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One item of an order, as the order list and detail send it. Amounts are in fen; refund holds
 * an Order.RefundStatus code and refundId is 0 while no refund was applied for.
 */
public class OrderItems {
    /**
     * Service ids in services.
     */
    public static final long SERVICE_7_DAY_RETURN = 1;

    @SerializedName("id")
    private long id;
    @SerializedName("itemId")
    private long itemId;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    @SerializedName("type")
    private int type;
    @SerializedName("saleType")
    private int saleType;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("price")
    private long price;
    @SerializedName("realpay")
    private long realpay;
    @SerializedName("refund")
    private int refund;
    @SerializedName("refundId")
    private long refundId;
    @SerializedName("refundRemainTime")
    private long refundRemainTime;
    @SerializedName("customerStatus")
    private int customerStatus;
    @SerializedName("closeType")
    private int closeType;
    @SerializedName("sku")
    private Sku sku;
    @SerializedName("activity")
    private Activity activity;

    public long getId() {
        return id;
    }

    public long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getType() {
        return type;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getPrice() {
        return price;
    }

    public long getRealpay() {
        return realpay;
    }

    public int getRefund() {
        return refund;
    }

    public long getRefundId() {
        return refundId;
    }

    public long getRefundRemainTime() {
        return refundRemainTime;
    }

    public int getCustomerStatus() {
        return customerStatus;
    }

    public int getCloseType() {
        return closeType;
    }

    public Sku getSku() {
        return sku;
    }

    public Activity getActivity() {
        return activity;
    }
    @SerializedName("services")
    private List<Service> services;

    /**
     * Not sent with the item: the detail page copies it from v4/auction/getType.
     */
    private transient int customAuctionType;

    public int getCustomAuctionType() {
        return customAuctionType;
    }

    public void setCustomAuctionType(int customAuctionType) {
        this.customAuctionType = customAuctionType;
    }

    /**
     * Not sent with the item: the refund form copies it from the order's buyer before it builds
     * the chat card.
     */
    private transient long buyerId;

    public long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }

    /**
     * Not sent with the item: the row's index in the older order lists and whether its divider is
     * hidden.
     */
    private transient int index;

    private transient boolean dismissDiver;

    public int getIndex() {
        return index;
    }

    public boolean isDismissDiver() {
        return dismissDiver;
    }

    /**
     * Null when the item has no sku.
     */
    public String getSkuName() {
        return sku != null ? sku.getName() : null;
    }

    public String getSkuCover() {
        return sku != null && sku.getCover() != null ? sku.getCover() : cover;
    }

    public long getSkuId() {
        return sku != null ? sku.getId() : 0;
    }

    /**
     * The item's service with this id, or null when the item does not offer it.
     */
    public Service findService(long serviceId) {
        if (services == null) {
            return null;
        }
        for (Service service : services) {
            if (service.getId() == serviceId) {
                return service;
            }
        }
        return null;
    }

    public Service find7DayService() {
        return findService(SERVICE_7_DAY_RETURN);
    }

    public static class Sku {
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;
        @SerializedName("cover")
        private String cover;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }

    public static class Service {
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Present when the item was bought in an activity.
     */
    public static class Activity {
        @SerializedName("id")
        private long id;

        public long getId() {
            return id;
        }
    }

    /**
     * Whether a refund can be applied for on this item (a RefundDetail.RefundType code), as the
     * older refund screens read it.
     */
    @SerializedName("refundApplyType")
    private int refundApplyType;

    public int getRefundApplyType() {
        return refundApplyType;
    }

    /**
     * The order this item belongs to, its status and its group-buy state, as the older chat's order
     * panel copies them from the order onto each item.
     */
    private transient String oid;
    private transient int status;
    private transient int boardStatus;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBoardStatus() {
        return boardStatus;
    }

    public void setBoardStatus(int boardStatus) {
        this.boardStatus = boardStatus;
    }
}

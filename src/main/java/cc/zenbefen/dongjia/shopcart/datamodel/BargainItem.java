/*
 * Holds one activity item as Gson maps it from JSON, with a nested ProcessInfo and Craftsman
 * object. ShopCartViewModel.loadItemInfo receives it, and toOrderDetailFromItem copies its id,
 * stock, cover, title and craftsman fields into an OrderDetail2. Each field has a plain getter and
 * setter, so there is no derived state and no required call order.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

public class BargainItem {
    /**
     * STATUS_OFF is the status that ShopCartViewModel.toOrderDetailFromItem writes into the
     * OrderDetail2 it builds from this item; STATUS_ON is the other status code.
     */
    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 2;

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_BARGAIN = 2;

    @SerializedName("itemId")
    private long itemId;
    @SerializedName("title")
    private String title;
    @SerializedName("stock")
    private int stock;
    /**
     * price and lowestPrice are read here as whole numbers. toOrderDetailFromItem copies neither
     * of them; it takes the order price from the view model's presentPrice instead.
     */
    @SerializedName("price")
    private long price;
    @SerializedName("lowestPrice")
    private long lowestPrice;
    @SerializedName("activityStatus")
    private int activityStatus;
    /**
     * This is the item-level remaining time. ProcessInfo carries its own remainTime, and each of
     * the two is read through its own getter.
     */
    @SerializedName("remainTime")
    private long remainTime;

    /**
     * Nested JSON object; Gson leaves it null when the response has no such key.
     */
    @SerializedName("process")
    private ProcessInfo process;

    @SerializedName("introduceAddr")
    private String introduceAddr;

    @SerializedName("bargainAddr")
    private String bargainAddr;

    @SerializedName("cover")
    private String cover;

    /**
     * toOrderDetailFromItem reads userId, avatar and userName from this object to fill the seller
     * fields of OrderDetail2.
     */
    @SerializedName("craftsman")
    private Craftsman craftsman;

    /**
     * totalStock is kept apart from stock; only stock is copied into OrderDetail2, where it
     * becomes limitCount.
     */
    @SerializedName("totalStock")
    private int totalStock;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(long lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public ProcessInfo getProcess() {
        return process;
    }

    public void setProcess(ProcessInfo process) {
        this.process = process;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public String getIntroduceAddr() {
        return introduceAddr;
    }

    public void setIntroduceAddr(String introduceAddr) {
        this.introduceAddr = introduceAddr;
    }


    public String getBargainAddr() {
        return bargainAddr;
    }

    public void setBargainAddr(String bargainAddr) {
        this.bargainAddr = bargainAddr;
    }

    public Craftsman getCraftsman() {
        return craftsman;
    }

    public void setCraftsman(Craftsman craftsman) {
        this.craftsman = craftsman;
    }


    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Inner class for the nested process object, holding its own remaining time and a status code.
     */
    public class ProcessInfo {
        @SerializedName("remainTime")
        private long remainTime;
        @SerializedName("processStatus")
        private int processStatus;

        public long getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        public int getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(int processStatus) {
            this.processStatus = processStatus;
        }
    }

    /**
     * Seller data for the item. Its userId becomes the OrderDetail2 sellerId, which the view model
     * sends as the craftsman id in coupon requests.
     */
    public class Craftsman {
        @SerializedName("userId")
        private long userId;

        @SerializedName("userName")
        private String userName;


        @SerializedName("avatar")
        private String avatar;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}

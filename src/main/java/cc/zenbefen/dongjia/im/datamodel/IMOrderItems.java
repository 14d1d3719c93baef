/*
 * Holds one line item of an IM order detail, parsed by Gson, with price, quantity, refund and
 * after-sales fields plus optional services, activity and sku. The derived getters pick display
 * values: getGoodsCover prefers the sku cover, getGoodsRealPay splits realpay per unit, and
 * getReadableSaleType turns saleType into a bracketed label. The sku getters return null when no
 * sku was parsed.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;

/**
 * im订单详情中的订单项
 *
 */
public class IMOrderItems implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("itemId")
    private long itemId;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;
    @SerializedName("quantity")
    private int quantity = 0;
    @SerializedName("cover")
    private String cover;
    @SerializedName("refund")
    private int refund ;
    @SerializedName("saleType")
    private int saleType;
    /**
     * The list is null rather than empty when the JSON has no services key.
     */
    @SerializedName("services")
    private List<IMServices> services;
    @SerializedName("price")
    private long price;
    @SerializedName("realpay")
    private long realpay = 0;

    @SerializedName("refundRemainTime")
    private long refundRemainTime;

    @SerializedName("activity")
    private Activitys activity;

    @SerializedName("customerStatus")
    private int customerStatus;

    @SerializedName("sku")
    private IMSku sku;

    @SerializedName("closeType")
    private int closeType;

    @SerializedName("refundId")
    private long refundId = 0;





    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<IMServices> getServices() {
        return services;
    }

    public void setServices(List<IMServices> services) {
        this.services = services;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getRealpay() {
        return realpay;
    }

    public void setRealpay(long realpay) {
        this.realpay = realpay;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Activitys getActivity() {
        return activity;
    }

    public void setActivity(Activitys activity) {
        this.activity = activity;
    }

    public int getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(int customerStatus) {
        this.customerStatus = customerStatus;
    }

    /**
     * 获取售后申请剩余时间
     *
     * @return 售后申请剩余时间
     */
    public long getRefundRemainTime() {
        return refundRemainTime;
    }

    /**
     * 设置售后申请剩余时间
     *
     * @param refundRemainTime 售后申请剩余时间
     */
    public void setRefundRemainTime(long refundRemainTime) {
        this.refundRemainTime = refundRemainTime;

    }

    public String getSkuName(){
        // Returns null when no sku was parsed; getSkuCover follows the same rule.
        return sku != null ? sku.getName() : null;
    }

    public IMSku getSku() {
        return sku;
    }

    public void setSku(IMSku sku) {
        this.sku = sku;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public long getRefundId() {
        return refundId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public String getSkuCover() {
        return sku != null ? sku.getCover() : null;
    }

    public long getGoodsRealPay() {
        // A quantity of 0 returns 0 instead of dividing by zero.
        if (getQuantity() == 0) {
            return 0;
        }
        // Integer division drops the remainder: realpay 1000 with quantity 3 gives 333, and the 1
        // left over is lost.
        return getRealpay()/getQuantity();
    }

    /**
     * 获取拍品销售类型
     * @return 拍品类型
     */
    public String getReadableSaleType(){
        // Codes not listed, such as 4 or 5, leave this null, so callers get null rather than a
        // label.
        String typeStr = null;
        switch (getSaleType()) {
            case 0:
                typeStr = "[现货]";
                break;
            case 1:
                typeStr = "[拍品]";
                break;
            case 2:
                typeStr = "[伙拼]";
                break;
            case 3:
                typeStr = "[众筹]";
                break;
            case 6:
                typeStr = "[砍价购]";
                break;
            case 60:
                typeStr = "[定制]";
                break;
        }
        return typeStr;
    }

    public String getGoodsCover() {
        String cover = getSkuCover();
        // A sku cover wins when EmptyUtils reports it non-empty. With no sku, or an empty sku
        // cover, the item's own cover is returned, and that cover may itself be null.
        if (EmptyUtils.isNotEmpty(cover)) {
            return cover;
        } else {
            return getCover();
        }
    }


    /**
     * As a non-static inner class, each instance keeps a reference to its IMOrderItems, and Java
     * serialization of an Activitys also writes that enclosing item.
     */
    public class Activitys implements Serializable {

        @SerializedName("id")
        private long id = 0;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private int type = 0;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            // Returns "" for a missing name, while id and type default to 0.
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

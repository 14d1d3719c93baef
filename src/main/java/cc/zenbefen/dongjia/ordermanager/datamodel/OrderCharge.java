/*
 * Carries the charge breakdown of one order as read from JSON through Gson. It holds order-level
 * totals, a freight part in FreightCharge and per-item parts in a list of Charges. Every field is
 * bound by an explicit @SerializedName key, so Java names can change without changing what is
 * read. The key spellings differ between levels: realpay at the top and in Charges, realPay in
 * FreightCharge. Amounts are longs, except the order-level refundAmount, which is an int. Only
 * getOid and Charges.getChargeDesc replace null with ""; every other getter returns its field as
 * stored.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder with no logic. freight and orderItems are null when their keys are missing, so
 * callers have to check them before use.
 */
public class OrderCharge {
    @SerializedName("oid")
    private String oid;
    @SerializedName("refundAmount")
    private int refundAmount;
    @SerializedName("charge")
    private long charge;
    @SerializedName("freight")
    private FreightCharge freight;
    @SerializedName("realpay")
    private long realpay;
    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("state")
    private boolean state;
    @SerializedName("orderItems")
    private List<Charges> orderItems;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }

    public long getRealpay() {
        return realpay;
    }

    public void setRealpay(long realpay) {
        this.realpay = realpay;
    }

    public FreightCharge getFreight() {
        return freight;
    }

    public void setFreight(FreightCharge freight) {
        this.freight = freight;
    }

    public String getOid() {
        return oid == null ? "" : oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public long getCharge() {
        return charge;
    }

    public void setCharge(long charge) {
        this.charge = charge;
    }

    public List<Charges> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<Charges> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * Freight portion of the charge. amount, reduceAmount, realPay and refundAmount are separate
     * server values; none is derived from the others here, and no relation between them is
     * checked.
     */
    public static class FreightCharge {
        @SerializedName("amount")
        private long amount;
        @SerializedName("reduceAmount")
        private long reduceAmount;
        @SerializedName("realPay")
        private long realPay;
        @SerializedName("refundAmount")
        private long refundAmount;
        /**
         * chargeDesc, rate and formula are strings passed through unchanged, and their getters may
         * return null.
         */
        @SerializedName("chargeDesc")
        private String chargeDesc;
        //用来作 退款详情 的费用
        @SerializedName("rate")
        private String rate;
        @SerializedName("formula")
        private String formula;
        /**
         * Defaults to 0 when the key is absent.
         */
        @SerializedName("status")
        private int status;

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public long getReduceAmount() {
            return reduceAmount;
        }

        public void setReduceAmount(long reduceAmount) {
            this.reduceAmount = reduceAmount;
        }

        public long getRealPay() {
            return realPay;
        }

        public void setRealPay(long realPay) {
            this.realPay = realPay;
        }

        public long getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(long refundAmount) {
            this.refundAmount = refundAmount;
        }

        public String getChargeDesc() {
            return chargeDesc;
        }

        public void setChargeDesc(String chargeDesc) {
            this.chargeDesc = chargeDesc;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getFormula() {
            return formula;
        }

        public void setFormula(String formula) {
            this.formula = formula;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One charge line per order item. Every field is a primitive or a String, so Java
     * serialization of this class needs no other types to be serializable.
     */
    public static class Charges implements Serializable {
        @SerializedName("chargeDesc")
        private String chargeDesc;
        @SerializedName("chargeType")
        private int chargeType;
        @SerializedName("cover")
        private String cover;
        @SerializedName("formula")
        private String formula;

        /**
         * Numeric here, whereas Order keeps its ids as strings.
         */
        @SerializedName("id")
        private long id;

        /**
         * platformSubsidy, price, realpay, refundAmount, reduceAmount and the two coupon amounts
         * each come straight from the server as longs. This class sums none of them.
         */
        @SerializedName("platformSubsidy")
        private long platformSubsidy;

        @SerializedName("rate")
        private String rate;
        @SerializedName("realpay")
        private long realpay;
        @SerializedName("refundAmount")
        private long refundAmount;
        /**
         * Defaults to 0 when the key is absent, like chargeType.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("title")
        private String title;

        @SerializedName("skuTitle")
        private String skuTitle;
        @SerializedName("price")
        private long price;
        @SerializedName("reduceAmount")
        private long reduceAmount;
        @SerializedName("platformCouponAmount")
        private long platformCouponAmount;
        @SerializedName("sellerCouponAmount")
        private long sellerCouponAmount;

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getFormula() {
            return formula;
        }

        public void setFormula(String formula) {
            this.formula = formula;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getPlatformSubsidy() {
            return platformSubsidy;
        }

        public void setPlatformSubsidy(long platformSubsidy) {
            this.platformSubsidy = platformSubsidy;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public long getRealpay() {
            return realpay;
        }

        public void setRealpay(long realpay) {
            this.realpay = realpay;
        }

        public long getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(long refundAmount) {
            this.refundAmount = refundAmount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The only getter in Charges that maps null to "".
         */
        public String getChargeDesc() {
            return chargeDesc == null ? "" : chargeDesc;
        }

        public void setChargeDesc(String chargeDesc) {
            this.chargeDesc = chargeDesc;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public long getReduceAmount() {
            return reduceAmount;
        }

        public void setReduceAmount(long reduceAmount) {
            this.reduceAmount = reduceAmount;
        }

        public long getPlatformCouponAmount() {
            return platformCouponAmount;
        }

        public void setPlatformCouponAmount(long platformCouponAmount) {
            this.platformCouponAmount = platformCouponAmount;
        }

        public long getSellerCouponAmount() {
            return sellerCouponAmount;
        }

        public void setSellerCouponAmount(long sellerCouponAmount) {
            this.sellerCouponAmount = sellerCouponAmount;
        }

        public String getSkuTitle() {
            return skuTitle;
        }

        public void setSkuTitle(String skuTitle) {
            this.skuTitle = skuTitle;
        }
    }
}

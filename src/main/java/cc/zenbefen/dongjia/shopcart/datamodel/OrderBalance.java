/*
 * Gson model of the balance answer for one work. OrderItem holds the work as it will be ordered,
 * including SKUs, services, stock and an optional purchase limit, and Seller names the seller.
 * rights, tips, alert and the fast-refund limit sit at the top level. There are only getters, so
 * all values are as deserialized: missing primitive fields read 0, and missing objects, lists and
 * strings read null.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of v4/order/newBalance for one work: the work as it will be ordered and its seller.
 */
public class OrderBalance {

    @SerializedName("orderItem")
    private OrderItem orderItem;

    @SerializedName("seller")
    private Seller seller;

    @SerializedName("rights")
    private List<Integer> rights;

    @SerializedName("tips")
    private String tips;

    @SerializedName("alert")
    private String alert;

    /**
     * This is a primitive long, so an answer without it reads 0, the same as a sent limit of zero.
     */
    @SerializedName("fastRefundAmountLimit")
    private long fastRefundAmountLimit;

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public Seller getSeller() {
        return seller;
    }

    public List<Integer> getRights() {
        return rights;
    }

    public String getTips() {
        return tips;
    }

    public String getAlert() {
        return alert;
    }

    public long getFastRefundAmountLimit() {
        return fastRefundAmountLimit;
    }

    /**
     * Seller keys its fields as id and name, unlike CartItemSellerBean's userId and userName, so
     * the two classes cannot read the same JSON object.
     */
    public static class Seller {

        @SerializedName("id")
        private long id;

        @SerializedName("name")
        private String name;

        @SerializedName("avatar")
        private String avatar;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class OrderItem {

        @SerializedName("itemId")
        private long itemId;

        @SerializedName("cover")
        private String cover;

        @SerializedName("title")
        private String title;

        @SerializedName("price")
        private long price;

        @SerializedName("updateTime")
        private long updateTime;

        @SerializedName("type")
        private int type;

        @SerializedName("status")
        private int status;

        /**
         * limitCount is the only boxed field of OrderItem, so null means no limit was sent, while
         * stock, type and status fall back to 0.
         */
        @SerializedName("limitCount")
        private Integer limitCount;

        @SerializedName("stock")
        private int stock;

        /**
         * skus and services read null rather than empty when the answer omits them.
         */
        @SerializedName("skus")
        private List<Sku> skus;

        @SerializedName("services")
        private List<Services> services;

        public long getItemId() {
            return itemId;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public long getPrice() {
            return price;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public Integer getLimitCount() {
            return limitCount;
        }

        public int getStock() {
            return stock;
        }

        public List<Sku> getSkus() {
            return skus;
        }

        public List<Services> getServices() {
            return services;
        }

        /**
         * Services keeps only name and icon; Gson drops any other keys in each service entry.
         */
        public static class Services {

            @SerializedName("name")
            private String name;

            @SerializedName("icon")
            private String icon;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}

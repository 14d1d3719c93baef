/*
 * Gson model of one cart entry, split into nested parts: Item holds the work and its chosen SKU,
 * Limit holds the purchase cap, and Activity holds a running sale. The quantity, selected flag and
 * DiscountInfo tips sit at the top. Nearly every field is boxed, so a missing key reads null and
 * callers must check it before unboxing; only Item's id and skuId are primitive and default to 0.
 * The class offers no setters, so its values arrive through deserialization.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * One work in the cart: the work, the bought quantity, purchase limit, activity and tips.
 */
public class CartItem2 {

    @SerializedName("quantity")
    private Integer quantity;

    @SerializedName("item")
    private Item item;

    @SerializedName("limit")
    private Limit limit;

    @SerializedName("activity")
    private Activity activity;

    /**
     * This is a Boolean rather than a boolean, so an answer without selected yields null, and
     * using getSelected() directly in a condition would throw when unboxing.
     */
    @SerializedName("selected")
    private Boolean selected;

    @SerializedName("tips")
    private DiscountInfo tips;

    public Integer getQuantity() {
        return quantity;
    }

    public Item getItem() {
        return item;
    }

    public Limit getLimit() {
        return limit;
    }

    public Activity getActivity() {
        return activity;
    }

    public Boolean getSelected() {
        return selected;
    }

    public DiscountInfo getTips() {
        return tips;
    }

    public static class Item {

        /**
         * id and itemId are separate keys: id is primitive and reads 0 when missing, while itemId
         * reads null.
         */
        @SerializedName("id")
        private long id;

        @SerializedName("itemId")
        private Long itemId;

        /**
         * An answer without skuId gives 0 here rather than null.
         */
        @SerializedName("skuId")
        private long skuId;

        @SerializedName("title")
        private String title;

        @SerializedName("price")
        private Long price;

        @SerializedName("cover")
        private String cover;

        @SerializedName("skuName")
        private String skuName;

        @SerializedName("skuCover")
        private String skuCover;

        @SerializedName("type")
        private Integer type;

        @SerializedName("stock")
        private Integer stock;

        @SerializedName("updateTime")
        private Long updateTime;

        @SerializedName("saleType")
        private Integer saleType;

        public long getId() {
            return id;
        }

        public Long getItemId() {
            return itemId;
        }

        public long getSkuId() {
            return skuId;
        }

        public String getTitle() {
            return title;
        }

        public Long getPrice() {
            return price;
        }

        public String getCover() {
            return cover;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSkuCover() {
            return skuCover;
        }

        public Integer getType() {
            return type;
        }

        public Integer getStock() {
            return stock;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public Integer getSaleType() {
            return saleType;
        }
    }

    /**
     * Both limit fields are boxed. A null Limit or a null limitCount means the answer set no
     * value, and callers must check for that before using it as a number.
     */
    public static class Limit {

        @SerializedName("limitCount")
        private Integer limitCount;

        @SerializedName("limitType")
        private Integer limitType;

        public Integer getLimitCount() {
            return limitCount;
        }

        public Integer getLimitType() {
            return limitType;
        }
    }

    public static class Activity {

        @SerializedName("id")
        private Long id;

        @SerializedName("status")
        private Integer status;

        @SerializedName("left")
        private Long left;

        @SerializedName("type")
        private Integer type;

        /**
         * notify is a Boolean and reads null, not false, when the key is absent.
         */
        @SerializedName("notify")
        private Boolean notify;

        public Long getId() {
            return id;
        }

        public Integer getStatus() {
            return status;
        }

        public Long getLeft() {
            return left;
        }

        public Integer getType() {
            return type;
        }

        public Boolean getNotify() {
            return notify;
        }
    }
}

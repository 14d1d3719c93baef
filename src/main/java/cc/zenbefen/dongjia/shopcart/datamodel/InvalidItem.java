/*
 * Gson model of one expired cart entry. The nested Item carries the work with its price, city and
 * shop name, and userName sits beside it at the top. InvalidWorkModel hands it to CartItem's
 * constructor. Nothing here sets values; they come only from the JSON keys shown.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A work in the cart that can no longer be bought (v4/cart/abateList).
 */
public class InvalidItem {

    /**
     * item reads null when absent, so getItem() needs a check before its fields are read.
     */
    @SerializedName("item")
    private Item item;

    @SerializedName("userName")
    private String userName;

    public Item getItem() {
        return item;
    }

    public String getUserName() {
        return userName;
    }

    public static class Item {

        @SerializedName("itemId")
        private long itemId;

        /**
         * skuId and saleType are boxed and read null when missing, while itemId and price are
         * primitive and read 0.
         */
        @SerializedName("skuId")
        private Long skuId;

        @SerializedName("price")
        private long price;

        @SerializedName("title")
        private String title;

        @SerializedName("cover")
        private String cover;

        @SerializedName("saleType")
        private Integer saleType;

        @SerializedName("city")
        private String city;

        @SerializedName("shopName")
        private String shopName;

        public long getItemId() {
            return itemId;
        }

        public Long getSkuId() {
            return skuId;
        }

        public long getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public Integer getSaleType() {
            return saleType;
        }

        public String getCity() {
            return city;
        }

        public String getShopName() {
            return shopName;
        }
    }
}

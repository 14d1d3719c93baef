/*
 * Maps one purchased-item record, where the order line and its seller arrive as two nested objects
 * read only through getters. Nothing here sets values, so instances are filled by Gson
 * deserialization. getOrderItem and getSeller return null when the response lacks that object,
 * since neither field has a default.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 已购买的商品
 */
public class BoughtItemModel {

    @Expose
    @SerializedName("orderItem")
    private BoughtItemModel.OrderItem orderItem;

    @Expose
    @SerializedName("seller")
    private BoughtItemModel.Seller seller;

    public BoughtItemModel.OrderItem getOrderItem() {
        return orderItem;
    }

    public BoughtItemModel.Seller getSeller() {
        return seller;
    }

    /**
     * This is the order line of the purchase. Its string fields default to empty, so missing keys
     * read as "" rather than null, but an explicit JSON null still overwrites them.
     */
    public static class OrderItem {

        @Expose
        @SerializedName("itemId")
        private long itemId;

        @Expose
        @SerializedName("title")
        private String title = "";

        @Expose
        @SerializedName("cover")
        private String cover = "";

        /**
         * 分
         */
        @Expose
        @SerializedName("price")
        private long price;

        @Expose
        @SerializedName("type")
        private int type;

        /**
         * 0: 普通商品, 1: 拍品, 2: 定制, 3: 众筹
         */
        @Expose
        @SerializedName("saleType")
        private int saleType;

        /**
         * 0: 下架, -1: 删除
         */
        @Expose
        @SerializedName("status")
        private int status;

        public long getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public long getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }

        public int getSaleType() {
            return saleType;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * This is the seller of the item. uid stays 0 and the strings stay "" when their keys are
     * absent.
     */
    public static class Seller {

        @Expose
        @SerializedName("uid")
        private long uid;

        @Expose
        @SerializedName("name")
        private String name = "";

        @Expose
        @SerializedName("avatar")
        private String avatar = "";

        public long getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

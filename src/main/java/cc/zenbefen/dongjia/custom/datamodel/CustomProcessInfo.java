/*
 * Holds a flowStatus code beside the nested Order and Men objects; Gson fills each field by its
 * annotated key and, with no setters, instances stay as parsed.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 定制进度页头部：订单和匠人
 */
public class CustomProcessInfo implements Serializable {
    /**
     * Kept apart from Order.status, which is a separate key inside the nested order object.
     */
    @SerializedName("flowStatus")
    private int flowStatus;
    @SerializedName("order")
    private Order order;
    @SerializedName("menInfo")
    private Men menInfo;

    public int getFlowStatus() {
        return flowStatus;
    }

    public Order getOrder() {
        return order;
    }

    public Men getMenInfo() {
        return menInfo;
    }

    /**
     * orderNo is a String here, while the people types in this package use numeric ids.
     */
    public static class Order implements Serializable {
        @SerializedName("orderNo")
        private String orderNo;
        @SerializedName("status")
        private int status;
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("coverUrl")
        private String coverUrl;
        @SerializedName("price")
        private long price;

        public String getOrderNo() {
            return orderNo;
        }

        public int getStatus() {
            return status;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public long getPrice() {
            return price;
        }
    }

    /**
     * A type of its own rather than MenInfo: it has userId where MenInfo has id and uid, so the
     * two cannot be swapped.
     */
    public static class Men implements Serializable {
        @SerializedName("userId")
        private long userId;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

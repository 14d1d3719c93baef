/*
 * Maps one order with a String orderId, an int status, its seller and the goods in it; Gson fills
 * each field by its annotated key and nothing has a setter.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 买家已购订单（按卖家分组），可选作定制原料
 */
public class ReadyOrderGroup implements Serializable {
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("status")
    private int status;
    /**
     * Null when the key is absent, so reading its name or avatarUrl needs a null check.
     */
    @SerializedName("seller")
    private ReadyOrderSeller seller;
    @SerializedName("goods")
    private List<ReadyOrderGoods> goods;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public ReadyOrderSeller getSeller() {
        return seller;
    }

    public List<ReadyOrderGoods> getGoods() {
        return goods;
    }

    public static class ReadyOrderSeller implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("avatarUrl")
        private String avatarUrl;

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }

    /**
     * Goods use a numeric id while the enclosing order uses a String orderId, so the two ids are
     * of different types.
     */
    public static class ReadyOrderGoods implements Serializable {
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;
        @SerializedName("coverUrl")
        private String coverUrl;
        /**
         * A long read from the price key; a missing key leaves 0.
         */
        @SerializedName("price")
        private long price;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public long getPrice() {
            return price;
        }
    }
}

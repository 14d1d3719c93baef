/*
 * Maps one page of requests as a list of CustomOrder entries, each carrying its ids, display text,
 * cover, price, state codes, type list and requesting user. Gson fills each field from its
 * annotated key. Only status and orderStatus have setters, so code can change an entry's shown
 * state in place without parsing again, while the other fields stay as parsed.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 定制列表，一页
 */
public class CustomOrderList implements Serializable {
    @SerializedName("list")
    private List<CustomOrder> list;

    public List<CustomOrder> getList() {
        return list;
    }

    /**
     * status: -1 拒绝 0 待回复 1 已催促 2 待修改 3 已报价 4 超时待重新提交 5 已修改待回复 6/7 已取消；
     * orderStatus/subStatus 为报价后订单状态
     */
    public static class CustomOrder implements Serializable {
        /**
         * The request is keyed by a numeric customizationId, while orderId is a String, so the two
         * ids cannot be compared directly.
         */
        @SerializedName("customizationId")
        private long customizationId;
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("title")
        private String title;
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("cover")
        private String cover;
        @SerializedName("price")
        private long price;
        /**
         * Since 0 is one of the listed codes, a response lacking this key parses the same as that
         * code.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("orderStatus")
        private int orderStatus;
        @SerializedName("subStatus")
        private int subStatus;
        /**
         * Elements are boxed Integers, so == between two elements compares references rather than
         * values; compare them with equals.
         */
        @SerializedName("types")
        private List<Integer> types;
        @SerializedName("user")
        private User user;

        public long getCustomizationId() {
            return customizationId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getTitle() {
            return title;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getCover() {
            return cover;
        }

        public long getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getSubStatus() {
            return subStatus;
        }

        public List<Integer> getTypes() {
            return types;
        }

        public User getUser() {
            return user;
        }

        /**
         * Carries both uid and userId under separate keys; each reads 0 when its key is missing.
         */
        public static class User implements Serializable {
            @SerializedName("uid")
            private long uid;
            @SerializedName("userId")
            private long userId;
            @SerializedName("name")
            private String name;
            @SerializedName("avatar")
            private String avatar;

            public long getUid() {
                return uid;
            }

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
}

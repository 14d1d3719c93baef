/*
 * Gson-mapped settlement data for a pre-order in a live room. The outer bean wraps a single
 * OrderItem, and OrderItem holds the lot's fields plus a list of Service2 entries. None of these
 * classes declares a setter, so their values are set only when the JSON is deserialized.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 直播间预订单结算信息
 */
public class OrderBalanceBean {
    @SerializedName("orderItem")
    private OrderItem orderItem;

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public static class OrderItem {
        @SerializedName("itemId")
        private long itemId;
        @SerializedName("cover2")
        private String cover2;// 标题
        @SerializedName("price2")
        private long price2;// 退款金额
        @SerializedName("title")
        private String title;// 副标题
        @SerializedName("type")
        private int type;// 排序
        @SerializedName("updateTime")
        private long updateTime;// 定金
        @SerializedName("stock2")
        private int stock2;// 类型
        /**
         * A boxed Integer, so a missing limitCount key stays null and can be told apart from an
         * explicit 0.
         */
        @SerializedName("limitCount")
        private Integer limitCount;
        /**
         * Null when the key is missing from the JSON, so callers that iterate it must check for
         * null first.
         */
        @SerializedName("services")
        private List<Service2> services;

        public long getItemId() {
            return itemId;
        }

        public String getCover2() {
            return cover2;
        }

        public long getPrice2() {
            return price2;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getStock2() {
            return stock2;
        }

        public Integer getLimitCount() {
            return limitCount;
        }

        public List<Service2> getServices() {
            return services;
        }

        public static class Service2 {
            @SerializedName("id5")
            private int id5;

            public int getId5() {
                return id5;
            }
        }
    }
}

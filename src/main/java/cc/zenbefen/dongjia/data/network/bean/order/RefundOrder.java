/*
 * Plain mutable holder for one refund-list row. Each getter returns what was last stored, and any
 * part may be null when it is absent.
 */
package cc.zenbefen.dongjia.data.network.bean.order;

import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;

/**
 * One row of a refund list: the order it belongs to (seller and the refunded item) and the refund
 * itself.
 */
public class RefundOrder {
    private Order order;
    /**
     * The refund and the order item reuse RefundDetail's nested types, so their fields follow that
     * class.
     */
    private RefundDetail.Refund refund;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public RefundDetail.Refund getRefund() {
        return refund;
    }

    public void setRefund(RefundDetail.Refund refund) {
        this.refund = refund;
    }

    /**
     * The order side of the row; seller and orderItem are separate objects, and either may be
     * null.
     */
    public static class Order {
        private Seller seller;
        private RefundDetail.OrderItem orderItem;

        public Seller getSeller() {
            return seller;
        }

        public void setSeller(Seller seller) {
            this.seller = seller;
        }

        public RefundDetail.OrderItem getOrderItem() {
            return orderItem;
        }

        public void setOrderItem(RefundDetail.OrderItem orderItem) {
            this.orderItem = orderItem;
        }
    }

    /**
     * The seller as the row shows it. The id is a primitive long, so a missing id reads as 0, not
     * null.
     */
    public static class Seller {
        private long id;
        private String name;
        private String avatar;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}

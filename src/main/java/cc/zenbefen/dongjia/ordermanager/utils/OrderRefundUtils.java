/*
 * Static checks and lookups over an order's items, mostly reading each item's refund status code
 * and comparing it against values from Order.RefundStatus. The list-based helpers scan items in
 * order and stop at the first match, so an empty list gives false, 0 or the default. Sale-type
 * helpers look only at the first item. getRefundType combines a sale type and a refund status into
 * a RefundDetail.RefundType value. No state is shared between calls.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;

import java.util.List;

public class OrderRefundUtils {
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;


    /**
     * 从订单状态获取销售类型
     */


    public static int getSaleType2(ListOrderDetail list) {
        // Delegates to getFirstSaleType, so only the first item's sale type counts.
        return getFirstSaleType(list.getOrderItems());
    }


    /**
     * 是否有完成态的退货
     */
    public static boolean hasRefundConfirmed(ListOrderDetail item) {
        // Stops at the first item whose status is one of the two goods-return completion states;
        // no items gives false.
        boolean hasConfirmed = false;
        for (OrderItems orderItems : item.getOrderItems()) {
            if (orderItems.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_CONFIRMED.get()
                    || orderItems.getRefund() == Order.RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()
            ) {
                hasConfirmed = true;
                break;
            }
        }

        return hasConfirmed;
    }

    /**
     * 如果订单的某一件订单项在进行退款
     *
     * @return false 没有正在退款
     */
    public static boolean hasActiveRefund(List<OrderItems> orderItems) {
        // Returns true as soon as one item's status is outside the eight listed states; items
        // inside them are skipped, and an empty list gives false.
        for (OrderItems orderItem : orderItems) {
            int refund = orderItem.getRefund();
            if (refund == Order.RefundStatus.REFUND_STATUS_DELETE.get() ||
                    refund == Order.RefundStatus.REFUND_GOODS_STATUS_TIMEOUT_PLATFORM.get() ||
                    refund == Order.RefundStatus.REFUND_STATUS_CONFIRMED.get() ||
                    refund == Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get() ||
                    refund == Order.RefundStatus.REFUND_GOODS_STATUS_AGREE_APPLY.get() ||
                    refund == Order.RefundStatus.REFUND_GOODS_STATUS_DELIVERED.get() ||
                    refund == Order.RefundStatus.REFUND_GOODS_STATUS_CONFIRMED.get() ||
                    refund == Order.RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()) {
                continue;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有等待中的退款项
     *
     * @return false 没有
     */
    public static boolean hasPendingRefund(List<OrderItems> orderItems) {
        for (OrderItems orderItem : orderItems) {
            int refund = orderItem.getRefund();

            // An item counts as pending when its status matches none of these seven values; the
            // first such item ends the scan with true.
            if (refund != Order.RefundStatus.REFUND_STATUS_IDLE.get() &&
                    refund != Order.RefundStatus.REFUND_STATUS_FAILURE.get() &&
                    refund != Order.RefundStatus.REFUND_GOODS_STATUS_FAILURE.get() &&
                    refund != Order.RefundStatus.REFUND_GOODS_STATUS_REFUSE_APPLY.get() &&
                    refund != Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get() &&
                    refund != Order.RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get() &&
                    refund != Order.RefundStatus.REFUND_GOODS_STATUS_AGREE_APPLY.get()) {
                return true;
            }
        }

        return false;
    }


    /**
     * 查询退款剩余时间
     */
    public static long getRefundRemainTime(List<OrderItems> orderItems) {
        for (OrderItems orderItem : orderItems) {
            // Only an item in the delivered goods-return state with a positive remaining time
            // counts; the first such item's time wins, otherwise 0.
            if (orderItem.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_DELIVERED.get() && orderItem.getRefundRemainTime() > 0) {
                return orderItem.getRefundRemainTime();
            }
        }

        return 0;
    }

    /**
     * 判断是否有等待的客户行为
     *
     * @return true 有等待项
     */
    public static boolean hasPendingCustomerAction(OrderDetail orderDetail) {
        for (OrderItems item : orderDetail.getOrderItems()) {
            // Customer status 1 or 2 on any item makes the whole order count as waiting.
            if (item.getCustomerStatus() == 1 || item.getCustomerStatus() == 2) {
                return true;
            }
        }

        return false;
    }


    /**
     * 获取订单第一个子项的销售类型
     */
    public static int getFirstSaleType(List<OrderItems> orderItems) {
        // A list reported empty falls back to SaleType.NORMAL instead of reading element 0.
        if (StringUtils.isEmpty(orderItems)) {
            return SaleType.NORMAL.get();
        }

        return orderItems.get(0).getSaleType();
    }


    /**
     * 获取订单第一个子项的类型
     */
    public static int getFirstType(List<OrderItems> orderItems) {
        if (EmptyUtils.isNotEmpty(orderItems)) {
            return orderItems.get(0).getType();
        }

        // 0 is the fallback type when there are no items.
        return 0;
    }


    /**
     * 子项中是否包含类型1
     */
    public static boolean containsOne(List<Integer> typeList) {
        if (!EmptyUtils.isNotEmpty(typeList)) {
            return false;
        }


        // Autoboxes 1 to Integer, so equals() matches entries whose value is 1.
        return typeList.contains(1);
    }

    /**
     * 计算申请退货的类型
     */
    public static int getRefundType(int saleType, int refundStatus) {
        // Sale type is checked first: DAHUO or CUSTOM always gives CANNOT_APPLY, whatever the
        // refund status.
        if (SaleType.DAHUO.get().intValue() == saleType || SaleType.CUSTOM.get().intValue() == saleType) {
            return RefundDetail.RefundType.CANNOT_APPLY.get();
        }


        // Example: a normal sale type with status 8 gives CAN_REFUND_ONLY, with status 4 gives
        // CAN_REFUND_GOODS, and with status 5 falls through to CANNOT_APPLY.
        if (refundStatus == 2 ||
                refundStatus == 8 ||
                refundStatus == 3) {
            return RefundDetail.RefundType.CAN_REFUND_ONLY.get();
        }

        if (refundStatus == 4) {
            return RefundDetail.RefundType.CAN_REFUND_GOODS.get();
        }

        return RefundDetail.RefundType.CANNOT_APPLY.get();
    }
}

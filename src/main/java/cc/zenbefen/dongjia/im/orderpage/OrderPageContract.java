/*
 * Defines both sides of the order and refund picker. The Presenter's eight loaders differ in which
 * side of the trade the user is on and whether the results are narrowed to one counterpart. The
 * view receives a first page, a later page, an empty first page or a failure.
 */
package cc.zenbefen.dongjia.im.orderpage;

import cc.zenbefen.dongjia.data.network.bean.order.RefundOrder;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;

import java.util.List;

/**
 * 聊天里的订单/退款选择面板：第一页用 onXxxLoaded，之后的页用 onMoreXxxLoaded；第一页为空时 onEmpty
 */
public interface OrderPageContract {

    interface OrderPageView {
        void onOrdersLoaded(List<ListOrderDetail> orders);

        void onMoreOrdersLoaded(List<ListOrderDetail> orders);

        void onRefundsLoaded(List<RefundOrder> data);

        void onMoreRefundsLoaded(List<RefundOrder> data);

        void onEmpty();

        /**
         * In OrderPagePresenter, onError reports order-load failures and onFailure reports
         * refund-load failures.
         */
        void onError(String reason);

        void onFailure(Object data);
    }

    interface Presenter {
        void loadOrders(int page, long buyerId);

        void loadOrdersByTarget(int page, long sellerId);

        void loadOrdersByPage(int page);

        void loadAllOrders(int page);

        void loadRefunds(int page, long buyerId);

        void loadRefundsByTarget(int page, long sellerId);

        void loadRefundsByPage(int page);

        void loadAllRefunds(int page);
    }
}

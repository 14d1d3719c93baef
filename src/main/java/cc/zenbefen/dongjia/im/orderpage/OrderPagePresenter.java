/*
 * Loads one page of orders or refunds from DataRepository and filters it in memory to a single
 * counterpart before passing it to the view. Every public loader maps onto orders or refunds with
 * a user type and a target id, where 0 turns filtering off. Page 1 goes to onOrdersLoaded or
 * onRefundsLoaded, or to onEmpty if the page has no matches. Later pages always go to the onMore
 * methods, even when filtering leaves them empty.
 */
package cc.zenbefen.dongjia.im.orderpage;

import cc.zenbefen.dongjia.data.network.bean.order.RefundOrder;
import cc.zenbefen.dongjia.data.source.remote.DataRepository;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单/退款选择面板的数据：卖家找买家时列出卖给这个买家的（loadOrders/loadRefunds），
 * 买家找卖家时列出从这个卖家买的（ByTarget），找客服时列出自己买到的（ByPage）或卖出的（All）。
 * 对方 id 不大于 0 时不筛选
 */
public class OrderPagePresenter implements OrderPageContract.Presenter {

    /**
     * Passed to the repository as userType: BUYER asks for what the user bought, SELLER for what
     * the user sold.
     */
    private static final int BUYER = 1;
    private static final int SELLER = 2;

    private final OrderPageContract.OrderPageView view;
    private final DataRepository repository;

    public OrderPagePresenter(OrderPageContract.OrderPageView view, DataRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadOrders(int page, long buyerId) {
        orders(SELLER, page, buyerId);
    }

    @Override
    public void loadOrdersByTarget(int page, long sellerId) {
        orders(BUYER, page, sellerId);
    }

    @Override
    public void loadOrdersByPage(int page) {
        orders(BUYER, page, 0);
    }

    @Override
    public void loadAllOrders(int page) {
        orders(SELLER, page, 0);
    }

    @Override
    public void loadRefunds(int page, long buyerId) {
        refunds(SELLER, page, buyerId);
    }

    @Override
    public void loadRefundsByTarget(int page, long sellerId) {
        refunds(BUYER, page, sellerId);
    }

    @Override
    public void loadRefundsByPage(int page) {
        refunds(BUYER, page, 0);
    }

    @Override
    public void loadAllRefunds(int page) {
        refunds(SELLER, page, 0);
    }

    private void orders(final int userType, final int page, final long targetId) {
        // Filtering happens after the page is fetched, so a page can come back shorter than the
        // server's page, or empty, while later pages still hold matches.
        repository.getOrders(userType, page, result -> {
            if (!result.success) {
                // The error object becomes text through String.valueOf; a null error is passed on
                // as null.
                view.onError(result.error != null ? String.valueOf(result.error) : null);
                return;
            }
            List<ListOrderDetail> list = new ArrayList<>();
            if (result.data != null) {
                for (ListOrderDetail order : result.data) {
                    // As seller, the counterpart is the order's buyer; as buyer, it is the seller.
                    // Example: with userType SELLER and targetId 42, an order whose buyer userId
                    // is 42 is kept and one with 7 is dropped.
                    long counterpart = userType == SELLER ? order.getBuyer().getUserId() : order.getSeller().getUid();
                    if (targetId <= 0 || counterpart == targetId) {
                        list.add(order);
                    }
                }
            }
            // Only page 1 can report onEmpty; an empty later page goes to onMoreOrdersLoaded as an
            // empty list.
            if (page == 1) {
                if (list.isEmpty()) {
                    view.onEmpty();
                } else {
                    view.onOrdersLoaded(list);
                }
            } else {
                view.onMoreOrdersLoaded(list);
            }
        });
    }

    private void refunds(final int userType, final int page, final long targetId) {
        repository.getRefunds(userType, page, new DataRepository.OrdersCallback<RefundOrder>() {
            @Override
            public void onLoaded(List<RefundOrder> data) {
                List<RefundOrder> list = new ArrayList<>();
                // When filtering as buyer, a refund whose order or seller is missing is left out
                // instead of causing an error.
                for (RefundOrder refund : data) {
                    // 卖家的退款只能按卖家筛选，买家一方不在列表数据里
                    if (targetId <= 0 || userType == SELLER
                            || (refund.getOrder() != null && refund.getOrder().getSeller() != null
                            && refund.getOrder().getSeller().getId() == targetId)) {
                        list.add(refund);
                    }
                }
                if (page == 1) {
                    if (list.isEmpty()) {
                        view.onEmpty();
                    } else {
                        view.onRefundsLoaded(list);
                    }
                } else {
                    view.onMoreRefundsLoaded(list);
                }
            }

            @Override
            public void onFailed(String reason) {
                // Refund failures pass the reason string to onFailure, unlike order failures,
                // which use onError.
                view.onFailure(reason);
            }
        });
    }
}

package cc.zenbefen.dongjia.ui.activity.order;

import cc.zenbefen.dongjia.ordermanager.view.fragment.BuyerOrderListFragment;

/**
 * The buyer's order list of one status, as a tab of MyOrderActivity. The status is written into
 * the fragment's arguments, which the list reads each time it loads; the tab host hands every
 * tab its own arguments.
 */
public class OrderListFragment extends BuyerOrderListFragment {

    public void setOrderStatus(int status) {
        getArguments().putInt(KEY_STATUS, status);
    }
}

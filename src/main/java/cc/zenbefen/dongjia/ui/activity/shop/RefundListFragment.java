package cc.zenbefen.dongjia.ui.activity.shop;

import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerRefundManagerListFragment;

/**
 * One tab of RefundAndServiceActivity: the shop's refunds (filter 0) or after-sale requests
 * (filter 1). The host sets the filter when the fragment is attached, before its list loads.
 */
public class RefundListFragment extends SellerRefundManagerListFragment {

    public void setFilter(int filter) {
        setListType(filter);
    }
}

package cc.zenbefen.dongjia.ui.activity.refund.presenter;

import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.ui.activity.refund.RefundResultActivity2;

/**
 * The refund page as the seller sees goods the buyer has sent back, waiting for the seller to
 * confirm receipt (status 9).
 */
public class RefundStatusClosed extends RefundStatusPresenter {

    public RefundStatusClosed(RefundResultActivity2 activity) {
        super(activity);
    }

    @Override
    protected String getHint(RefundDetail detail) {
        return "买家已寄回商品，请确认收货后退款";
    }
}

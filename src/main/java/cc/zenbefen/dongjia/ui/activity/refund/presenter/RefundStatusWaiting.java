package cc.zenbefen.dongjia.ui.activity.refund.presenter;

import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.ui.activity.refund.RefundResultActivity2;

/**
 * The refund page as the seller sees an application to return the goods that the seller has to
 * answer (status 6).
 */
public class RefundStatusWaiting extends RefundStatusPresenter {

    public RefundStatusWaiting(RefundResultActivity2 activity) {
        super(activity);
    }

    @Override
    protected String getHint(RefundDetail detail) {
        return "买家申请了退货退款，请及时处理";
    }
}

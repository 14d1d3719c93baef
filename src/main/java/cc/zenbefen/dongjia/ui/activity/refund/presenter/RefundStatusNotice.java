package cc.zenbefen.dongjia.ui.activity.refund.presenter;

import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.ui.activity.refund.RefundResultActivity2;

/**
 * The refund page as the seller sees an application for the money only that the seller has to
 * answer (status 1).
 */
public class RefundStatusNotice extends RefundStatusPresenter {

    public RefundStatusNotice(RefundResultActivity2 activity) {
        super(activity);
    }

    @Override
    protected String getHint(RefundDetail detail) {
        return "买家申请了仅退款，请及时处理";
    }
}

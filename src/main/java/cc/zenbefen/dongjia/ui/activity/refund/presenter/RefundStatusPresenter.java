package cc.zenbefen.dongjia.ui.activity.refund.presenter;

import android.content.Intent;

import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.util.RefundFormatter;
import cc.zenbefen.dongjia.ui.activity.refund.RefundResultActivity2;
import cc.zenbefen.dongjia.widget.refund.RefundStatusLayout;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the refund result page from a refund detail, as the buyer sees it: status, steps, what
 * to do next, amount, what was applied with, the order item and the contact tip. The seller-side
 * pages (RefundStatusNotice, RefundStatusWaiting, RefundStatusClosed) change the advice.
 */
public class RefundStatusPresenter {

    protected final RefundResultActivity2 activity;

    public RefundStatusPresenter(RefundResultActivity2 activity) {
        this.activity = activity;
    }

    public void bind(RefundDetail detail) {
        RefundDetail.Refund refund = detail.getRefund();
        int status = refund.getStatus();

        RefundStatusLayout statusLayout = activity.addRefundStatusItem();
        statusLayout.setStatus(getStatusText(detail));
        statusLayout.setSubtitle(getSubtitle(detail));
        if (isRejected(status)) {
            statusLayout.setRefuseReason(refund.getRejectReason(), refund.getRejectPictures());
        }
        activity.addRefundStepView().setSteps(getSteps(detail), getCurrentStep(detail));
        String hint = getHint(detail);
        if (hint != null) {
            activity.addRefundHintView().setHint(hint);
        }
        // Once the seller agrees to take the goods back, the buyer is shown where to send them.
        if (status == 7 && detail.getLogistics() != null) {
            activity.addShippingAddressView().setReceiver(detail.getLogistics().getReceiverName(),
                    detail.getLogistics().getReceiverMobile(), detail.getLogistics().getReceiverAddress());
        }
        activity.addSpacerView();
        activity.addRefundAmountView().setAmount(refund.getAmount(), refund.getFreightRefundAmount());
        activity.addRefundInfoView().setRefund(refund);
        activity.addSpacerView();
        if (detail.getOrderItem() != null) {
            activity.addOrderInfoView().setOrderItem(detail.getOrderItem());
        }
        activity.addRefundTipView().setDetail(detail, activity.isCurrentBuyer(detail));
    }

    /**
     * The type and state of the refund; an application nobody answered yet reads as its type.
     */
    protected String getStatusText(RefundDetail detail) {
        String text = RefundFormatter.getStatusText(detail.getRefund().getStatus());
        if (text == null) {
            text = detail.getRefund().getRefundType() == 1 ? "退货退款" : "仅退款";
        }
        return text;
    }

    protected String getSubtitle(RefundDetail detail) {
        switch (detail.getRefund().getStatus()) {
            case 1:
            case 6:
                return "等待卖家处理";
            case 7:
                return "卖家已同意退货，请寄回商品";
            case 9:
                return "等待卖家确认收货";
            case 2:
            case 4:
            case 10:
                return "退款处理中";
            case 5:
            case 12:
                return "退款已退回";
            case 3:
            case 8:
            case 11:
                return "退款申请已被拒绝";
            default:
                return null;
        }
    }

    /**
     * Advice shown under the status; null shows none.
     */
    protected String getHint(RefundDetail detail) {
        return null;
    }

    protected List<String> getSteps(RefundDetail detail) {
        if (detail.getRefund().getRefundType() == 1) {
            return Arrays.asList("申请退货", "卖家处理", "买家退货", "退款完成");
        }
        return Arrays.asList("申请退款", "卖家处理", "退款完成");
    }

    protected int getCurrentStep(RefundDetail detail) {
        int status = detail.getRefund().getStatus();
        if (status == 5 || status == 12) {
            return getSteps(detail).size() - 1;
        }
        if (status == 7 || status == 9 || status == 10 || status == 11) {
            return 2;
        }
        return status > 0 ? 1 : 0;
    }

    protected boolean isRejected(int status) {
        return status == 3 || status == 8 || status == 11;
    }

    /**
     * Hooks of the page's life; the pages here keep nothing that needs them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}

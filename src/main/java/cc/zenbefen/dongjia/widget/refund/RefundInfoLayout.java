/*
 * Stacks one text view over a LabelGridView; setRefund rewrites the text from the refund and then
 * either hands the proof pictures to the grid or hides it.
 */
package cc.zenbefen.dongjia.widget.refund;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;

/**
 * What the buyer applied with: the refund number, type, reason and words, and the pictures given
 * as proof.
 */
public class RefundInfoLayout extends LinearLayout {

    private final TextView infoText;
    private final LabelGridView pictureGrid;

    public RefundInfoLayout(Context context) {
        this(context, null);
    }

    public RefundInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 15dp in pixels at the sides, half of it above and below.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        infoText = new TextView(context);
        addView(infoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pictureGrid = new LabelGridView(context);
        addView(pictureGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefund(RefundDetail.Refund refund) {
        StringBuilder text = new StringBuilder();
        // The number and type lines are written on every call; the reason and explanation lines
        // follow only when they are non-empty.
        text.append("退款编号：").append(refund.getId());
        // Only type 1 shows as a return with refund; every other value, 0 included, shows as a
        // refund only.
        text.append("\n退款类型：").append(refund.getRefundType() == 1 ? "退货退款" : "仅退款");
        if (!StringUtils.isEmpty(refund.getReason())) {
            text.append("\n退款原因：").append(refund.getReason());
        }
        if (!StringUtils.isEmpty(refund.getComment())) {
            text.append("\n退款说明：").append(refund.getComment());
        }
        infoText.setText(text);
        // With no pictures the grid is hidden instead of getting an empty list.
        if (StringUtils.isEmptyList(refund.getRefundPictures())) {
            pictureGrid.hideGrid();
        } else {
            pictureGrid.setAdapter(refund.getRefundPictures());
        }
    }
}

package cc.zenbefen.dongjia.widget.refund;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;

/**
 * The tip at the foot of the refund page: questions about the refund go to the other side of the
 * order, in a chat opened from here (the buyer talks to the seller and the other way round).
 */
public class RefundWidget extends LinearLayout {

    private final TextView tipText;
    private final Button contactButton;

    public RefundWidget(Context context) {
        this(context, null);
    }

    public RefundWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        tipText = new TextView(context);
        addView(tipText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        contactButton = new Button(context);
        addView(contactButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDetail(RefundDetail detail, boolean buyer) {
        tipText.setText("对退款有疑问？");
        contactButton.setText(buyer ? "联系卖家" : "联系买家");
        final long uid = buyer ? detail.getSeller().getId() : detail.getBuyer().getId();
        contactButton.setOnClickListener(v -> new WebLauncher(getContext()).openChat(String.valueOf(uid)));
    }

    /**
     * The chat it opens gives no result back; the page itself reloads on its own request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Lets the user choose between a money-only refund and a refund with returned goods for one order
 * item. onCreate wires the two option views, then applyRefundOptions copies the order id, item id
 * and refund-only flag from the intent and enables the options to match. A tap on either option
 * forwards both ids to RefundApplyingActivity with the chosen mode and finishes this screen.
 */
package cc.zenbefen.dongjia.ui.activity.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RefundTypeSelectActivity extends BaseActivity {
    /**
     * Has the same string value as RefundApplyingActivity.KEY_REFUND_ONLY, which is the key this
     * class actually reads and writes.
     */
    public static final String KEY_REFUND_ONLY = "refund_only";

    private long orderItemId;
    private String orderId;
    private boolean refundOnly;

    private View refundOnlyOption;
    private View refundWithGoodsOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_type_select);
        TitleLayout layoutTitle = (TitleLayout) findView(R.id.layout_title);
        layoutTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        refundWithGoodsOption = findView(R.id.layout_type_refund_with_goods);
        refundWithGoodsOption.setOnClickListener(refundWithGoodsListener);
        refundOnlyOption = findView(R.id.layout_type_refund_only);
        refundOnlyOption.setOnClickListener(refundOnlyListener);
        // Must come after the two findView calls, because it enables or disables those views.
        applyRefundOptions();
    }

    /**
     * Both listeners are field initializers, so they exist by the time onCreate attaches them.
     */
    private View.OnClickListener refundWithGoodsListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(RefundTypeSelectActivity.this, RefundApplyingActivity.class);
            intent.putExtra(RefundApplyingActivity.KEY_ORDER_ID, orderId);
            intent.putExtra(RefundApplyingActivity.KEY_ORDER_ITEM_ID, orderItemId);
            intent.putExtra(RefundApplyingActivity.KEY_REFUND_ONLY, false);
            startActivity(intent);
            // Finishing here means going back from the form skips this chooser.
            finish();
        }
    };
    private View.OnClickListener refundOnlyListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(RefundTypeSelectActivity.this, RefundApplyingActivity.class);
            intent.putExtra(RefundApplyingActivity.KEY_ORDER_ID, orderId);
            intent.putExtra(RefundApplyingActivity.KEY_ORDER_ITEM_ID, orderItemId);
            intent.putExtra(RefundApplyingActivity.KEY_REFUND_ONLY, true);
            startActivity(intent);
            finish();
        }
    };


    public void applyRefundOptions() {
        orderItemId = getIntent().getLongExtra(RefundApplyingActivity.KEY_ORDER_ITEM_ID, -1L);
        orderId = getIntent().getStringExtra(RefundApplyingActivity.KEY_ORDER_ID);
        refundOnly = getIntent().getBooleanExtra(RefundApplyingActivity.KEY_REFUND_ONLY, true);
        // With the flag true, the goods option is disabled and a disabled view does not deliver
        // clicks, so only the money-only path can be taken; the money-only option is enabled in
        // both branches.
        if (refundOnly) {
            refundOnlyOption.setEnabled(true);
            refundWithGoodsOption.setEnabled(false);
        } else {
            refundOnlyOption.setEnabled(true);
            refundWithGoodsOption.setEnabled(true);
        }
    }


}

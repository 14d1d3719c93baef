/*
 * Lets the buyer choose between return-and-refund and refund-only for one order item, and is
 * reachable through the router path below. Either choice starts RefundApplyActivity with the same
 * item and order ids plus the matching refund-only flag, then finishes so back skips this chooser.
 */
package cc.zenbefen.dongjia.refund.view.buyer.activity;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.refund.R;

@Route(path = "dj://app/refund/apply")
public class SelectRefundTypeActivity extends BaseActivity {

    private static final String INTENT_KEY_CAN_REFUND_ONLY = "canRefundOnly";

    private View refundWithGoodsLayout;
    private View refundOnlyLayout;

    private long orderItemId;
    private String orderId;
    private boolean canRefundOnly;

    @Override
    protected void initArguments(Intent pIntent) {
        // The keys match RefundApplyActivity's item and order id constants, so both ids are
        // forwarded under the same names.
        orderItemId = pIntent.getLongExtra("order_item_id", -1);
        orderId = pIntent.getStringExtra("oid");
        // Defaults to true when the extra is absent.
        canRefundOnly = pIntent.getBooleanExtra(INTENT_KEY_CAN_REFUND_ONLY, true);
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.refund_refund_type_activity);
        setToolbarTitle("服务选择");

        refundWithGoodsLayout = findViewById(R.id.layout_type_refund_with_goods);
        refundOnlyLayout = findViewById(R.id.layout_type_refund_only);
        // When refund-only is allowed, the return-and-refund option is disabled. Otherwise it is
        // enabled.
        if (canRefundOnly) {
            refundWithGoodsLayout.setEnabled(false);
        } else {
            refundWithGoodsLayout.setEnabled(true);
        }
    }

    @Override
    protected void initViewEvents() {
        // Listeners are attached to both layouts. A layout disabled in initViews does not deliver
        // clicks.
        refundWithGoodsLayout.setOnClickListener(v->openRefundWithGoods(v));
        refundOnlyLayout.setOnClickListener(v -> openRefundOnly(v));
    }

    private void openRefundWithGoods(View view) {
        Intent intent = new Intent(this, RefundApplyActivity.class);
        intent.putExtra(RefundApplyActivity.INTENT_KEY_ORDER_ITEM_ID, orderItemId);
        intent.putExtra(RefundApplyActivity.INTENT_KEY_ORDER_ID, orderId);
        intent.putExtra(RefundApplyActivity.INTENT_KEY_IS_REFUND_ONLY, false);
        startActivity(intent);
        finish();
    }

    private void openRefundOnly(View view) {
        Intent intent = new Intent(this, RefundApplyActivity.class);
        intent.putExtra(RefundApplyActivity.INTENT_KEY_ORDER_ITEM_ID, orderItemId);
        intent.putExtra(RefundApplyActivity.INTENT_KEY_ORDER_ID, orderId);
        intent.putExtra(RefundApplyActivity.INTENT_KEY_IS_REFUND_ONLY, true);
        startActivity(intent);
        finish();
    }

}

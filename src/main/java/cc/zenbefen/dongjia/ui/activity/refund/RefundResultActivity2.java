/*
 * Shows the state of one refund. The order id and refund id come from the intent; sync fetches the
 * refund detail and, on success, clears the container and builds a presenter chosen from the
 * refund status and from whether the signed-in user is the buyer, then hands it the detail through
 * bind. The public add methods each append one view to the vertical container, in call order, and
 * return it. The presenter and the tip widget receive activity results, the presenter also gets
 * resume and destroy, and a result for REQUEST_REFRESH reloads the detail.
 */
package cc.zenbefen.dongjia.ui.activity.refund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.network.api.OrderApi;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.refund.presenter.RefundStatusClosed;
import cc.zenbefen.dongjia.ui.activity.refund.presenter.RefundStatusNotice;
import cc.zenbefen.dongjia.ui.activity.refund.presenter.RefundStatusPresenter;
import cc.zenbefen.dongjia.ui.activity.refund.presenter.RefundStatusWaiting;
import cc.zenbefen.dongjia.widget.common.TitleLayout;
import cc.zenbefen.dongjia.widget.order.OrderInfoLayout;
import cc.zenbefen.dongjia.widget.order.ShippingAddressLayout;
import cc.zenbefen.dongjia.widget.refund.RefundAmountLayout;
import cc.zenbefen.dongjia.widget.refund.RefundHintLayout;
import cc.zenbefen.dongjia.widget.refund.RefundInfoLayout;
import cc.zenbefen.dongjia.widget.refund.RefundProgressLayout;
import cc.zenbefen.dongjia.widget.refund.RefundSpacerLayout;
import cc.zenbefen.dongjia.widget.refund.RefundStatusLayout;
import cc.zenbefen.dongjia.widget.refund.RefundWidget;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RefundResultActivity2 extends BaseActivity {
    /**
     * Any activity result with this request code starts sync again, whatever its result code.
     */
    public static final int REQUEST_REFRESH = 0x1;
    public static final String KEY_ORDER_ID = "oid";
    public static final String KEY_REFUND_ID = "rid";
    public static final String KEY_OLD_REFUND_ID = "old_rid";


    TitleLayout titleLayout;
    LinearLayout container;
    String refundId;
    Long orderId;
    /**
     * Set from the detail on each render; true only for a nonzero buyer id that matches the
     * signed-in user's uid.
     */
    boolean isBuyer;

    private RefundStatusPresenter statusPresenter;
    private RefundWidget refundWidget;

    /**
     * Sets only the order id, parsed with Long.parseLong, so a non-numeric oid throws
     * NumberFormatException; no refund id is set.
     */
    public static Intent createIntent(Context context, String oid) {
        Intent intent = new Intent(context, RefundResultActivity2.class);
        intent.putExtra(KEY_ORDER_ID, Long.parseLong(oid));
        return intent;
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_content);
        titleLayout = (TitleLayout) findView(R.id.titleLayout);
        titleLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        container = (LinearLayout) findView(R.id.layout_container);
        loadIntentExtras(getIntent());
    }

    public void loadIntentExtras(Intent intent) {
        refundId = intent.getStringExtra(KEY_REFUND_ID);
        // -1 when the extra is absent; sync treats -1 as no order id.
        orderId = intent.getLongExtra(KEY_ORDER_ID, -1L);
        sync();
    }

    @Override
    public void sync() {
        // The request is sent when either id is present, and both are passed; with both missing
        // nothing loads and no loading state is shown.
        if (!StringUtils.isEmpty(refundId) || orderId != -1L) {
            showLoading();
            OrderApi.getRefundDetail(orderId, refundId).with(this).toObservable().
                    compose(RxSchedulers.applySchedulers()).subscribe(new ApiSubscriber() {
                @Override
                public void onNext(Object o) {
                    onDetailLoaded((RefundDetail) o);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    // The error view gets the fixed network error text, not the exception message.
                    RefundResultActivity2.this.refreshFailed(R.string.network_error);
                    super.onError(e);
                }

                public void onDetailLoaded(RefundDetail detail) {
                    super.onNext(detail);
                    // Loading is hidden before rendering, so the rebuilt views appear in place of
                    // the loading state.
                    RefundResultActivity2.this.hideLoading();
                    RefundResultActivity2.this.renderDetail(detail);
                }
            });
        }
    }


    public void updateBuyerFlag(RefundDetail detail) {
        isBuyer = isCurrentBuyer(detail);
    }

    public boolean isCurrentBuyer(RefundDetail detail) {
        // Compared as text, and a buyer id of 0 never counts, so a signed-in uid of 0 with buyer
        // id 0 still gives false.
        return StringUtils.isTextEqual(String.valueOf(detail.getBuyer().getId()), String.valueOf(UserManager.getInstance().getUser().uid))
                && detail.getBuyer().getId() != 0;
    }

    public void renderDetail(RefundDetail detail) {
        // The container is emptied first, so a repeated sync rebuilds the page rather than
        // stacking a second copy below the first.
        container.removeAllViews();
        updateBuyerFlag(detail);
        statusPresenter = createStatusPresenter(detail);
        statusPresenter.bind(detail);
    }


    // The buyer always gets the default presenter; the other side gets one per refund status.
    public RefundStatusPresenter createStatusPresenter(RefundDetail detail) {
        RefundStatusPresenter presenter;
        // Only codes 1, 6 and 9 have their own presenters for the side that is not the buyer; any
        // other code gets the default presenter for both sides.
        switch (detail.getRefund().getStatus()) {
            case 1:
                presenter = isCurrentBuyer(detail) ? new RefundStatusPresenter(RefundResultActivity2.this) : new RefundStatusNotice(RefundResultActivity2.this);
                break;
            case 6:
                presenter = isCurrentBuyer(detail) ? new RefundStatusPresenter(RefundResultActivity2.this) : new RefundStatusWaiting(RefundResultActivity2.this);
                break;
            case 9:
                presenter = isCurrentBuyer(detail) ? new RefundStatusPresenter(RefundResultActivity2.this) : new RefundStatusClosed(RefundResultActivity2.this);
                break;
            default:
                presenter = new RefundStatusPresenter(RefundResultActivity2.this);
                break;
        }
        return presenter;
    }

    private boolean isRefundPending(RefundDetail data) {
        return data.getRefund().getStatus() == 1;
    }

    /**
     * The presenter and tip widget see the result before sync() replaces the presenter when the
     * new detail arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (statusPresenter != null) {
            statusPresenter.onActivityResult(requestCode, resultCode, data);
        }
        if (refundWidget != null) {
            refundWidget.onActivityResult(requestCode, resultCode, data);
        }
        if (REQUEST_REFRESH == requestCode) {
            sync();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statusPresenter != null) {
            // The presenter exists only after the first detail has rendered, so a resume before
            // that is skipped.
            statusPresenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusPresenter != null) {
            // The presenter is told after the activity's own teardown.
            statusPresenter.onDestroy();
        }
    }


    public RefundStatusLayout addRefundStatusItem() {
        // The status and subtitle start as fixed literal texts; the caller can change them through
        // setStatus and setSubtitle on the returned layout.
        RefundStatusLayout statusLayout = new RefundStatusLayout(this);
        statusLayout.setStatus("退款状态");
        statusLayout.setSubtitle("子标题");
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(statusLayout, layoutParams);
        return statusLayout;
    }


    public View addDividerView() {
        View divider = new View(this);
        divider.setBackgroundColor(getResources().getColor(R.color.divider_bold));
        // A full-width divider exactly one pixel tall.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        container.addView(divider, layoutParams);
        return divider;
    }

    public View addDividerWithHeight(int height) {
        View divider = new View(this);
        divider.setBackgroundColor(getResources().getColor(R.color.divider_bold));
        // height is a dimension resource id; getDimension gives its size in pixels as a float, and
        // the cast drops the fraction.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(height));
        container.addView(divider, layoutParams);
        return divider;
    }


    public View addColoredDividerView(int dp, int color) {
        View divider = new View(this);
        divider.setBackgroundColor(getResources().getColor(color));
        // dp is passed to getDimension, so it is a dimension resource id, and color is a color
        // resource id.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(dp));
        container.addView(divider, layoutParams);
        return divider;
    }

    public RefundInfoLayout addRefundInfoView() {
        RefundInfoLayout refundInfo = new RefundInfoLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(refundInfo, layoutParams);
        return refundInfo;
    }


    public ShippingAddressLayout addShippingAddressView() {
        // Inflated with no parent, so the XML root's layout params are not applied and the params
        // below are used instead.
        ShippingAddressLayout shippingAddress = (ShippingAddressLayout) getLayoutInflater().inflate(R.layout.widgets_refund_shipping_layout_only, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(shippingAddress, layoutParams);
        return shippingAddress;
    }


    public RefundProgressLayout addRefundStepView() {
        RefundProgressLayout stepView = new RefundProgressLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(stepView, layoutParams);
        return stepView;
    }


    public RefundSpacerLayout addSpacerView() {
        RefundSpacerLayout spacer = new RefundSpacerLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spacer.setBackgroundColor(Color.WHITE);
        container.addView(spacer, layoutParams);
        return spacer;
    }

    public void addChildView(View stepView) {
        // Full width and wrap-content height; the hint, amount, order-info and tip helpers all
        // append through this.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addChildViewWithParams(stepView, layoutParams);
    }

    public void addChildViewWithParams(View view, LinearLayout.LayoutParams params) {
        container.addView(view, params);
    }

    public RefundHintLayout addRefundHintView() {
        RefundHintLayout stepView = new RefundHintLayout(this);
        addChildView(stepView);
        return stepView;
    }

    public RefundAmountLayout addRefundAmountView() {
        RefundAmountLayout stepView = new RefundAmountLayout(this);
        addChildView(stepView);
        return stepView;
    }


    public OrderInfoLayout addOrderInfoView() {
        OrderInfoLayout stepView = new OrderInfoLayout(this);
        stepView.setBackgroundColor(Color.WHITE);
        addChildView(stepView);
        return stepView;
    }

    public RefundWidget addRefundTipView() {
        // Kept in a field so onActivityResult can forward results to it; a second call replaces
        // the reference with the newer widget.
        refundWidget = new RefundWidget(this);
        refundWidget.setBackgroundColor(Color.WHITE);
        addChildView(refundWidget);
        return refundWidget;
    }
}

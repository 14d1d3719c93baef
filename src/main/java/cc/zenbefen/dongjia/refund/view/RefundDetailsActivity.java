/*
 * Loads one refund's details by id and shows a buyer-side or seller-side fragment for it.
 * initArguments reads the id from the intent, initViews puts the status layout in its starting
 * state, and bindData subscribes handleResult to the view model's LiveData and then requests the
 * load. A success is kept in detail and turned into a fragment picked from the seller's id, the
 * refund status and the refund type. A failure shows an error message, and tapping it reloads
 * through the same observer.
 */
package cc.zenbefen.dongjia.refund.view;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.view.buyer.fragment.BuyerRefundGoodsFragment;
import cc.zenbefen.dongjia.refund.view.buyer.fragment.BuyerRefundOnlyFragment;
import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerRefundConfirmDeliveredFragment;
import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerRefundConfirmFragment;
import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerRefundGoodsFragment;
import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerRefundOnlyFragment;
import cc.zenbefen.dongjia.refund.viewmodel2.RefundDetailViewModel;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.widgets.StatusLayout;

@Route(path = "dj://app/refund/details")
public class RefundDetailsActivity extends BaseActivity {

    /**
     * Intent extra read by initArguments; when it is absent refundId becomes -1, and that value is
     * still passed to loadRefundDetail.
     */
    public static final String INTENT_KEY_REFUND_ID = "refund_id";

    private static final int DEFAULT_VALUE = 1;

    private long refundId;

    private StatusLayout statusLayout;

    private View toolbar;

    RefundDetailViewModel viewModel;

    /**
     * Last successful result, stored before the fragment is built.
     */
    RefundDetail detail;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(RefundDetailViewModel.class);
        // The activity is the lifecycle owner, and every later load triggered by onErrorRetryClick
        // also reports back here.
        viewModel.detailLiveData.observe(this, this::handleResult);
        viewModel.loadRefundDetail(refundId);
    }

    private void handleResult(Result2<RefundDetail> result) {
        if (result.success) {
            statusLayout.setStatus(1);
            detail = result.data;
            showDetail(result.data);
        } else {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("请求失败，请检查网络");
        }
    }

    private void showDetail(RefundDetail detail) {
        showDetailFragment(detail);
        toolbar.setVisibility(View.GONE);
    }

    private void showDetailFragment(RefundDetail detail) {
        // No seller counts as buyer. Otherwise the seller id is turned into a string and compared
        // with the current user, so seller id 42 against current user "42" selects the seller
        // fragments.
        boolean isBuyer = (detail.getSeller() == null) || !UserSession.INSTANCE.isCurrentUserId(String.valueOf(detail.getSeller().getId()));
        Fragment fragment = isBuyer ? buildBuyerFragment(detail) : buildSellerFragment(detail);
        // replace swaps out whatever the container holds, so a second successful result does not
        // stack another fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "").commit();
    }

    private Fragment buildBuyerFragment(RefundDetail detail) {
        // Refund type 1 picks the goods fragment, and any other type picks the refund-only
        // fragment.
        return detail.getRefund().getRefundType() == 1 ?
                BuyerRefundGoodsFragment.newInstance() : BuyerRefundOnlyFragment.newInstance();
    }

    private Fragment buildSellerFragment(RefundDetail detail) {
        // Statuses 1 and 6 share the confirm fragment, and 9 gets the confirm-delivered one. Every
        // other status falls through to the same type check the buyer side uses.
        switch (detail.getRefund().getStatus()) {
            case 1:
            case 6:
                return SellerRefundConfirmFragment.newInstance();
            case 9:
                return SellerRefundConfirmDeliveredFragment.newInstance();
        }
        return detail.getRefund().getRefundType() == 1 ?
                SellerRefundGoodsFragment.newInstance() : SellerRefundOnlyFragment.newInstance();
    }

    @Override
    protected void initArguments(Intent intent) {
        refundId = intent.getLongExtra(INTENT_KEY_REFUND_ID, -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.refund_activity_refund_details);
        statusLayout = findViewById(R.id.status_layout);
        statusLayout.setStatus(3);
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitle("退款详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId("refund_detail");
        // Runs on every resume, so coming back to this screen sends another event with the same
        // refundId.
        EventTracker.create().setPageName("view").addProperty("refundId", refundId).send();
    }

    @Override
    protected void initViewEvents() {
        statusLayout.setErrorClickListener(this::onErrorRetryClick);
    }

    private void onErrorRetryClick(View view) {
        // Returns the layout to the state set in initViews before requesting the detail again.
        statusLayout.setStatus(3);
        viewModel.loadRefundDetail(refundId);
    }
}

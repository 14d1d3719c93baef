/*
 * Entry screen for a seller's customization detail, reached through the route path on the class.
 * It reads the customization id from its intent, asks CustomOrderViewModel to load the detail, and
 * observes the result. Each successful load either forwards to the custom order page and closes
 * this screen, or puts the fragment that matches the status into the container, replacing any
 * earlier one. That fragment then reads the same loaded detail. Retry, and any RESULT_OK from the
 * seller action screens that the fragments start, trigger a fresh load that runs this decision
 * again.
 */
package cc.zenbefen.dongjia.custom.view.Seller.customdetail;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.viewmodel.CustomOrderViewModel;
import cc.zenbefen.dongjia.custom.datamodel.CustomDetailInfo;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.widgets.StatusLayout;

@Route(path = "dj://app/custom/seller/customdetails")
public class SellerCustomDetailsActivity extends BaseActivity {
    private CustomOrderViewModel viewModel;
    private StatusLayout statusLayout;
    private long customizationId;
    private CustomDetailInfo demand;

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CustomOrderViewModel.class);
        // The observer is bound to this activity's lifecycle and runs again on every reload.
        viewModel.detailLiveData.observe(this, this::onDetailLoaded);
    }

    private void onDetailLoaded(Result2<CustomDetailInfo> detailInfoApiResponse) {
        if (detailInfoApiResponse.success) {
            statusLayout.setStatus(1);

            demand = detailInfoApiResponse.data;
            // 订单生成了，导航到订单页面
            if (demand.getStatus() == 3 &&
                (demand.getSubStatus() != null && demand.getSubStatus() >= 2 && demand.getSubStatus() != 7)) {
                redirectToOrder();
            } else if (demand.getStatus() == 7) {
                redirectToOrder();
            } else {
                showStatusFragment(demand.getStatus());
            }
        } else {
            statusLayout.setStatus(2);
            Toast.makeText(this, detailInfoApiResponse.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void redirectToOrder() {
        Router.getInstance().customOrder(customizationId).open(this);
        // Finishing keeps back navigation from returning to this routing screen.
        finish();
    }

    private void showStatusFragment(int status) {
        // 显示订单状态
        BaseFragment fragment;
        if (status == 3 || status == 6) {
            fragment = SellerCustomBeOrderFragment.newInstance();
        } else {
            fragment = SellerCustomBeforeOrderFragment.newInstance();
        }
        if (fragment != null) {
            // replace drops the fragment from a previous load, so a reload always shows a fresh
            // one.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, "")
                    .commit();
        } else {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("状态错误");
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.custom_activity_seller_custom_reply_details);
        setToolbarTitle("");
        statusLayout = findViewById(R.id.statusLayout);
        statusLayout.setStatus(3);
        statusLayout.setErrorClickListener(this::onRetryClick);
        // Relies on bindData having assigned viewModel before this runs.
        viewModel.loadDetail(customizationId);
    }

    private void onRetryClick(View view) {
        viewModel.loadDetail(customizationId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; any action screen that reports RESULT_OK causes a
        // reload.
        if (resultCode == RESULT_OK) {
            viewModel.loadDetail(customizationId);
        }
    }

    @Override
    protected void initArguments(@Nullable Intent intent) {
        customizationId = getIntent().getLongExtra("customizationId", -1);
    }
}

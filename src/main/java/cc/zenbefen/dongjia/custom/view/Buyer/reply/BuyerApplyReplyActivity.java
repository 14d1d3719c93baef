/*
 * Loads a buyer's customization reply detail and shows the fragment that matches the reply's
 * status. bindData connects the BuyerApplyViewModel results and the CustomizationViewModel refresh
 * signal. initViews, which uses the view model set there, shows loading and starts the first load.
 * Each successful detail sets the layout to content, publishes the detail to
 * CustomizationViewModel and swaps in a state fragment. A successful submit or refresh reloads the
 * detail, and one special failure code sends the user to the customization page and closes this
 * screen.
 */
package cc.zenbefen.dongjia.custom.view.Buyer.reply;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.viewmodel.BuyerApplyViewModel;
import cc.zenbefen.dongjia.custom.viewmodel.CustomizationViewModel;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationData;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.widgets.StatusLayout;

@Route(path = "dj://app/custom/buyer/reply")
public class BuyerApplyReplyActivity extends BaseActivity {
    private long customizationId;
    private CustomizationData customizationDetail;

    private StatusLayout statusLayout;
    private BuyerApplyViewModel viewModel;
    /**
     * A detail-load failure with this code goes to the customization route instead of the error
     * layout.
     */
    private static final int errorCode = 100070425;

    @Override
    protected void initArguments(@Nullable Intent intent) {
        // Reads from getIntent() rather than the passed intent; a missing extra leaves -1 as the
        // id.
        customizationId = getIntent().getLongExtra("customizationId", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.custom_activity_custom_reply_details);
        setToolbarTitle("");
        statusLayout = findViewById(R.id.statusLayout);
        // 1: content, 2: error, 3: loading
        statusLayout.setStatus(3);
        statusLayout.setErrorClickListener(this::onRetryClick);
        // viewModel is assigned in bindData, so that call must have happened before this load.
        // Loading stays shown until handleDetailResult switches to content or error.
        viewModel.loadDetail(customizationId, 1);
    }

    private void onRetryClick(View v) {
        // Retries with the same arguments as the first load.
        viewModel.loadDetail(customizationId, 1);
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(BuyerApplyViewModel.class);
        viewModel.detailResult.observe(this, this::handleDetailResult);
        viewModel.submitResult.observe(this, this::handleSubmitResult);
        // The wait page's resubmit and its timer's status update answer the same way.
        provider.get(CustomizationViewModel.class).refreshData.observe(this, this::handleSubmitResult);
    }

    private void handleSubmitResult(Result2 apiResponse) {
        if (apiResponse.success) {
            // Failures only show a toast; the current fragment and layout state are left as they
            // are.
            viewModel.loadDetail(customizationId, 1);
        } else {
            Toast.makeText(this, apiResponse.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleDetailResult(Result2<CustomizationData> apiResponse) {
        if (apiResponse.success) {
            statusLayout.setStatus(1);
            // Kept so showStateFragment can read the reply count.
            customizationDetail = apiResponse.data;
            // The state fragments read the detail from the screen's CustomizationViewModel.
            new ViewModelProvider(this).get(CustomizationViewModel.class).customizationDetail.setValue(new SuccessResult<>(apiResponse.data));
            showStateFragment(apiResponse.data.getReply().getStatus());
        } else {
            if (apiResponse.error.code == errorCode) {
                Router.getInstance().toCustomization(customizationId).start(this);
                finish();
            } else {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(apiResponse.error.message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Either request code closes this screen, whatever the result code is.
        if (requestCode == 10001 ||
                requestCode == 10002) {
            finish();
        }
    }

    /**
     * Maps status 0, 1 and 4 to wait, 2 to modify, 3, 6 and 7 to success, and -1 to refuse. Any
     * other value, such as 5, leaves fragment null and shows the error layout.
     */
    private void showStateFragment(int state) {
        BaseFragment fragment = null;
        switch (state) {
            case 0:
            case 1:
            case 4:
                fragment = BuyerReplyWaitReponseFragment.newInstance();
                break;
            case 2:
                fragment = BuyerReplyModifyFragment.newInstance();
                break;
            case 3:
            case 6:
            case 7:
                // With replyCount 2 the last-success page is used; with 1 or 0, the single success
                // page is created with false.
                if (customizationDetail.getReplyCount() > 1) {
                    fragment = BuyerReplyLastSuccessFragment.newInstance();
                } else {
                    fragment = BuyerReplySuccessFragment.newInstance(false);
                }
                break;
            case -1:
                fragment = BuyerReplyRefuseFragment.newInstance();
                break;
        }

        if (fragment != null) {
            // replace drops the state fragment shown before, so each reload swaps the page rather
            // than stacking another.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, "")
                    .commit();
        } else {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("状态错误");
        }
    }
}

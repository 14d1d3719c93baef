/*
 * Shows the progress of a customer-service intervention, identified by the intent's customerId.
 * The detail is loaded through CustomerServiceViewModel and shown as status, amount, reason and a
 * picture grid. bindData wires two LiveData observers: one for the detail and one for the cancel
 * request. The first onResume triggers the initial load, and the error view's tap reloads. While
 * the request is still waiting, a confirmed cancel calls loadService. When that succeeds, the
 * screen finishes with RESULT_OK.
 */
package cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.refund.datamodel.CustomerServerDetail;
import cc.zenbefen.dongjia.refund.view.adapter.CustomerResultAdapter;
import cc.zenbefen.dongjia.refund.viewmodel.CustomerServiceViewModel;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import imagepicker.ImagePreviewer;

/**
 * 客户介入 进度查阅
 *
 */
@Route(path = "dj://app/trade/order/refund/customerresult")
public class CustomerSevrverResultActivity extends BaseActivity {

    /**
     * Intent extra key for the intervention id. A missing value is read as -1.
     */
    public static final String INTENT_KEY_CID = "customerId";

    private TextView tvRefundStatus;

    private TextView tvRefundMoney;

    private TextView tvRefundReason;

    private RecyclerView rvRefundPics;


    private StatusLayout statusLayout;

    private View btnCancel;


    /**
     * Set on the first onResume so the detail is loaded once, not every time the screen comes back
     * to the front, for example after image preview.
     */
    private boolean hasSynced;

    private CustomerServiceViewModel viewModel;

    private long customerId;

    private CustomerResultAdapter picAdapter;

    @Override
    protected void bindData(ViewModelProvider modelProvider) {
        viewModel = modelProvider.get(CustomerServiceViewModel.class);
        // Success shows the content; a failure shows the error state, whose tap loads again, and a
        // toast with the message.
        viewModel.detailLiveData.observe(this, new LiveDataObserver<Result2<CustomerServerDetail>>() {
            @Override
            public void onChanged(@NonNull Result2<CustomerServerDetail> apiResponse) {
                if (apiResponse.success) {
                    statusLayout.setStatus(1);
                    updateView(apiResponse.data);
                } else {
                    statusLayout.setStatus(2);
                    ToastUtils.show(CustomerSevrverResultActivity.this, apiResponse.error.message);
                }
            }
        });

        // Receives the result of the cancel request started from the confirm dialog.
        viewModel.serviceLiveData.observe(this, new LiveDataObserver<Result2<EmptyResult>>() {
            @Override
            public void onChanged(@NonNull Result2<EmptyResult> response) {
                if (response.success) {
                    cancleSuccess();
                } else {
                    ToastUtils.show(CustomerSevrverResultActivity.this, response.error.message);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_server_result);
        setToolbarTitle("客服介入详情");
        statusLayout = findViewById(R.id.statusLayout);
        btnCancel = findViewById(R.id.id_btn);
        tvRefundStatus = findViewById(R.id.tv_refund_status);
        tvRefundMoney = findViewById(R.id.tv_refund_money);
        tvRefundReason = findViewById(R.id.tv_refund_reason);
        rvRefundPics = findViewById(R.id.rv_refund_pics);

        initRecyclerView();
    }

    @Override
    protected void initViewEvents() {
        statusLayout.setErrorClickListener((View v) -> {
            onErrorRetry(v);
        });
    }

    private void onErrorRetry(View v) {
        VdsAgent.lambdaOnClick(v);
        // Switches the status layout away from the error state before reloading.
        statusLayout.setStatus(3);
        sync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume starts a load. Later refreshes come only from the error view's
        // retry.
        if (!hasSynced) {
            hasSynced = true;
            statusLayout.setStatus(3);
            sync();
        }
    }

    public void sync() {
        // The id is read again on each sync and also kept for the cancel request. Without it the
        // screen shows a toast and closes.
        customerId = getIntent().getLongExtra(INTENT_KEY_CID, -1);
        if (customerId != -1) {
            viewModel.loadDetail(customerId);
        } else {
            ToastUtils.show(this, "数据异常");
            finish();
        }
    }

    private void initRecyclerView() {
        rvRefundPics.setLayoutManager(new GridLayoutManager(this, 4));
        picAdapter = new CustomerResultAdapter();
        picAdapter.setListener(new CustomerResultAdapter.OnCustomerResultClickListener() {
            @Override
            public void onItemClick(int position, String url) {
                // Opens a read-only preview of all pictures, starting at the tapped one.
                ImagePreviewer.builder().position(position).previewOnly(true).images(picAdapter.getUrls()).build().start(CustomerSevrverResultActivity.this);
            }
        });
        rvRefundPics.setAdapter(picAdapter);

    }


    public void updateView(CustomerServerDetail customerServerDetail) {

        // Replaces the grid's URLs with the detail's pictures and redraws the grid.
        picAdapter.setUrls(customerServerDetail.getPictures());
        picAdapter.notifyDataSetChanged();

        tvRefundStatus.setText(getStatusText(customerServerDetail));
        //显示金额 若运费
        String text = MoneyUtils.format(customerServerDetail.getAmount());
        // The freight note is appended in brackets only when freight is positive.
        if (customerServerDetail.getFreightRefundAmount() > 0) {
            text += "(含运费¥" + MoneyUtils.format(customerServerDetail.getFreightRefundAmount()) + ")";
        }
        tvRefundMoney.setText(text);
        tvRefundReason.setText(customerServerDetail.getReason());
        showCancelButton(customerServerDetail);
    }

    private void showCancelButton(CustomerServerDetail customerServerDetail) {
        // The cancel button is made visible and wired only when the status is WAITING. In any
        // other status it is not touched here.
        if (customerServerDetail.getCustomerStatus() == CustomerServerDetail.CustomerStatus.WAITING.get()) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    new AlertDialog.Builder(CustomerSevrverResultActivity.this, R.style.Base_Dialog_Center_DimEnabled)
                            .setTitle("提示")
                            .setMessage("确定取消客服介入吗")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Uses the customerId stored by sync. The result arrives
                                    // through serviceLiveData.
                                    viewModel.loadService(customerId);
                                }
                            }).setNegativeButton("取消", null)
                            .show();
                }
            });
        }
    }


    public void cancleSuccess() {
        ToastUtils.showToastRes(this, R.string.customer_cancle_success);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Maps the intervention status to its label. A finished intervention also appends the outcome
     * text, and any other status gives an empty string.
     */
    protected String getStatusText(CustomerServerDetail customerServerDetail) {
        if (customerServerDetail.getCustomerStatus() == CustomerServerDetail.CustomerStatus.NO_APPLAY.get()) {
            return getString(R.string.customer_status_no_apply);
        }
        if (customerServerDetail.getCustomerStatus() == CustomerServerDetail.CustomerStatus.WAITING.get()) {
            return getString(R.string.customer_status_waiting);
        }
        if (customerServerDetail.getCustomerStatus() == CustomerServerDetail.CustomerStatus.HANDLING.get()) {
            return getString(R.string.customer_status_handing);
        }
        if (customerServerDetail.getCustomerStatus() == CustomerServerDetail.CustomerStatus.FINISH.get()) {
            return getString(R.string.customer_status_finish) + getResultText(customerServerDetail);
        }
        return "";
    }


    /**
     * Maps the outcome codes 1, 2 and 3 to their labels. Any other code adds nothing.
     */
    private String getResultText(CustomerServerDetail customerServerDetail) {
        if (customerServerDetail.getResult() == 1) {
            return getString(R.string.customer_result_to_buyer);
        }
        if (customerServerDetail.getResult() == 2) {
            return getString(R.string.customer_result_to_seller);
        }
        if (customerServerDetail.getResult() == 3) {
            return getString(R.string.customer_result_to_seller_disable_apply);
        }
        return "";
    }


}

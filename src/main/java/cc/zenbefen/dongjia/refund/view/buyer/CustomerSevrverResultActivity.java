/*
 * Shows one customer-service intervention: its status, its amount (with any refundable freight),
 * its reason and its pictures. The first resume loads the detail through CustomerServiceViewModel
 * while StatusLayout shows loading (3). The observed result switches the layout to content (1) or
 * error (2), and tapping the error view loads again. Tapping a picture opens the router's gallery
 * at that position. While the request is still waiting, a cancel button asks for confirmation and
 * then sends loadService. A successful cancel returns RESULT_OK and closes the screen.
 */
package cc.zenbefen.dongjia.refund.view.buyer;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.datamodel.CustomerServerDetail;
import cc.zenbefen.dongjia.refund.view.adapter.CustomerResultAdapter;
import cc.zenbefen.dongjia.refund.viewmodel.CustomerServiceViewModel;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客服介入详情
 */

@Route(path = "dj://app/trade/order/refund/customerresult")
public class CustomerSevrverResultActivity extends BaseActivity {

    public static final String INTENT_KEY_CID = "customerId";

    private StatusLayout statusLayout;
    private View btnCancel;
    private TextView tvRefundStatus, tvRefundMoney, tvRefundReason;
    private RecyclerView rvRefundPics;

    private long customerId;
    /**
     * Set on the first load, so coming back from the gallery or another screen does not reload.
     */
    private boolean hasLoaded;
    private CustomerResultAdapter adapter;
    private CustomerServiceViewModel viewModel;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        this.viewModel = viewModelProvider.get(CustomerServiceViewModel.class);

        viewModel.detailLiveData.observe(this, new NonNullObserver<Result2<CustomerServerDetail>>() {
            @Override
            public void onValue(Result2<CustomerServerDetail> customerServerDetailResult2) {
                //1: 显示内容
                if (customerServerDetailResult2.success) {
                    statusLayout.setStatus(1);
                    updateView(customerServerDetailResult2.data);
                } else {
                    // A failed load leaves the loading state for the error state, whose tap
                    // loads again; the toast says why.
                    statusLayout.setStatus(2);
                    ToastUtils.showToast(CustomerSevrverResultActivity.this, customerServerDetailResult2.error.message);
                }
            }
        });

        // Carries the result of the cancel request started from the confirmation dialog.
        viewModel.serviceLiveData.observe(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> result2) {
                if (result2.success) {
                    cancleSuccess();
                } else {
                    ToastUtils.showToast(CustomerSevrverResultActivity.this, result2.error.message);
                }
            }
        });
    }


    @Override
    protected void initViews() {

        setContentView(R.layout.refund_activity_customer_server_result);
        setToolbarTitle("客服介入详情");
        statusLayout = findViewById(R.id.statusLayout);
        btnCancel = findViewById(R.id.id_btn);
        tvRefundStatus = findViewById(R.id.tv_refund_status);
        tvRefundMoney = findViewById(R.id.tv_refund_money);
        tvRefundReason = findViewById(R.id.tv_refund_reason);
        rvRefundPics = findViewById(R.id.rv_refund_pics);
        setupRecycler();
    }

    @Override
    protected void initViewEvents() {
        // Tapping the error view switches to loading and fetches the detail again.
        statusLayout.setErrorClickListener(this::onErrorRetry);
    }

    private void onErrorRetry(View view) {
        //3: 加载中
        statusLayout.setStatus(3);
        sync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only on the first resume; later resumes keep the data already shown.
        if (!hasLoaded) {
            hasLoaded = true;
            statusLayout.setStatus(3);
            sync();
        }
    }

    public void sync() {
        // The id is read again on every sync, and -1 marks a missing id, which closes the screen.
        // The cancel request also uses this field.
        customerId = getIntent().getLongExtra(INTENT_KEY_CID, -1);
        if (customerId != -1) {
            viewModel.loadDetail(customerId);
        } else {
            ToastUtils.showToast(this, "数据异常");
            finish();
        }
    }

    private void setupRecycler() {
        rvRefundPics.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CustomerResultAdapter();
        adapter.setListener(new CustomerResultAdapter.OnCustomerResultClickListener() {
            @Override
            public void onItemClick(int position, String url) {
                // The router receives every picture as a one-entry map under "cover", plus the
                // tapped position to start from.
                ArrayList<HashMap<String, String>> list = new ArrayList<>();

                for (String s : adapter.getUrls()) {
                    HashMap<String, String> map = new HashMap<>(1);
                    map.put("cover", s);
                    list.add(map);
                }
                Router.getInstance().withList(list, position).open(CustomerSevrverResultActivity.this);
            }
        });
        rvRefundPics.setAdapter(adapter);
    }

    public void updateView(CustomerServerDetail redetail) {
        // The whole picture grid is reset from the detail's picture list.
        adapter.setUrls(redetail.getPictures());
        adapter.notifyDataSetChanged();
        tvRefundStatus.setText(buildStatusText(redetail));
        String money = MoneyUtils.fenToYuanString(redetail.getAmount());
        // Example: an amount of 3000 fen with 500 fen of freight shows the yuan text for 3000,
        // followed by the bracketed freight note with the yuan text for 500.
        if (redetail.getFreightRefundAmount() > 0)
            money += ("(含运费¥" + MoneyUtils.fenToYuanString(redetail.getFreightRefundAmount()) + ")");
        tvRefundMoney.setText(money);
        tvRefundReason.setText(redetail.getReason());

        //待介入可以取消，已接入了不能取消了
        bindCancelButton(redetail);
    }

    private void bindCancelButton(CustomerServerDetail customerServerDetail) {
        // Only a request still in WAITING gets a visible, wired cancel button. Other states leave
        // the button as the layout set it.
        if (customerServerDetail.getCustomerStatus() == CustomerServerDetail.CustomerStatus.WAITING.get()) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(CustomerSevrverResultActivity.this, R.style.Base_Dialog_Center_DimEnabled)
                            .setTitle("提示").setMessage("确定取消客服介入吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Sends the cancel, whose outcome arrives through serviceLiveData.
                            viewModel.loadService(customerId);

                        }
                    }).setNegativeButton("取消", null).show();
                }
            });
        }
    }

    public void cancleSuccess() {
        ToastUtils.showToast(this, "客服介入已取消");
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Maps customerStatus to a label, and an unmatched status gives an empty string.
     */
    protected String buildStatusText(CustomerServerDetail customerServerDetail) {
        if (customerServerDetail.getCustomerStatus() == CustomerServerDetail.CustomerStatus.NO_APPLAY.get()) {
            return "无需介入";
        } else if (customerServerDetail.getCustomerStatus() == CustomerServerDetail.CustomerStatus.WAITING.get()) {
            return "等待客服介入";
        } else if (customerServerDetail.getCustomerStatus() == CustomerServerDetail.CustomerStatus.HANDLING.get()) {
            return "客服已介入";
        } else if (customerServerDetail.getCustomerStatus() == CustomerServerDetail.CustomerStatus.FINISH.get()) {
            return "客服介入完成" + buildFinishSuffix(customerServerDetail);
        }

        return "";
    }

    /**
     * Result codes 1 to 3 each choose a suffix, and any other code gives none.
     */
    private String buildFinishSuffix(CustomerServerDetail customerServerDetail) {
        if (customerServerDetail.getResult() == 1) {
            return "（退款给买家）";
        } else if (customerServerDetail.getResult() == 2) {
            return "（双方协商一致，客服介入退出)";
        } else if (customerServerDetail.getResult() == 3) {
            return "（不支持退款）";
        }
        return "";
    }
}

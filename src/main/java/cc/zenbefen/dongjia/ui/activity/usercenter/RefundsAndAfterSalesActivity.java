/*
 * Shows the user's refund and after-sales orders in a paged list with pull-to-refresh, and handles
 * the actions each row reports back through the adapter's listener. onCreate builds the title bar
 * and list, then posts an automatic refresh. onRefresh loads page 1 into a new adapter. The scroll
 * listener calls loadNextPage when the list is at its bottom, the adapter has more, and no refresh
 * is running. Both loaders share the page field. Row actions open the refund result screen, fetch
 * refund detail before opening the postal form, or confirm a cancel and then reload. When the
 * postal form returns OK, the remembered order is marked status 9 locally.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.adapter.TextOptionAdapter;
import cc.zenbefen.dongjia.data.launcher.CustomerServiceLauncher;
import cc.zenbefen.dongjia.data.network.api.OrderApi;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.data.network.bean.order.RefundOrder;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.refund.FillPostalActivity;
import cc.zenbefen.dongjia.ui.activity.refund.RefundResultActivity2;
import cc.zenbefen.dongjia.widget.BottomSheetHolder;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.List;

import litesuits.common.utils.DialogUtil;

/**
 * @Package cc.zenbefen.dongjia.ui.activity.usercenter
 * @Description: 退款和维权
 */
public class RefundsAndAfterSalesActivity extends BaseActivity implements RefundsAndAfterSalesAdapter.OnRefundActionListener {

    /**
     * Request code that onActivityResult matches to recognise the postal form's result.
     */
    private static final int REQUEST_FILL_POSTAL = 1;
    @Bind(R.id.rv_content)
    RecyclerView rv_content;
    @Bind(R.id.title_layout)
    View mTitleLayout;

    private RefundsAndAfterSalesAdapter adapter;
    /**
     * Order whose send-back was tapped last, so onActivityResult can update its status. It stays
     * null until the first send-back tap.
     */
    private RefundOrder selectedOrder;
    /**
     * Number of the last page loaded. onRefresh resets it to 1, and loadNextPage asks for page +
     * 1, advancing it only when that page returned orders.
     */
    private int page;

    @SuppressWarnings("Convert2Lambda")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunds_aftersales);
        initBaseViews();
        initExtras();
        // Views are set up before autoRefresh, so initRefreshLayout has run before the refresh is
        // triggered.
        setupViews();
        // 自动刷新
        autoRefresh();
    }

    /**
     * 自动显示刷新条
     */
    @SuppressWarnings("Convert2Lambda")
    private void autoRefresh() {
        // Posting to the view's message queue runs the refresh after the current onCreate pass has
        // finished.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void initExtras() {

    }

    /**
     * 设置
     */
    @SuppressWarnings("Convert2Lambda")
    private void setupViews() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.item_refund_orders))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
        // LinearLayoutManager defaults to a vertical list, which matches canScrollVertically in
        // the scroll listener.
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // 监听加载更多
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // hasMore stays false while no adapter is set, so paging cannot start before the
                // first refresh has returned orders.
                boolean hasMore = false;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof RefundsAndAfterSalesAdapter) {
                    hasMore = ((RefundsAndAfterSalesAdapter) adapter).hasMore();
                }
                // canScrollVertically(1) is false once the list is at its bottom. Skipping while
                // refreshing keeps a next page from being appended while page 1 reloads.
                if (!recyclerView.canScrollVertically(1) && hasMore && !refreshLayout.isRefreshing()) {
                    loadNextPage();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        initRefreshLayout();
    }

    @SuppressWarnings("Convert2Lambda")
    public void loadNextPage() {
        // After a refresh page is 1, so this requests page 2. If page 2 has orders, page becomes 2
        // and the next call asks for 3. An empty page leaves page unchanged and makes the adapter
        // report no more data.
        OrderApi.getRefundOrders(page + 1, 1, 0)
                .toObservable()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiSubscriber<List<RefundOrder>>() {
                    @Override
                    public void onNext(List<RefundOrder> refundOrders) {
                        super.onNext(refundOrders);
                        // Appended before page is advanced; an empty list makes the adapter set
                        // its no-more-data flag, which hasMore then reports.
                        appendOrders(refundOrders);
                        if (!StringUtils.isEmpty(refundOrders)) page++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    private void appendOrders(List<RefundOrder> orders) {
        adapter.addOrders(orders);
    }

    @SuppressWarnings("Convert2Lambda")
    @Override
    public void onRefresh() {
        // Reset before the request so later next-page calls count from page 1 again.
        page = 1;
        OrderApi.getRefundOrders(page, 1, 0)
                .toObservable()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiSubscriber<List<RefundOrder>>() {
                    @Override
                    public void onNext(List<RefundOrder> refundOrders) {
                        super.onNext(refundOrders);
                        // refreshComplete is called on success and on error alike, so the refresh
                        // indicator always stops.
                        refreshLayout.refreshComplete();
                        if (StringUtils.isEmpty(refundOrders)) {
                            showEmptyView(R.string.empty_list_default);
                        } else {
                            hideEmptyView();
                            // Each successful refresh builds a fresh adapter, which also starts
                            // with its no-more-data flag cleared.
                            setupAdapter(refundOrders);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * 适配器
     */
    private void setupAdapter(List<RefundOrder> refundOrders) {
        // The adapter keeps this list, and later pages are added into this same list.
        adapter = new RefundsAndAfterSalesAdapter(this, refundOrders);
        adapter.setListener(this);
        rv_content.setAdapter(adapter);
    }

    @Override
    public void onDetailClick(RefundOrder order) {
        Intent intent = new Intent(this, RefundResultActivity2.class);
        // The refund id is passed as a string extra.
        intent.putExtra(RefundResultActivity2.KEY_REFUND_ID, String.valueOf(order.getRefund().getId()));
        startActivity(intent);
    }

    @SuppressWarnings("Convert2Lambda")
    @Override
    public void onSendBackClick(final RefundOrder order) {
        // Remembered before the request so that onActivityResult can update this order once the
        // postal form returns.
        selectedOrder = order;
        // Loads the full refund detail, which FillPostalActivity.newIntent needs to build the
        // form.
        OrderApi.getRefundDetail(-1L, String.valueOf(order.getRefund().getId()))
                .toObservable()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiSubscriber<RefundDetail>() {
                    @Override
                    public void onNext(RefundDetail refundDetail) {
                        super.onNext(refundDetail);
                        Intent intent = FillPostalActivity.newIntent(RefundsAndAfterSalesActivity.this, refundDetail);
                        // The result comes back through onActivityResult with REQUEST_FILL_POSTAL.
                        startActivityForResult(intent, REQUEST_FILL_POSTAL);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void onCancelClick(final RefundOrder order) {
        // Cancelling always goes through a confirmation dialog first.
        confirmCancel(order);
    }

    /**
     * 确认是否取消
     */
    @SuppressWarnings("Convert2Lambda")
    private void confirmCancel(final RefundOrder order) {
        // The negative button has a null listener, so it only closes the dialog.
        DialogUtil.dialogBuilder(this, R.string.dialog_title_alert, R.string.dialog_text_refund_cancel)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The refund is cancelled only after the user taps OK.
                        cancelRefund(order);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * 取消售后
     */
    @SuppressWarnings("Convert2Lambda")
    private void cancelRefund(RefundOrder order) {
        OrderApi.cancelRefund(order.getRefund().getId())
                .toObservable()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiSubscriber<Bean<Void>>() {
                    @Override
                    public void onNext(Bean<Void> aVoid) {
                        super.onNext(aVoid);
                        // A successful cancel reloads from page 1 so the row shows the new status
                        // from the server.
                        onRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @SuppressWarnings("Convert2Lambda")
    @Override
    public void onComplainClick(final RefundOrder order) {
        TextOptionAdapter optionAdapter = new TextOptionAdapter(this);
        // The sheet's options come from a string array resource and are shown by
        // TextOptionAdapter.
        optionAdapter.setItems(getResources().getStringArray(R.array.dialog_order_detail_complain));
        DialogPlus.newDialog(this)
                .setContentHolder(new BottomSheetHolder())
                .setContentBackgroundResource(R.color.transparent)
                .setAdapter(optionAdapter)
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setOutAnimation(R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setFooter(R.layout.item_sheet_cancel)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // The footer view added below dismisses the sheet when it is clicked.
                        dialog.dismiss();
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        // Position 0 is the complaint option; every other position opens customer
                        // service.
                        if (position == 0) {
                            onComplainSelected(order);
                        } else {
                            CustomerServiceLauncher.launch(RefundsAndAfterSalesActivity.this, "");
                        }
                    }
                })
                .setContentBackgroundResource(R.color.white)
                .create()
                .show();
    }

    public void onComplainSelected(RefundOrder order) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold, so results from other requests, cancelled forms, or a missing order
        // are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FILL_POSTAL && selectedOrder != null) {
            //提交成功，更新修改后状态
            selectedOrder.getRefund().setStatus(9);
            // The whole list is redrawn because the position of selectedOrder is not tracked.
            adapter.notifyDataSetChanged();
        }
    }
    
}

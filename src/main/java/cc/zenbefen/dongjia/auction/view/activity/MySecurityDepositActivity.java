/*
 * Shows the user's security deposit: four summary amounts at the top and a paged list of deposit
 * records below, plus a button that opens a web page through the router. bindData creates the
 * adapter over the items list, observes two view model streams (state for record pages, summary
 * for the totals) and starts a refresh. requestRefresh clears the view model and loads page 1,
 * while loadMore loads the current page. The fields page, refreshing, loadingMore and hasMore
 * coordinate those requests with the state observer. initViewEvents attaches the adapter made in
 * bindData, so bindData must run first.
 */
package cc.zenbefen.dongjia.auction.view.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.auction.model.entity.DepositSummary;
import cc.zenbefen.dongjia.auction.data.model.DepositRecord;
import cc.zenbefen.dongjia.auction.viewmodel.SecurityDepositViewModel;
import cc.zenbefen.dongjia.auction.view.adapter.SecurityDepositAdapter;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.datamodel.CreditResponse;
import cc.zenbefen.dongjia.scene.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path =
        "dj://app/trade/myDeposit"
)
public class MySecurityDepositActivity extends BaseActivity {

    /**
     * Opened by openDepositPage when the right button is tapped.
     */
    private static final String depositUrl = AppConfig.BASE_URL;
    private Button rightButton;
    private RecyclerView recyclerView;
    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private TextView validSumView;
    private TextView totalSumView;
    private TextView breachSumView;
    private TextView frozenSumView;

    private SecurityDepositViewModel viewModel;
    private SecurityDepositAdapter adapter;
    /**
     * Given to the adapter in bindData; the state observer changes it in place and then notifies
     * the adapter.
     */
    private List<DepositRecord> items = new ArrayList<>();

    /**
     * The page the next load sends. It is reset to 1 by requestRefresh and incremented after every
     * successful reply, even an empty one.
     */
    private int page = 1;
    private boolean loadingMore = false;
    private boolean refreshing = false;
    private boolean hasMore = true;

    public static void launch(Context context) {
        ActivityRouter.with(context)
                .to(MySecurityDepositActivity.class)
                .start();
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        adapter = new SecurityDepositAdapter();
        adapter.setItems(items);
        viewModel = viewModelProvider.get(SecurityDepositViewModel.class);
        viewModel.state.observeNonNull(this, new LiveDataObserver<SecurityDepositViewModel.SecurityDepositState>() {
            @Override
            public void onChanged(@NonNull SecurityDepositViewModel.SecurityDepositState securityDepositState) {
                // Each reply is applied without checking which page is now awaited. Both in-flight
                // flags are cleared whether it succeeded or failed.
                loadingMore = false;
                refreshing = false;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                Result2 response = securityDepositState.response;
                if (response.success) {
                    // hasMore follows the raw list. For example, if page 2 returns no entries,
                    // hasMore becomes false and page still moves to 3, but loadMore stops sending.
                    hasMore = !((List) response.data).isEmpty();
                    page++;
                    // The branch uses the page carried by the reply, not the local field: page 1
                    // replaces all rows and later pages append.
                    if (securityDepositState.page <= 1) {
                        items.clear();
                        items.addAll(DepositRecord.fromList((List) response.data));
                        adapter.notifyDataSetChanged();
                    } else {
                        // For example, with 20 rows shown and 10 raw entries on page 3, the
                        // inserted range starts at 20 and counts 10.
                        int start = items.size();
                        // The inserted range uses the raw list size, so DepositRecord.fromList must
                        // add exactly one item per raw entry for the notification to match.
                        int itemCount = ((List) response.data).size();
                        items.addAll(DepositRecord.fromList((List) response.data));
                        adapter.notifyItemRangeInserted(start, itemCount);
                    }
                } else if (response.error.code != 0) {
                    hasMore = true;
                }

                // The status depends only on whether any rows remain after this reply.
                if (adapter.getItemCount() == 0) {
                    statusLayout.setStatus(2);
                } else {
                    statusLayout.setStatus(1);
                }
            }
        });
        // The summary amounts are integers in hundredths, divided by 100 and shown with two
        // decimals. For example, 12345 shows as "123.45". Zero or negative amounts are grey.
        // Positive amounts use red for valid, secondary black for total and frozen, and main black
        // for breach.
        viewModel.summary.observeNonNull(this, new LiveDataObserver<CreditResponse>() {
            @Override
            public void onChanged(@NonNull CreditResponse depositSummaryData) {
                DepositSummary summary = DepositSummary.from(depositSummaryData);
                int validSum = summary.getValid();
                int totalSum = summary.getTotal();
                int breachSum = summary.getBreach();
                int frozenSum = summary.getFrozen();
                validSumView.setText(String.format("%.2f",validSum/100d));
                totalSumView.setText(String.format("%.2f",totalSum/100d));
                breachSumView.setText(String.format("%.2f",breachSum/100d));
                frozenSumView.setText(String.format("%.2f",frozenSum/100d));
                validSumView.setTextColor(validSum<=0?
                        getResources().getColor(R.color.secondary_grey) :
                        getResources().getColor(R.color.app_red));
                totalSumView.setTextColor(totalSum<=0?
                        getResources().getColor(R.color.secondary_grey) :
                        getResources().getColor(R.color.secondary_black));
                breachSumView.setTextColor(breachSum<=0?
                        getResources().getColor(R.color.secondary_grey) :
                        getResources().getColor(R.color.main_black));
                frozenSumView.setTextColor(frozenSum<=0?
                        getResources().getColor(R.color.secondary_grey) :
                        getResources().getColor(R.color.secondary_black));
            }
        });
        // Started after both observers are registered, so the first reply has a handler.
        requestRefresh();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_security_deposit);
        setToolbarTitle(getString(R.string.my_security_deposit_title));
        recyclerView = findViewById(R.id.recyclerView);
        rightButton = findViewById(R.id.btnRight);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        validSumView = findViewById(R.id.tv_valid_sum);
        totalSumView = findViewById(R.id.tv_total_sum);
        breachSumView = findViewById(R.id.tv_breach_contract_sum);
        frozenSumView = findViewById(R.id.tv_frozen_sum);
        // Set once before the first reply. onErrorRetry only re-requests, so the status next
        // changes when a reply arrives.
        statusLayout.setStatus(3);
    }

    private void openDepositPage(View v){
        VdsAgent.lambdaOnClick(v);
        Router.getInstance().forUrl(depositUrl).start(this);
    }

    @Override
    protected void initViewEvents() {
        rightButton.setOnClickListener(this::openDepositPage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadMore));
        refreshLayout.setOnRefreshListener(this::requestRefresh);
        statusLayout.setErrorClickListener(this::onErrorRetry);
    }

    private void onErrorRetry(View v){
        VdsAgent.lambdaOnClick(v);
        requestRefresh();
    }

    /**
     * Ignored while a refresh is pending. Otherwise page is reset to 1, and the view model is
     * cleared before page 1 is requested.
     */
    private void requestRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        page = 1;
        viewModel.clear();
        viewModel.load(page);
    }

    /**
     * Sends only when no load-more or refresh is pending and the last successful page was not
     * empty. The current page is requested unchanged; the observer advances it.
     */
    private void loadMore() {
        if (loadingMore) {
            return;
        }
        if (refreshing) {
            return;
        }
        if (!hasMore) {
            return;
        }
        loadingMore = true;
        viewModel.load(page);
    }

    @NonNull
    private RecyclerView.ItemDecoration createItemDecoration() {
        // Every row, including the first, gets a 10dp gap above it.
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = DensityUtils.dp2px(10);
            }
        };
    }
}

/*
 * Shows the user's deposit totals and a paged list of deposit groups, both fed by DetailViewModel.
 * refreshData asks the view model for the totals and for page 1 at once. Scrolling calls loadMore
 * for the page held in page, and the pageState observer replaces or appends rows in items, the
 * list the adapter was given. The flags loading, refreshing and hasMore decide whether a new
 * request goes out, and only a page result that matches page clears the first two. The observers
 * use views and the adapter that initViews and bindData assign, and initViewEvents hands that same
 * adapter to the list.
 */
package cc.zenbefen.dongjia.scene.view.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.ConfigHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.CoverGroup;
import cc.zenbefen.dongjia.scene.datamodel.CreditAmount;
import cc.zenbefen.dongjia.scene.datamodel.CreditResponse;
import cc.zenbefen.dongjia.scene.view.adapter.SecurityDepositAdapter;
import cc.zenbefen.dongjia.scene.viewmodel.DetailViewModel;
import cc.zenbefen.dongjia.scene.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/trade/myDeposit")
public class MySecurityDepositActivity extends BaseActivity {
    /**
     * Resolved once when the class loads; the toolbar's right button opens this route.
     */
    private static final String depositRoute = WebUrls.getActivityUrl();

    private RecyclerView recyclerView;
    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private Button rightButton;

    private TextView validSumView;
    private TextView totalSumView;
    private TextView breachSumView;
    private TextView frozenSumView;

    private SecurityDepositAdapter adapter;
    private DetailViewModel viewModel;

    /**
     * The list given to the adapter in bindData; the page observer edits it and then notifies the
     * adapter of the change.
     */
    private List<CoverGroup> items = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only after a successful page result, so a
     * failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * True from a loadMore request until the observer sees a result for the current page; while it
     * is set, further load-more calls return early.
     */
    private boolean loading = false;
    /**
     * True from refreshData until a result for page 1 arrives; while it is set, both refreshData
     * and loadMore return early.
     */
    private boolean refreshing = false;
    /**
     * Cleared when a page comes back empty, and set again by a refresh that returns rows or by a
     * failure with a nonzero error code.
     */
    private boolean hasMore = true;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        adapter = new SecurityDepositAdapter();
        adapter.setItems(items);

        viewModel = viewModelProvider.get(DetailViewModel.class);

        viewModel.pageState.observe(this, new NonNullObserver<DetailViewModel.PageResult>() {
            @Override
            public void onValue(DetailViewModel.PageResult pageResult) {
                // A result for a page other than the one now expected is stale and is dropped.
                // Any other page result, success or failure, ends both the pending refresh and
                // the pending load-more.
                if (pageResult.page != page) {
                    return;
                }

                // Because refreshData resets page to 1, an in-flight load-more for a later page is
                // dropped above as stale, and the page-1 result is what clears loading as well.
                loading = false;
                refreshing = false;

                // Stops the pull-to-refresh spinner if one is showing, whichever path started the
                // request.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                Result2 response = pageResult.response;

                if (response.success) {
                    // An empty page ends paging. For example, page 3 returning no rows sets
                    // hasMore to false and moves page to 4 with nothing appended, and loadMore
                    // then returns early.
                    hasMore = !((List) response.data).isEmpty();

                    page++;

                    // Page 1 replaces the whole list, so a refresh discards rows from earlier
                    // pages; later pages append.
                    if (pageResult.page <= 1) {
                        items.clear();
                        items.addAll(CoverGroup.fromDtoList((List) response.data));
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        // start is the row count before appending, so with 20 rows and a 10-item
                        // page the adapter is told that rows 20 to 29 were inserted.
                        int start = items.size();
                        int count = ((List) response.data).size();

                        items.addAll(CoverGroup.fromDtoList((List) response.data));
                        adapter.notifyItemRangeInserted(start, count);
                    }
                }
                else {
                    // On failure page is left unchanged. A nonzero error code turns hasMore back
                    // on so the next scroll retries that page, while a zero code leaves hasMore as
                    // it was.
                    if (response.error.code != 0) {
                        hasMore = true;
                    }
                }

                // Runs after both success and failure, choosing status 2 when the adapter holds no
                // rows and status 1 otherwise.
                if (adapter.getItemCount() == 0) {
                    statusLayout.setStatus(2);
                }
                else {
                    statusLayout.setStatus(1);
                }
            }
        });

        viewModel.detailState.observe(this, new NonNullObserver<CreditResponse>() {
            @Override
            public void onValue(CreditResponse detailDto) {
                // Each amount is an integer divided by 100 and shown with two decimals, so 12345
                // renders as 123.45.
                CreditAmount amount = CreditAmount.fromResponse(detailDto);
                int creditRemain = amount.getCreditRemain();
                int total = amount.getTotal();
                int deduct = amount.getDeduct();
                int frozen = amount.getFrozen();

                validSumView.setText(String.format("%.2f", creditRemain / 100d));
                totalSumView.setText(String.format("%.2f", total / 100d));
                breachSumView.setText(String.format("%.2f", deduct / 100d));
                frozenSumView.setText(String.format("%.2f", frozen / 100d));

                // Any value at or below zero is drawn grey; positive values get their own colour,
                // red for the remaining credit.
                validSumView.setTextColor(creditRemain <= 0
                        ? getResources().getColor(R.color.scene_secondary_grey)
                        : getResources().getColor(R.color.scene_app_red));
                totalSumView.setTextColor(total <= 0
                        ? getResources().getColor(R.color.scene_secondary_grey)
                        : getResources().getColor(R.color.scene_secondary_black));
                breachSumView.setTextColor(deduct <= 0
                        ? getResources().getColor(R.color.scene_secondary_grey)
                        : getResources().getColor(R.color.scene_main_black));
                frozenSumView.setTextColor(frozen <= 0
                        ? getResources().getColor(R.color.scene_secondary_grey)
                        : getResources().getColor(R.color.scene_secondary_black));
            }
        });

        ConfigHelper.init(this);

        refreshData();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.scene_activity_my_security_deposit);

        setToolbarTitle(getString(R.string.scene_my_security_deposit_title));

        recyclerView = findViewById(R.id.recyclerView);
        rightButton = findViewById(R.id.btnRight);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        validSumView = findViewById(R.id.tv_valid_sum);
        totalSumView = findViewById(R.id.tv_total_sum);
        breachSumView = findViewById(R.id.tv_breach_contract_sum);
        frozenSumView = findViewById(R.id.tv_frozen_sum);

        // Status 3 stays until the first page result replaces it with 1 or 2.
        statusLayout.setStatus(3);
    }

    private void openDepositDetail(View view) {
        Router.instance().open(depositRoute).from(this);
    }

    @Override
    protected void initViewEvents() {
        rightButton.setOnClickListener(this::openDepositDetail);

        // Sets the adapter created in bindData, so bindData must have run first for the list to
        // show rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(adapter);
        // loadMore is passed as the scroll callback, and its own checks decide whether a request
        // is actually sent.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadMore));

        refreshLayout.setOnRefreshListener(this::refreshData);
        // Retrying from the error view goes through refreshData, so it reloads both the totals and
        // page 1.
        statusLayout.setErrorClickListener(this::onErrorRetry);
    }

    private void onErrorRetry(View v) {
        refreshData();
    }

    /**
     * Requests the totals and page 1 together, and does nothing if a refresh is already under way.
     * page is reset before the request so that older load-more results are treated as stale.
     */
    private void refreshData() {
        if (refreshing) {
            return;
        }

        refreshing = true;
        page = 1;

        viewModel.load();
        viewModel.loadPage(page);
    }

    /**
     * Requests the page held in page without advancing it. It is skipped while a load-more or
     * refresh is pending, or after an empty page has set hasMore to false.
     */
    private void loadMore() {
        if (loading) {
            return;
        }

        if (refreshing) {
            return;
        }

        if (!hasMore) {
            return;
        }

        loading = true;
        viewModel.loadPage(page);
    }

    /**
     * Adds a 10dp gap above every row, the first row included.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.top = DensityUtils.dp2px(10.0F);
            }
        };
    }
}

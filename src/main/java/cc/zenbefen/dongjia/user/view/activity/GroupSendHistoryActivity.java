/*
 * Shows a paged list of past bulk sends, backed by FeedViewModel's refresh and load-more LiveData.
 * initViewModel requests the first page at once, while the result handlers use the refresh layout,
 * adapter and LoadMoreHelper2 created in initView and initEvent, so results must arrive after
 * those have run. Pull-to-refresh and the retry listener reload from the start; the page-load and
 * error listeners fetch the next page.
 */
package cc.zenbefen.dongjia.user.view.activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.settings.FeedViewModel;
import cc.zenbefen.dongjia.user.view.adapter.GroupSendHistoryAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.List;

@Route(path = "dj://app/user/groupSendHistory")
public class GroupSendHistoryActivity extends BaseActivityX {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreHelper2 pageHelper;
    private GroupSendHistoryAdapter historyAdapter;
    private FeedViewModel viewModel;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        viewModel = provider.get(FeedViewModel.class);

        viewModel.getRefreshResult().observe(this, this::onRefreshResult);

        viewModel.getLoadMoreResult().observe(this, this::onLoadMoreResult);

        viewModel.refresh();
    }

    /**
     * Stops the refresh spinner for success and failure alike, then replaces all records. A
     * non-empty page passes records.size() < 10 to finishLoad, so 7 records give true and 10 give
     * false.
     */
    private void onRefreshResult(Result2 result) {
        refreshLayout.setRefreshing(false);
        if (result.success) {
            List records = (List) result.data;
            historyAdapter.replaceRecords(records);
            historyAdapter.notifyDataSetChanged();
            
            if (EmptyUtils.isEmpty(records)) {
                pageHelper.showEmpty();
            } else {
                pageHelper.finishLoad(records.size() < 10);
            }
        } else {
            // On failure the existing records stay, the error state is shown and the server
            // message is toasted.
            historyAdapter.notifyDataSetChanged();
            pageHelper.showError();
            ToastUtils.showToast(this, result.error.message);
        }
    }

    /**
     * Appends rather than replaces. An empty page shows the end state, and a failure shows the
     * no-more state with a toast; unlike refresh, the spinner is not touched.
     */
    private void onLoadMoreResult(Result2 result) {
        if (result.success) {
            List records = (List) result.data;
            historyAdapter.addRecords(records);
            historyAdapter.notifyDataSetChanged();

            if (EmptyUtils.isEmpty(records)) {
                pageHelper.showEnd();
            } else {
                pageHelper.finishLoad(records.size() < 10);
            }
        } else {
            historyAdapter.notifyDataSetChanged();
            pageHelper.showNoMore();
            ToastUtils.showToast(this, result.error.message);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.user_activity_group_send_history);
        setToolbarTitle(getString(R.string.user_group_send_history));
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void initEvent() {
        historyAdapter = new GroupSendHistoryAdapter();
        pageHelper = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(this), historyAdapter);
        pageHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        pageHelper.setRetryListener(this::retryRefresh);
        pageHelper.setErrorListener(this::loadMoreHistory);
        pageHelper.setOnPageLoadListener(this::loadNextPage);

        refreshLayout.setOnRefreshListener(this::refreshHistory);

    }

    private void retryRefresh() {
        viewModel.refresh();
    }

    private void loadMoreHistory() {
        viewModel.loadMore();
    }

    /**
     * The page number is unused; loadMore takes no argument.
     */
    private void loadNextPage(int page) {
        viewModel.loadMore();
    }

    private void refreshHistory() {
        viewModel.refresh();
    }


}

/*
 * Shows the auction notification list. bindData obtains NotifyNewsViewModel with TYPE_AUCTION and
 * observes its results, initViews builds the list and starts a refresh, and initViewEvents wires
 * pull-to-refresh, paging, retry and item clicks back to the view model. Every load result arrives
 * in onNewsLoaded, which redraws the adapter from the view model's accumulated list and sets the
 * paging footer state. Because initViews calls viewModel.refresh, bindData must already have
 * assigned the view model when initViews runs.
 */
package cc.zenbefen.dongjia.usermessage.view.activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.usermessage.R;
import cc.zenbefen.dongjia.usermessage.datamodel.NotifyNews;
import cc.zenbefen.dongjia.usermessage.view.adapter.NotifyNewsAdapter;
import cc.zenbefen.dongjia.usermessage.viewmodel.NotifyNewsViewModel;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.List;

/**
 * 拍卖消息
 */
@Route(path = "dj://app/usermessage/craftsman/auction")
public class CraftsmanAuctionNotifyNewsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private StatusLayout statusLayout;
    private SwipeRefreshLayout refreshLayout;
    private NotifyNewsViewModel viewModel;
    private NotifyNewsAdapter adapter;
    private LoadMoreHelper2 pageHelper;

    @Override
    protected void initViews() {
        setContentView(R.layout.msg_activity_auction_notify_list);
        setToolbarTitle("拍卖消息");

        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NotifyNewsAdapter();
        recyclerView.setAdapter(adapter);
        pageHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        pageHelper.setLoadingText("暂无消息");

        // Status 3 is set before each full load; onNewsLoaded sets status 1 on every result.
        statusLayout.setStatus(3);
        viewModel.refresh();
    }

    /**
     * The page number is ignored: paging is driven by the view model's lastMsgId cursor, so
     * loadPage fetches whatever follows the last loaded item.
     */
    private void onLoadMore(int page) {
        viewModel.loadPage();
    }

    @Override
    protected void initViewEvents() {
        pageHelper.setOnPageLoadListener(this::onLoadMore);
        pageHelper.setRetryListener(this::onReload);
        pageHelper.setErrorListener(this::onLoadRetry);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setOnItemClickListener(new NotifyNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NotifyNews item) {
                onNewsClick(item);
            }
        });
    }

    /**
     * Retry restarts from the first page, whereas onLoadRetry below repeats the next-page request
     * with the unchanged cursor.
     */
    private void onReload() {
        statusLayout.setStatus(3);
        viewModel.refresh();
    }

    private void onLoadRetry() {
        viewModel.loadPage();
    }

    private void onRefresh() {
        viewModel.refresh();
    }

    private void onNewsClick(NotifyNews notifyNews) {
        // The server-supplied djType and djAddr decide which screen the router opens.
        Router.getInstance()
                .route(Integer.valueOf(notifyNews.getDjType()), notifyNews.getDjAddr())
                .open(this);
    }

    @Override
    protected void bindData(ViewModelProvider defaultViewModelProvider) {
        viewModel = defaultViewModelProvider.get(NotifyNewsViewModel.class);
        viewModel.setType(NotifyNewsViewModel.TYPE_AUCTION);
        viewModel.getResultLiveData().observe(this, this::onNewsLoaded);
    }

    /**
     * After a successful non-empty refresh the view model immediately requests the next page, so
     * this usually runs twice in a row.
     */
    private void onNewsLoaded(Result2<List<NotifyNews>> result) {
        statusLayout.setStatus(1);
        refreshLayout.setRefreshing(false);

        if (result.success) {
            adapter.setItems(viewModel.getNewsList());
            adapter.notifyDataSetChanged();

            if (viewModel.getNewsList().size() > 0) {
                // Only an empty page ends paging; for example, a page of 20 items keeps loading
                // enabled, while a page of 0 finishes it.
                pageHelper.finishLoad(result.data.size() == 0);
            } else {
                pageHelper.showEmpty();
            }
        } else {
            // On failure the rows already shown stay in place; only the footer changes.
            ToastUtils.showToast(this, result.error.message);
            if (viewModel.getNewsList().size() > 0) {
                pageHelper.showNoMore();
            } else {
                pageHelper.showEmpty();
            }
        }
    }

}

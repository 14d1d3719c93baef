/*
 * Shows a paged list of activity notifications, with NotifyMessageViewModel supplying pages
 * through its result LiveData. The observer in bindData pushes each page into a NotifyMsgAdapter
 * and updates the StatusLayout and the pull-to-refresh spinner. Loading starts on the first
 * onResume, on pull-to-refresh, on a click on the error view, and when LoadMoreScrollListener
 * reports the list end. refresh asks the view model for the first page and loadMore for the next;
 * each result's refresh flag decides whether the page replaces or extends the adapter's items.
 * Tapping a plain row routes by that message's djtype and djaddr.
 */
package cc.zenbefen.dongjia.ui.messagepage;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.database.greendao.NotifyMsg;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.ui.activity.viewmodel.NotifyMessageViewModel;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

/**
 * 活动消息界面
 */
public class ActivityMessageActivity extends BaseActivity {
    /**
     * A page of at least this many items is taken to mean more may follow; for example, 10 items
     * turn load-more on and 7 items turn it off.
     */
    private static final int PAGE_SIZE = 10;

    private NotifyMessageViewModel viewModel;
    private StatusLayout statusLayout;
    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private NotifyMsgAdapter adapter;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(NotifyMessageViewModel.class);
        // The callback uses adapter and refreshLayout, so initViews must have created them before
        // a result is delivered. Whatever the outcome, it first clears the load state and stops
        // the refresh spinner.
        viewModel.result.observe(this, new NonNullObserver<NotifyMessageViewModel.NotifyResult>() {
            @Override
            public void onValue(NotifyMessageViewModel.NotifyResult notifyResult) {
                adapter.resetLoadState();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                // hasMore starts false and is turned on only for a successful page of at least
                // PAGE_SIZE items, so failures and short pages stop further paging.
                adapter.setHasMore(false);
                if (notifyResult.response.success) {
                    if (!notifyResult.response.data.isEmpty()) {
                        // 是否有更多数据
                        adapter.setHasMore(notifyResult.response.data.size() >= PAGE_SIZE);
                    }
                    if (notifyResult.refresh) {
                        adapter.setItems(notifyResult.response.data);
                    } else {
                        adapter.addItems(notifyResult.response.data);
                    }
                    // Only an empty first page shows status 2 with the empty-list text; an empty
                    // load-more page keeps the existing rows under status 1.
                    if (notifyResult.refresh && notifyResult.response.data.isEmpty()) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage(getString(R.string.empty_list_default));
                    } else {
                        statusLayout.setStatus(1);
                    }
                } else {
                    // 如果处理刷新的错误
                    if (notifyResult.refresh) {
                        // A failed load-more leaves the current rows on screen; only a failed
                        // refresh replaces them with status 2 and the server's error text.
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage(notifyResult.response.error.message);
                    }

                    // The toast is shown for both failed refreshes and failed load-more requests.
                    ToastUtils.show(ActivityMessageActivity.this, notifyResult.response.error.message);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_notify_message);
        setToolbarTitle(getString(R.string.text_activity_message));

        // 初始化view
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.list);
        initList();
    }

    /**
     * Relies on the views found in initViews. Retry, pull-to-refresh and end-of-list all lead into
     * refresh or loadMore.
     */
    @Override
    protected void initViewEvents() {
        // 错误界面
        statusLayout.setErrorClickListener(this::onErrorRetry);

        // 刷新
        refreshLayout.setOnRefreshListener(this::onRefresh);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::onReachEnd));
    }

    private void onErrorRetry(View view) {
        statusLayout.setStatus(3);
        refresh();
    }

    private void onRefresh() {
        refresh();
    }

    private void onReachEnd() {
        loadMore();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The page-view event is sent on every resume, while the initial load below runs only once
        // per activity instance.
        EventTracker.setPageId("message.notification");
        EventTracker.create().setPageName("view").send();
        // 初次刷新
        if (!hasLoaded) {
            hasLoaded = true;
            statusLayout.setStatus(3);
            refresh();
        }
    }

    /**
     * Prevents a reload when the user comes back to this page; after the first load, only
     * pull-to-refresh and retry reload the list.
     */
    private boolean hasLoaded = false;

    // 加载更多
    private void loadMore() {
        // Scroll callbacks that arrive while the adapter reports a blocked load send no request.
        if (adapter.isLoadBlocked()) {
            return;
        }

        adapter.startLoading();
        adapter.refreshLastItem();

        adapter.startLoading();

        viewModel.loadMore();
    }

    // 刷新
    private void refresh() {
        // Skipped while the adapter reports isEnd; otherwise it sets markEnd and redraws the last
        // item before asking the view model for the first page.
        if (adapter.isEnd()) {
            return;
        }

        adapter.markEnd();
        adapter.refreshLastItem();

        // Starts the spinner for refreshes not begun by the pull gesture, such as the first load
        // and retry; the result observer turns it off again.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        viewModel.refresh();
    }


    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new NotifyMsgAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initItemClick();
    }

    private void initItemClick() {
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the position captured when the row was bound; the range check
                // drops clicks whose stored position no longer fits the current item count.
                int position = (int) view.getTag();
                if (position >= 0 && position < adapter.getItemCount()) {
                    NotifyMsg msg = adapter.getItem(position);
                    Router.getInstance().build(msg.getDjtype(), msg.getDjaddr()).navigate(ActivityMessageActivity.this);
                }
            }
        });
    }
}

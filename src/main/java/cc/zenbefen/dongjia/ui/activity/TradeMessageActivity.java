/*
 * Shows trade messages in a pull-to-refresh list that loads more pages on scroll, opens an item's
 * route on tap and offers deletion on long press. Requests go to TradeMessageViewModel, and every
 * reply comes back through its result live data. The observer registered in bindData updates the
 * adapter's load state, items and the status layout. The adapter created in bindData is the one
 * initRecyclerView attaches, so it must exist before initViews runs. The first refresh is started
 * from onResume.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.database.greendao.TradeMsg;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.ui.activity.viewmodel.TradeMessageViewModel;
import cc.zenbefen.dongjia.ui.messagepage.TradeMsgAdapter;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

public class TradeMessageActivity extends BaseActivity {

    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;
    private TradeMsgAdapter adapter;
    private TradeMessageViewModel viewModel;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(TradeMessageViewModel.class);
        viewModel.result.observeNonNull(this, new NonNullObserver<TradeMessageViewModel.TradeResult>() {
            @Override
            public void onValue(TradeMessageViewModel.TradeResult result) {
                // Load state and the refresh spinner are cleared whatever the reply, so the next
                // refresh or load can get past its guard.
                adapter.resetLoadState();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // hasMore starts false and is set again only for a non-empty successful page: 10
                // items gives true against PAGE_SIZE 10, while 7 gives false and ends paging.
                adapter.setHasMore(false);
                if (result.response.success) {
                    if (!result.response.data.isEmpty()) {
                        adapter.setHasMore(result.response.data.size() >= PAGE_SIZE);
                    }
                    // A refresh replaces the list and a load-more appends to it.
                    if (result.refresh) {
                        adapter.setItems(result.response.data);
                    } else {
                        adapter.addItems(result.response.data);
                    }
                    // Only an empty refresh shows status 2 with the empty text; an empty load-more
                    // keeps the current list under status 1.
                    if (result.refresh && result.response.data.isEmpty()) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("暂时没有任何数据");
                    } else {
                        statusLayout.setStatus(1);
                    }
                } else {
                    // A failed refresh swaps the list for status 2 with the server message; a
                    // failed load-more keeps the items. Both show a toast.
                    if (result.refresh) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage(result.response.error.message);
                    }
                    ToastUtils.showToast(TradeMessageActivity.this, result.response.error.message);
                }
                // A full redraw covers every branch above, including hasMore changes in the
                // footer.
                adapter.notifyDataSetChanged();
            }
        });
        // initRecyclerView hands this instance to the RecyclerView and attaches the click
        // listeners to it.
        adapter = new TradeMsgAdapter(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_system_message);

        setToolbarTitle("交易消息");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        recyclerView = findViewById(R.id.list);
        initRecyclerView();
        statusLayout = findViewById(R.id.statusLayout);
    }

    private void onRefresh() {
        refresh();
    }

    @Override
    protected void initViewEvents() {
        // Tapping the error view retries a refresh, and the scroll listener drives paging through
        // onLoadMore.
        statusLayout.setErrorClickListener(this::onErrorClick);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::onLoadMore));
    }

    private void onErrorClick(View view) {
        // Status 3 is set before the request, as on the first onResume.
        statusLayout.setStatus(3);
        refresh();
    }

    private void onLoadMore() {
        load();
    }

    /**
     * The call is dropped while adapter.isEnd() holds. Otherwise markEnd and refreshLastItem run
     * before the request, and the observer's resetLoadState runs when the reply arrives.
     */
    public void refresh() {
        if (adapter.isEnd())
            return;
        adapter.markEnd();
        adapter.refreshLastItem();
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        // The view model sends an empty cursor for this call, so a new first page is fetched.
        viewModel.refreshMessages(FIRST_PAGE);
    }

    /**
     * Gated by isLoadBlocked. The paging cursor lives in the view model, which sends its last
     * message id with this request.
     */
    public void load() {
        if (adapter.isLoadBlocked())
            return;
        adapter.startLoading();
        adapter.refreshLastItem();
        viewModel.loadMoreMessages(FIRST_PAGE);
    }

    /**
     * Makes the initial refresh run only on the first onResume, while page tracking is sent on
     * every resume.
     */
    private boolean loaded;

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId("message.trade_message");
        EventTracker.create().setPageName("view").send();
        if (!loaded) {
            loaded = true;
            statusLayout.setStatus(3);
            refresh();
        }
    }

    private static final int FIRST_PAGE = 1;
    /**
     * Compared with the size of each successful reply to decide whether more pages remain.
     */
    private static final int PAGE_SIZE = 10;

    private static final int ERROR_CODE = -100;

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initItemClickListener();
        initLongClickListener();
    }

    private void initLongClickListener() {
        adapter.setLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The view tag holds the adapter position. The message is captured now, so removal
                // after deletion goes by the object rather than the index.
                int index = (int) v.getTag();
                TradeMsg msg = adapter.getItem(index);
                new AlertDialog.Builder(TradeMessageActivity.this, R.style.Base_Dialog_Center_DimEnabled)
                        .setTitle("删除").setMessage("确认删除该消息?")
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            viewModel.deleteMessage(msg.getMsgid(), new ResultCallback<EmptyResult>() {
                                @Override
                                public void callback(Result2<EmptyResult> result) {
                                    // A reply that arrives after the activity is finishing is
                                    // ignored, so the adapter is not touched.
                                    if (isFinishing()) return;
                                    adapter.removeItem(msg);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }).setNegativeButton("取消", null)
                        .show();
                // Returning true consumes the long press, so the item's click route does not fire
                // as well.
                return true;
            }
        });
    }

    private void initItemClickListener() {
        adapter.setClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        int index = (int) view.getTag();
        TradeMsg msg = adapter.getItem(index);
        // The destination comes from the message's djtype and djaddr.
        Router.getInstance().route(msg.getDjtype(), msg.getDjaddr()).open(this);
    }
}

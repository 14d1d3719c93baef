/*
 * Shows the blacklist in a paged list and lets the user open or unblock an entry. Pull-to-refresh,
 * the first resume and the error view call request, which runs PageLoadViewModel.refresh; the
 * scroll listener calls load, which runs loadMore. Every page result comes back through one
 * observer that fills or extends the adapter, sets the status layout and stops the refresh
 * spinner.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.BlackListManager;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserCard;
import cc.zenbefen.dongjia.user.settings.PageLoadViewModel;
import cc.zenbefen.dongjia.user.view.adapter.BlacklistAdapter;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;

@Route(path = "dj://app/user/blacklist")
public class BlackListActivity extends BaseActivity {

    private BlacklistAdapter adapter;

    private PageLoadViewModel viewModel;

    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;

    private StatusLayout statusLayout;

    /**
     * Set to false on the first onResumeFragments so the initial request runs once per activity
     * instance.
     */
    private boolean firstLoad = true;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(PageLoadViewModel.class);
        viewModel.result.observeNonNull(this, new NonNullObserver<PageLoadViewModel.PageResult>() {
            @Override
            public void onValue(@NonNull PageLoadViewModel.PageResult pageResult) {
                // Every result, success or failure, first clears the adapter's loading state and
                // the refresh spinner.
                adapter.resetLoadState();
                if(refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if(pageResult.response.success) {

                    // A non-empty page keeps paging on; an empty page clears the has-more
                    // flag.
                    adapter.setHasMore(!pageResult.response.data.isEmpty());

                    if(pageResult.firstPage) {
                        // The first page replaces the adapter's items and later pages are
                        // appended, each from a new ArrayList built from the response list.
                        adapter.setItems(new ArrayList<Object>(pageResult.response.data));
                    } else {
                        adapter.addItems(new ArrayList<Object>(pageResult.response.data));
                    }

                    // An empty first page puts the status layout in its error state with a retry
                    // message; tapping it calls onErrorClick.
                    if(pageResult.firstPage && pageResult.response.data.isEmpty()) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("点击刷新");
                    } else {
                        statusLayout.setStatus(1);
                    }

                } else {
                    // On failure, items already shown stay in place; the error state appears only
                    // when the first page failed and the list is empty.
                    if(pageResult.firstPage && adapter.getItemCount() == 0) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("点击刷新");
                    }
                    ToastUtils.showToast(BlackListActivity.this, pageResult.response.error.message);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // initViews sets this adapter on the list and initViewEvents sets its listener, so both
        // depend on this assignment having happened.
        adapter = new BlacklistAdapter();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_balck_list);

        setupToolbar();

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.list);
        statusLayout = findViewById(R.id.statusLayout);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Scrolling near the end calls onLoadMore, which pages on through load.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(() -> {
            onLoadMore();
        }));

        recyclerView.setAdapter(adapter);
    }

    private void onLoadMore() {
        load();
    }

    private void setupToolbar() {
        setToolbarTitle("黑名单");
    }

    @Override
    protected void initViewEvents() {
        statusLayout.setErrorClickListener(v -> onErrorClick(v));
        refreshLayout.setOnRefreshListener(() -> onRefresh());

        adapter.setListener(new BlacklistAdapter.OnBlacklistActionListener() {
            @Override
            public void onItemClick(int position) {
                Router.getInstance().toUserHome(((UserCard)adapter.getItem(position)).getUid()).navigate(BlackListActivity.this);
            }

            @Override
            public void onRemoveClick(final int position) {
                final UserCard card = (UserCard) adapter.getItem(position);
                // Opens the unblock flow for this uid with false; the callback keeps the card
                // itself, not the position, for the removal.
                BlackListManager.create(getSupportFragmentManager()).show(card.getUid(), false, result -> onRemoveResult(card, result));
            }

            private void onRemoveResult(UserCard card, Result2 result) {
                if(result.success) {
                    // Removes by object from the adapter's list, then redraws the whole list.
                    adapter.getItems().remove(card);

                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(BlackListActivity.this, "屏蔽已解除");
                } else {
                    ToastUtils.showToast(BlackListActivity.this, result.error.message);
                }
            }
        });
    }

    private void onErrorClick(View v) {
        // Puts the status layout in state 3, as the first resume does, before requesting again.
        statusLayout.setStatus(3);
        request();
    }

    private void onRefresh() {
        request();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if(firstLoad) {
            firstLoad = false;
            statusLayout.setStatus(3);
            request();
        }
    }

    /**
     * Skipped while adapter.isEnd() is true; otherwise marks the adapter, redraws its last item,
     * shows the spinner unless it is already shown, and asks for the first page. The result
     * observer turns the spinner off.
     */
    public void request() {
        if(adapter.isEnd()) {
            return;
        }

        adapter.markEnd();
        adapter.refreshLastItem();

        if(!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        viewModel.refresh();
    }

    public void load() {
        // Skipped while the adapter reports loading as blocked; otherwise the adapter enters its
        // loading state, the last item is redrawn and the next page is requested.
        if(adapter.isLoadBlocked()) {
            return;
        }
        adapter.startLoading();
        adapter.refreshLastItem();

        adapter.startLoading();
        viewModel.loadMore();
    }
}

/*
 * Shows the user's followed auction items in a pull-to-refresh list with paging. The view model's
 * refresh and load-more LiveData feed onListResult and onMoreResult, which replace or append the
 * adapter's items and tell LoadMoreHelper2 whether more pages may exist. The loading flag is
 * shared state: refreshData sets it, onListResult clears it, and loadMore does nothing while it is
 * set. A first refresh starts as soon as the view model is bound.
 */
package cc.zenbefen.dongjia.auction.view.fragment;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.auction.data.bean.AuctionItem;
import cc.zenbefen.dongjia.auction.viewmodel.AuctionAttentionViewModel;
import cc.zenbefen.dongjia.auction.view.adapter.AuctionAttentionAdapter;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.List;

public class AuctionAttentionFragment extends BaseFragment {

    /**
     * A first page shorter than this is taken as the last one; for example 7 items turns load-more
     * off, while 10 leaves it on.
     */
    public static final int PAGE_SIZE = 10;

    private AuctionAttentionViewModel viewModel;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AuctionAttentionAdapter adapter;
    private LoadMoreHelper2 recyclerHelper;

    /**
     * True from refreshData until onListResult arrives, so a second refresh and any load-more are
     * ignored in between.
     */
    private boolean loading = false;
    private List<AuctionItem> items = new ArrayList<>();

    public static AuctionAttentionFragment newInstance(String param1, String param2) {
        return new AuctionAttentionFragment();
    }


    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(AuctionAttentionViewModel.class);
        viewModel.getRefreshResult().observe(this, this::onListResult);
        viewModel.getMoreResult().observe(this, this::onMoreResult);
        // The first load starts here, which is why initListeners may already find loading true.
        refreshData();
    }

    private void onListResult(Result2 result) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (result.success) {
            // The adapter's list is replaced rather than extended, so a refresh discards pages
            // loaded earlier.
            List<AuctionItem> list = AuctionItem.fromList((List) result.data);
            adapter.setItems(list);
            recyclerHelper.setNoMore(list.size() < PAGE_SIZE);
        } else {
            recyclerHelper.showError();
            ToastUtils.show(getActivity(), result.error.message);
        }
        adapter.notifyDataSetChanged();
    }

    private void onMoreResult(Result2 result) {
        if (result.success) {
            List<AuctionItem> list = AuctionItem.fromList((List) result.data);
            // Appends directly into the adapter's own list; the notify at the end is what makes
            // the new rows show.
            adapter.getItems().addAll(list);
            // Later pages end paging only when they come back empty; an appended page of 3 items
            // still leaves load-more on.
            recyclerHelper.setNoMore(CollectionUtils.isEmpty(list));
        } else {
            recyclerHelper.showError();
            ToastUtils.show(getActivity(), result.error.message);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auction_attention;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new AuctionAttentionAdapter(getContext());
        recyclerHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(this::refreshData);
        recyclerHelper.setEmptyImage(R.drawable.widgets_bg_content_empty);
        recyclerHelper.setEmptyText(getString(R.string.toast_auction_attention_empty));
        recyclerHelper.setRetryListener(this::onEmptyRetry);
        recyclerHelper.setLoadMoreListener(this::onLoadMoreRequested);
        // Covers a refresh already running from initViewModel, so the helper shows the loading
        // state instead of an empty list.
        if (loading) {
            recyclerHelper.showLoading();
        }
    }

    private void onEmptyRetry() {
        // The loading state is shown here because refreshData only sets the flag and asks the view
        // model.
        recyclerHelper.showLoading();
        refreshData();
    }

    private void onLoadMoreRequested(int currentSize) {
        loadMore();
    }

    private void refreshData() {
        if (loading) {
            return;
        }
        loading = true;
        viewModel.refresh();
    }

    // Skipped while a refresh is still running
    private void loadMore() {
        if (loading) {
            return;
        }
        viewModel.loadMore();
    }
}

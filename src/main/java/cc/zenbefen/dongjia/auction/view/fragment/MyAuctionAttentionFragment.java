/*
 * Shows the user's followed auction items as a paged list with pull-to-refresh, load-more and
 * removal of single items. Two LiveData streams from AuctionViewModel drive the list: a full
 * reload replaces the adapter data, and a next-page load appends to it. Each result also tells
 * LoadMoreHelper2 whether to show the empty state or stop offering more pages. initViews uses the
 * viewModel that bindData sets, so bindData has to run first. The observers touch refreshLayout,
 * adapter and listHelper, which only initViews assigns.
 */
package cc.zenbefen.dongjia.auction.view.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.auction.data.bean.AuctionItem;
import cc.zenbefen.dongjia.auction.view.adapter.AuctionAttentionAdapter;
import cc.zenbefen.dongjia.auction.viewmodel.AuctionViewModel;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyAuctionAttentionFragment extends BaseFragment {

    /**
     * Page length the list expects: a first page shorter than this is taken as the last page.
     */
    public static final int PAGE_SIZE = 10;

    private AuctionViewModel viewModel;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private LoadMoreHelper2 listHelper;

    private AuctionAttentionAdapter adapter;

    public static MyAuctionAttentionFragment newInstance() {
        return new MyAuctionAttentionFragment();
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(AuctionViewModel.class);
        // Both observers are bound to this fragment's lifecycle, so LiveData delivers results only
        // while the fragment is active and stops when it is destroyed.
        viewModel.getListData().observe(this, result -> onListLoaded(result));
        viewModel.getMoreData().observe(this, result -> onMoreLoaded(result));

    }

    /**
     * Handles a full reload. A null payload is treated as an empty list, and the converted items
     * replace the adapter contents. An empty result switches to the empty view; otherwise more
     * pages are offered only after a full page, so 10 items keeps load-more on while 7 marks the
     * end.
     */
    private void onListLoaded(Result2 result) {
        refreshLayout.finishRefresh();
        List data = (List) result.data;
        if (data == null) {
            data = new ArrayList();
        }
        List<AuctionItem> items = AuctionItem.from(data);
        adapter.setData(items);
        adapter.notifyDataSetChanged();
        if (items == null || items.size() == 0) {
            listHelper.showEmpty();
            return;
        }
        listHelper.setNoMoreData(items.size() < PAGE_SIZE);
    }

    /**
     * Appends the next page to the rows already shown, and an empty page, including a null
     * payload, marks the end of data. Unlike onListLoaded, any non-empty page keeps load-more on,
     * even one shorter than PAGE_SIZE. It also ends any running refresh animation.
     */
    private void onMoreLoaded(Result2 result) {
        refreshLayout.finishRefresh();
        List data = (List) result.data;
        if (data == null) {
            data = new ArrayList();
        }
        List<AuctionItem> items = AuctionItem.from(data);
        // The adapter's own list is changed in place, so the notifyDataSetChanged call below is
        // what makes the new rows appear.
        adapter.getData().addAll(items);
        listHelper.setNoMoreData(CollectionUtils.isEmpty(items));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new AuctionAttentionAdapter(getContext());
        adapter.setOnDeleteListener(deleteListener);

        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        // Pull-to-refresh reloads through viewModel.refresh without the full loading state;
        // reload, used for retry, shows that state first.
        refreshLayout.setOnRefreshListener((OnRefreshListener) (refreshLayout) -> onRefresh(refreshLayout));

        listHelper.setEmptyImage(R.drawable.widgets_bg_content_empty);
        listHelper.setEmptyText("您还没有收藏的作品");
        listHelper.setOnRetryListener(() -> reload());
        // The page number from the helper is not passed on, because loadMore takes no argument.
        listHelper.setOnPageLoadListener((page) -> onLoadMore(page));

        // Initial load: the loading state is shown and the result comes back through the listData
        // observer registered in bindData.
        listHelper.showLoading();
        viewModel.refresh();
    }

    private void onRefresh(RefreshLayout layout) {
        viewModel.refresh();
    }

    private void reload() {
        listHelper.showLoading();
        viewModel.refresh();
    }

    private void onLoadMore(int page) {
        viewModel.loadMore();
    }

    /**
     * Asks for confirmation before unfollowing the item at the given adapter position. The item is
     * fetched when the dialog opens, so the removal uses that item's id. On success the item is
     * removed locally without a reload, and the empty view appears once the last item is gone. On
     * failure the result's error message is shown as a toast.
     */
    private void showDeleteDialog(int position) {

        AuctionItem item = adapter.getItem(position);

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("提示").setMessage("确认将该拍卖从我的收藏列表删除吗？")
                .setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.removeAttention(item.getId(), result -> {
                            onRemoveResult(item, result);
                        });
                    }

                    private void onRemoveResult(AuctionItem item, Result2 result) {
                        if (result.success) {
                            adapter.remove(item);
                            adapter.notifyDataSetChanged();
                            if (adapter.getDataCount() == 0) {
                                listHelper.showEmpty();
                            }
                        } else {
                            ToastUtils.show(getHostContext(), result.error.message);
                        }
                    }
                }).create();

        dialog.show();

    }

    /**
     * Given to the adapter in initViews; each onDelete call opens the confirmation dialog for that
     * position.
     */
    private final OnDeleteListener deleteListener = new OnDeleteListener() {
        @Override
        public void onDelete(int position) {
            showDeleteDialog(position);
        }
    };

    /**
     * Callback the attention adapter receives for delete requests, keyed by adapter position.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_auction_attention;
    }
}

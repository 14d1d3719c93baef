/*
 * Shows a paged, refreshable list of ItemSummary entries from UserPagedViewModel and lets the user
 * delete one with a long press. initView builds the RecyclerView with a LoadMoreHelper2 and calls
 * reload. It relies on initViewModel having already set viewModel. Results come back through two
 * LiveData streams: reloadData replaces the adapter's list and immediately asks for the next page,
 * while moreData appends to it. Pull-to-refresh calls reload and the helper's page-load callback
 * calls loadMore. A confirmed delete calls removeFavorite and removes the row only when the result
 * reports success.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemSummary;
import cc.zenbefen.dongjia.user.viewmodel.UserPagedViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 收藏的伙拼列表
 */
public class HuoPingFragment extends BaseFragmentX {

    private UserPagedViewModel viewModel;

    private SmartRefreshLayout refreshLayout;
    /**
     * Wraps the RecyclerView and adapter to drive the empty state and the end-of-list footer
     * through showEmpty and finishLoad.
     */
    private LoadMoreHelper2 pageHelper;
    private RecyclerView recyclerView;
    private HuoPingAdapter adapter;

    public static HuoPingFragment newInstance() {

        Bundle args = new Bundle();

        HuoPingFragment fragment = new HuoPingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_huo_ping;
    }

    @Override
    protected void initViewModel(@NonNull ViewModelProvider provider) {
        viewModel = provider.get(UserPagedViewModel.class);
        viewModel.reloadData.observe(this, refreshObserver);
        viewModel.moreData.observe(this, loadMoreObserver);
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        adapter = new HuoPingAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        pageHelper = LoadMoreHelper2.create(recyclerView, linearLayoutManager, adapter);
        pageHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        pageHelper.setLoadingText("您还没有收藏的作品");
        recyclerView.setLayoutManager(linearLayoutManager);
        pageHelper.setOnPageLoadListener(pageLoadListener);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
        // First load at view creation. Its result arrives through reloadData and refreshObserver,
        // not as a return value.
        viewModel.reload();
    }

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            viewModel.reload();
        }
    };

    /**
     * The page number is ignored; the view model keeps its own paging position, so each callback
     * just asks for the next batch.
     */
    private final LoadMoreHelper2.OnPageLoadListener pageLoadListener = new LoadMoreHelper2.OnPageLoadListener() {
        @Override
        public void onPageLoad(int page) {
            viewModel.loadMore();
        }
    };

    private final Observer<List<ItemSummary>> refreshObserver = new Observer<List<ItemSummary>>() {
        @Override
        public void onChanged(List<ItemSummary> itemSummaries) {
            handleRefresh(itemSummaries);
        }

        // Stops the pull-to-refresh indicator, then shows the empty state for a null or empty
        // list, or finishLoad(false) otherwise. The adapter takes the list as given, even null, in
        // which case getDataCount reports 0. loadMore is then called at once, so every reload is
        // followed by a second request without any scrolling. For example, a reload returning 10
        // items shows those 10, then moreData delivers the next batch.
        private void handleRefresh(List<ItemSummary> itemSummaries) {
            refreshLayout.finishRefresh();
            if (itemSummaries == null || itemSummaries.size() == 0) {
                pageHelper.showEmpty();
            } else {
                pageHelper.finishLoad(false);
            }
            // The adapter keeps this list object itself, so later appendItems calls add into the
            // same list that reloadData delivered.
            adapter.setItems(itemSummaries);
            viewModel.loadMore();
        }
    };

    private final Observer<List<ItemSummary>> loadMoreObserver = new Observer<List<ItemSummary>>() {
        @Override
        public void onChanged(List<ItemSummary> itemSummaries) {
            handleLoadMore(itemSummaries);
        }

        private void handleLoadMore(List<ItemSummary> itemSummaries) {
            refreshLayout.finishRefresh();
            // There are three cases. If nothing is shown and nothing came back, the empty state
            // appears. If rows are shown but the batch is null or empty, finishLoad(true) is
            // called; for example, 10 rows plus an empty batch. Otherwise finishLoad(false) is
            // called.
            if (adapter.getDataCount() == 0 && (itemSummaries == null || itemSummaries.size() == 0)) {
                pageHelper.showEmpty();
            } else if (itemSummaries == null || itemSummaries.size() == 0) {
                pageHelper.finishLoad(true);
            } else {
                pageHelper.finishLoad(false);
            }
            // appendItems does nothing when either list is null, so a batch that follows a null
            // reload is dropped and the adapter stays empty.
            adapter.appendItems(itemSummaries);
        }
    };

    /**
     * Holds the current page data by reference. getDataCount treats a null list as zero rows,
     * which the empty-state checks above depend on.
     */
    private class HuoPingAdapter extends LoadMoreAdapter {
        private List<ItemSummary> items;

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate(parent, viewType);
        }

        public ItemViewHolder inflate(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_collect_huoping_item, parent, false));
        }

        public void bindItem(ItemViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getDataCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Only returns the item at position and removes nothing. The row is taken out later by
         * removeItem, once the server confirms.
         */
        public ItemSummary onItemRemoved(int position) {
            return items.get(position);
        }

        /**
         * List.remove(Object) drops the first element equal to item. The whole list is then
         * redrawn, not just the removed row.
         */
        public void removeItem(ItemSummary item) {
            items.remove(item);
            notifyDataSetChanged();
        }

        public void setItems(List<ItemSummary> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void appendItems(List<ItemSummary> items) {
            if (this.items != null && items != null) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView titleView;
        private TextView nameView;
        private TextView priceView;
        private TextView noticeView;

        /**
         * These are compared against getItemStatus in bind. Any value other than 2 or 3 is handled
         * like STATE_DEFAULT.
         */
        private static final int STATE_DEFAULT = 1;
        private static final int STATE_JOINED = 2;
        private static final int STATE_VIEWABLE = 3;

        public ItemViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_item_cover);
            titleView = itemView.findViewById(R.id.tv_item_title);
            nameView = itemView.findViewById(R.id.tv_item_username);
            priceView = itemView.findViewById(R.id.tv_item_price);
            noticeView = itemView.findViewById(R.id.tv_notice);
        }

        public void bind(ItemSummary item) {

            // Listeners are set again on every bind, so a recycled holder always acts on the item
            // it currently shows.
            itemView.setOnClickListener(v -> onItemClick(item, v));

            itemView.setOnLongClickListener(this::onItemLongClick);

            ImageLoader.with(itemView.getContext()).load(item.getCover()).roundCorners(DensityUtils.dp2px(2.0f)).into(coverView);
            titleView.setText(item.getTitle());
            priceView.setText(MoneyUtils.formatAmountWan(item.getPrice()));
            // STATE_JOINED shows "去伙拼" on the available background. STATE_VIEWABLE shows "去看看" on
            // the unavailable background. Every other status, including STATE_DEFAULT, shows "去看看"
            // on the available background.
            switch (item.getItemStatus()) {

                case STATE_JOINED:
                    noticeView.setText("去伙拼");
                    noticeView.setBackgroundResource(R.drawable.ui_btn_small_bg_available);
                    break;
                case STATE_VIEWABLE:
                    noticeView.setText("去看看");
                    noticeView.setBackgroundResource(R.drawable.ui_btn_small_bg_un_available);
                    break;
                case STATE_DEFAULT:
                default:
                    noticeView.setText("去看看");
                    noticeView.setBackgroundResource(R.drawable.ui_btn_small_bg_available);
                    break;
            }
            // Only STATE_VIEWABLE rows are dimmed to half opacity. The else branch resets alpha so
            // a recycled view does not keep 0.5 from an earlier item.
            if (item.getItemStatus() == STATE_VIEWABLE) {
                itemView.setAlpha(0.5f);
            } else {
                itemView.setAlpha(1.0f);
            }
        }

        private void onItemClick(ItemSummary item, View v) {
            // Navigates using the item's address type and address. The cast requires the row's
            // context to be an Activity.
            Router.getInstance().build(item.getAddrType(), item.getAddr()).navigate((Activity) itemView.getContext());
        }

        private boolean onItemLongClick(View v) {
            // Uses the holder's position at the moment of the press. Returning true consumes the
            // long press so no normal click follows it.
            showDeleteDialog(getAdapterPosition());
            return true;
        }
    }

    /**
     * The item object is captured when the dialog opens, so a confirmed delete targets that object
     * even if row positions change meanwhile.
     */
    private void showDeleteDialog(int position) {
        ItemSummary item = adapter.onItemRemoved(position);
        // The negative button has no listener, so "取消" only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("提示")
                .setMessage("确认将该伙拼从我的收藏列表删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request goes through removeFavorite, and the list changes only
                        // when its result comes back.
                        viewModel.removeFavorite(item.getItemId(), this::handleDeleteResult);
                    }

                    // On success the item is removed, and if that empties the list the empty state
                    // is shown; for example, deleting the last remaining row brings count to 0 and
                    // then showEmpty. On failure the list is unchanged and the server's error
                    // message is shown as a toast.
                    private void handleDeleteResult(Result2 result) {
                        if (result.success) {
                            adapter.removeItem(item);
                            if (adapter.getDataCount() == 0) {
                                pageHelper.showEmpty();
                            }
                        } else {
                            ToastUtils.showToast(getSafeContext(), result.error.message);
                        }
                    }
                }).create();
        dialog.show();
    }
}

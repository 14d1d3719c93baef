/*
 * Shows the user's collected items from CollectViewModel as a paged list with pull-to-refresh,
 * long-press removal, and a tap that routes to each item's page. The listData observer replaces
 * the adapter list and then asks for the next page right away. The moreData observer appends pages
 * and decides when paging ends. RecyclerListHelper shows the empty and no-more states around the
 * private HuoPingAdapter, whose rows HuoPingViewHolder fills with a label that depends on item
 * status. initViews uses the viewModel set in bindData, so bindData has to run first.
 */
package cc.zenbefen.dongjia.ui.activity.works;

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

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.datamodel.CollectItem;
import cc.zenbefen.dongjia.user.viewmodel.CollectViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.BaseRecyclerAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.RecyclerListHelper;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HuoPingFragment extends BaseFragmentX {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private HuoPingAdapter adapter;
    private RecyclerListHelper listHelper;
    private CollectViewModel viewModel;


    /**
     * Restarts loading through viewModel.refresh; the spinner is closed by whichever observer
     * receives data next, since both call finishRefresh.
     */
    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            viewModel.refresh();
        }
    };

    /**
     * The page number is not used; loadMore takes no argument.
     */
    private final RecyclerListHelper.OnPageLoadListener loadMoreListener = new RecyclerListHelper.OnPageLoadListener() {
        @Override
        public void onPageLoad(int page) {
            viewModel.loadMore();
        }
    };

    /**
     * Declared as a raw Observer, so the value is cast back to List<CollectItem>, which assumes
     * listData only ever holds such a list.
     */
    private final Observer<List<CollectItem>> refreshObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            List<CollectItem> items = (List<CollectItem>) o;
            onListChanged(items);
        }

        // After a reload, an empty result shows the empty view and any other result re-enables
        // paging. The adapter keeps this list itself. loadMore is then called at once, so every
        // refresh also fetches the following page, and that page's result goes through
        // appendObserver.
        public void onListChanged(List<CollectItem> items) {
            refreshLayout.finishRefresh();
            if (items == null || items.size() == 0) {
                listHelper.showEmpty();
            } else {
                listHelper.setNoMoreData(false);
            }
            adapter.setItems(items);
            viewModel.loadMore();
        }
    };

    private final Observer<List<CollectItem>> appendObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            List<CollectItem> items = (List<CollectItem>) o;
            onListChanged(items);
        }


        // The empty view is shown only when no rows are displayed and the page is empty. For
        // example, 0 rows plus an empty page shows the empty view, while 5 rows plus an empty page
        // sets no-more-data. Any non-empty page keeps paging on.
        public void onListChanged(List<CollectItem> items) {
            refreshLayout.finishRefresh();
            if (adapter.getDataCount() == 0 && (items == null || items.size() == 0)) {
                listHelper.showEmpty();
            } else {
                if (items == null || items.size() == 0) {
                    listHelper.setNoMoreData(true);
                } else {
                    listHelper.setNoMoreData(false);
                }
            }
            // appendItems skips a null page, and it adds nothing while the adapter has no list
            // yet.
            adapter.appendItems(items);

        }
    };

    /**
     * Created with an empty arguments Bundle; nothing is read from it here.
     */
    public static HuoPingFragment newInstance() {

        Bundle args = new Bundle();

        HuoPingFragment fragment = new HuoPingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CollectViewModel.class);
        viewModel.listData.observe(this, refreshObserver);
        viewModel.moreData.observe(this, appendObserver);

    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new HuoPingAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        listHelper = RecyclerListHelper.create(recyclerView, layoutManager, adapter);
        listHelper.setEmptyImage(R.drawable.widgets_bg_content_empty);
        listHelper.setEmptyText("您还没有收藏的作品");
        // The layout manager and adapter given to RecyclerListHelper are also set on the
        // RecyclerView directly.
        recyclerView.setLayoutManager(layoutManager);
        listHelper.setOnPageLoadListener(loadMoreListener);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
        // First load without a loading state; the result arrives through refreshObserver.
        viewModel.refresh();
    }

    /**
     * Keeps the list passed to setItems by reference, so appendItems and removeItem change that
     * same list in place. getDataCount treats a missing list as zero rows.
     */
    private class HuoPingAdapter extends BaseRecyclerAdapter {

        private List<CollectItem> items;

        public void setItems(List<CollectItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void appendItems(List<CollectItem> items) {
            // Both lists must be non-null; a page that arrives before any setItems call is
            // dropped.
            if (this.items != null && items != null) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder createContentHolder(@NonNull ViewGroup parent, int viewType) {
            // BaseRecyclerAdapter hooks for content rows delegate to typed helpers, and the bind
            // side casts the holder to HuoPingViewHolder.
            return createItemHolder(parent, viewType);
        }

        @NonNull
        public HuoPingViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new HuoPingViewHolder(layoutInflater.inflate(R.layout.user_collect_huoping_item, parent, false));
        }

        @Override
        public void bindContentHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((HuoPingViewHolder) holder, position);
        }

        public void bindItemHolder(@NonNull HuoPingViewHolder holder, int position) {
            // The position indexes items directly, so it must be below getDataCount.
            holder.bind(items.get(position));
        }

        @Override
        public int getDataCount() {
            return items == null ? 0 : items.size();
        }

        public CollectItem getItem(int position) {
            return items.get(position);
        }

        /**
         * Removes the first element equal to item, then redraws the whole list.
         */
        public void removeItem(CollectItem item) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    private class HuoPingViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView titleText;
        private TextView userNameText;
        private TextView priceText;
        private TextView noticeText;

        /**
         * Status codes compared against CollectItem.getStatus(); the _ALT constants hold the same
         * values as STATE_JOIN and STATE_VIEW.
         */
        private static final int STATE_JOIN = 2;
        private static final int STATE_VIEW = 3;
        private static final int STATE_DEFAULT = 1;


        private static final int STATE_JOIN_ALT = STATE_JOIN;
        private static final int STATE_VIEW_ALT = STATE_VIEW;

        public HuoPingViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_item_cover);
            titleText = itemView.findViewById(R.id.tv_item_title);
            userNameText = itemView.findViewById(R.id.tv_item_username);
            priceText = itemView.findViewById(R.id.tv_item_price);
            noticeText = itemView.findViewById(R.id.tv_notice);
        }

        /**
         * Runs on every rebind, so the click listeners are replaced to capture the current item.
         * Status 2 gets one label on the red background, and status 3 gets the other label on the
         * action background. Any other status gets the status-3 label on the red background.
         * Status 3 also dims the row to half opacity, and the other branch restores full opacity
         * because recycled views keep their last alpha.
         */
        public void bind(CollectItem item) {
            itemView.setOnClickListener(v -> onItemClick(item, v));
            itemView.setOnLongClickListener(this::onItemLongClick);
            // The corner radius is 2dp converted to pixels for the current display density.
            ImageLoader.with(itemView.getContext()).load(item.getCover()).roundCorners(DensityUtils.dp2px(2.0F)).into(coverImage);
            titleText.setText(item.getTitle());
            priceText.setText(MoneyUtils.format(item.getPrice()));
            if (item.getStatus() == STATE_JOIN_ALT) {
                noticeText.setText("去伙拼");
                noticeText.setBackgroundResource(R.drawable.shape_round_app_red_4);
            } else if (item.getStatus() == STATE_VIEW_ALT) {
                noticeText.setText("去看看");
                noticeText.setBackgroundResource(R.drawable.user_paimai_action_bt_bg);
            } else {
                noticeText.setText("去看看");
                noticeText.setBackgroundResource(R.drawable.shape_round_app_red_4);
            }

            if (item.getStatus() == STATE_VIEW) {
                itemView.setAlpha(0.5f);
            } else {
                itemView.setAlpha(1.0f);
            }
        }

        private void onItemClick(CollectItem item, View view) {
            // Casts the row's context to Activity, so the list has to be inflated from an activity
            // context.
            Router.getInstance().build(item.getRouteUrl(), item.getRouteData()).navigate(((Activity) itemView.getContext()));
        }

        /**
         * Returns true, so the long click is reported as consumed.
         */
        private boolean onItemLongClick(View view) {
            // getAdapterPosition returns the row's position at the moment of the long press, which
            // can differ from the position it was bound at after removals.
            showDeleteDialog(getAdapterPosition());
            return true;
        }
    }


    /**
     * Asks for confirmation before removing the item at the given position from the collection.
     * The item is fetched when the dialog opens, and its id is used for the request. On success
     * removeItem already redraws the list, and the empty view appears once the last item is gone.
     * On failure the result's error message is shown as a toast.
     */
    private void showDeleteDialog(int position) {
        CollectItem item = adapter.getItem(position);

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("提示").setMessage("确认将该伙拼从我的收藏列表删除吗？")
                .setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.removeCollect(item.getId(), result -> {
                            onRemoveResult(item, result);
                        });
                    }

                    private void onRemoveResult(CollectItem item, Result2 result) {
                        if (result.success) {
                            adapter.removeItem(item);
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_huo_ping;
    }
}

/*
 * Shows the user's favorited craft items in a pull-to-refresh list backed by
 * FavoriteListViewModel. A refresh clears and refills the adapter's list and then asks for the
 * next page. The moreData observer appends each page and sets the empty or load-more state on
 * LoadMoreHelper2. Row taps open the item through Router, and long presses offer removal by item
 * id. A successful removal drops the row with notifyItemRemoved and shows the empty state when no
 * rows remain.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.center.FavoriteListViewModel;
import cc.zenbefen.dongjia.user.datamodel.CraftItemInfo;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyCollectItemFragment extends BaseFragment {

    public static MyCollectItemFragment newInstance() {
        return new MyCollectItemFragment();
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView       recyclerView;
    private FavoriteListViewModel viewModel;

    private ItemAdapter        adapter;

    private LoadMoreHelper2    emptyHelper;

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_collect_item_list;
    }


    @Override
    protected void bindViewModel(@NonNull ViewModelProvider provider) {

        viewModel = provider.get(FavoriteListViewModel.class);

        // Both observers use refreshLayout, adapter and emptyHelper, which are set only in
        // initViews, so results must arrive after the views exist.
        viewModel.refreshData.observeNonNull(this, new NonNullObserver<Result2<List<CraftItemInfo>>>() {
            @Override
            public void onValue(@NonNull Result2<List<CraftItemInfo>> result) {
                refreshLayout.finishRefresh(true);
                List<CraftItemInfo> data = result.data == null ? new ArrayList<>() : result.data;
                // The adapter's own list is cleared and refilled rather than replaced, so it stays
                // the single list that later pages and deletions change.
                adapter.items.clear();
                adapter.items.addAll(data);
                adapter.notifyDataSetChanged();
                if (adapter.items.size() == 0) {
                    emptyHelper.showEmpty();
                } else {
                    emptyHelper.finishLoad(false);
                }
                // Every refresh result triggers a loadMore at once, so one pull loads the first
                // page and then the next.
                viewModel.loadMore();
            }
        });


        viewModel.moreData.observeNonNull(this, new NonNullObserver<Result2<List<CraftItemInfo>>>() {
            @Override
            public void onValue(@NonNull Result2<List<CraftItemInfo>> result) {
                List<CraftItemInfo> data = result.data;
                refreshLayout.finishRefresh(true);
                // The row count is taken before appending, so the empty test below asks whether
                // the list was empty before this page; with 0 rows and an empty page, showEmpty
                // runs, and with 8 rows and an empty page, finishLoad(true) runs.
                int blankAdapterItemSize = adapter.getDataCount();
                data = data == null ? new ArrayList<>() : data;
                adapter.items.addAll(data);
                adapter.notifyDataSetChanged();
                if (blankAdapterItemSize == 0 && data.size() == 0) {
                    emptyHelper.showEmpty();
                } else if (data.size() == 0) {
                    emptyHelper.finishLoad(true);
                } else {
                    emptyHelper.finishLoad(false);
                }
            }
        });
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycleView);
        // The cast picks the OnRefreshListener overload for the method reference.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new ItemAdapter();
        emptyHelper = LoadMoreHelper2.create(recyclerView, manager, adapter);
        // A retry from the helper loads more rather than refreshing; the int argument is ignored.
        emptyHelper.setOnPageLoadListener(this::onEmptyRetry);
        emptyHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        emptyHelper.setLoadingText("您还没有收藏的作品");
        recyclerView.setAdapter(adapter);
        // viewModel is assigned only in bindViewModel, so that must have run before this call.
        viewModel.refresh();
    }

    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.refresh();
    }

    private void onEmptyRetry(int i) {
        viewModel.loadMore();
    }

    @Override
    protected void onPageReady() {
    }

    private void showDeleteDialog(final int position) {
        // Positions are the row's current one (none while a change is pending), so they are checked against the list before use.
        // An out-of-range position or a missing activity does nothing.
        if (position >= 0 && position < adapter.items.size()) {
            if (getActivity() == null)
                return;
            // The item is captured now, so confirming removes this exact object even if rows shift
            // while the dialog is open.
            final CraftItemInfo itemInfo = adapter.items.get(position);
            new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                    .setTitle("提示")
                    .setMessage("确认将该作品从我的收藏列表删除吗？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        deleteItem(itemInfo, position, dialog, which);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private void deleteItem(final CraftItemInfo itemInfo, final int position, DialogInterface dialog, int which) {
        // Removal is keyed by item id; the dialog, item and position travel to the result
        // callback.
        viewModel.removeItem(itemInfo.getItemId(), result -> onDeleteResult(dialog, itemInfo, position, result));
    }

    private void onDeleteResult(DialogInterface dialog, final CraftItemInfo itemInfo, final int position, Result2 result) {
        // The dialog is dismissed on both success and failure.
        dialog.dismiss();
        if (result.success) {
            // The row is dropped only if the object is still in the list; the captured position is
            // then used for the removal animation.
            if (adapter.items.remove(itemInfo)) {
                adapter.notifyItemRemoved(position);
                if (adapter.getDataCount() == 0) {
                    emptyHelper.showEmpty();
                }
            }
        } else {
            // On failure the list is left unchanged and the error message from the result is shown
            // as a toast.
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    /**
     * Uses the same bounds check as showDeleteDialog, because the position comes from
     * getBindingAdapterPosition at click time.
     */
    private void openDetail(int position) {
        if (position >= 0 && position < adapter.items.size()) {
            if (getActivity() == null)
                return;
            final CraftItemInfo itemInfo = adapter.items.get(position);
            Router.getInstance().openItem(itemInfo.getItemId()).start(getActivity());
        }
    }

    private class ItemAdapter extends LoadMoreAdapter {

        /**
         * Starts non-null, so getDataCount and the observers can use it before the first result
         * arrives.
         */
        private List<CraftItemInfo> items = new ArrayList<>();

        @Override
        public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public @NonNull
        RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public ItemViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_item_collect_item_list, parent, false));
        }

        public void bindItem(@NonNull ItemViewHolder holder, int position) {
            // Any exception while binding is printed and the row keeps whatever was set up to that
            // point.
            try {
                final CraftItemInfo itemInfo = items.get(position);

                // Listeners read the holder's current position when clicked, not the bind-time
                // one, so rows that have moved still map to the right item.
                holder.itemView.setOnClickListener((view) -> onItemClick(holder.getBindingAdapterPosition(), view));
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteDialog(holder.getBindingAdapterPosition());
                        return true;
                    }
                });

                String url = ImageUrlHelper.resolveUrl(itemInfo.getCover());
                ImageLoader.with((View) holder.coverImage)
                        .load(url)
                        .noAnimation()
                        .fitCenter()
                        .roundCorners(DensityUtils.dp(2))
                        .error(R.drawable.user_ic_default_circle)
                        .into(holder.coverImage);
                holder.titleText.setText(itemInfo.getTitle());
                // The price text comes from MoneyUtils.fenToYuanTrimmed applied to getItemPrice.
                holder.priceText.setText(MoneyUtils.fenToYuanTrimmed(itemInfo.getItemPrice()));
                // The name is cut by truncate and wrapped in brackets; a 20-character name shows
                // its first 15 characters plus "...".
                holder.usernameText.setText("[" + truncate(itemInfo.getUserName(), 15) + "]");

                // Status 0 or 3 dims the row to half opacity and shows the invalid label; every
                // other status resets both, which matters because holders are reused for other
                // items.
                if (itemInfo.getItemStatus() == 0) {
                    holder.itemView.setAlpha(0.5f);
                    holder.invalidText.setVisibility(View.VISIBLE);
                } else if (itemInfo.getItemStatus() == 3) {
                    holder.itemView.setAlpha(0.5f);
                    holder.invalidText.setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.setAlpha(1f);
                    holder.invalidText.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void onItemClick(int position, View view) {
            openDetail(position);
        }

        @Override
        public int getDataCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * A null name gives an empty string; a name of up to maxLength characters is returned
         * unchanged.
         */
        public String truncate(String str, int maxLength) {
            if (str == null)
                return "";
            return str.length() > maxLength ? str.substring(0, maxLength) + "..." : str;
        }
    }

    /**
     * Caches the row's views once per inflated layout, so bindItem does no lookups.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView  priceText;

        private TextView  usernameText;

        private ImageView coverImage;

        private TextView  titleText;

        private TextView  invalidText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.tv_item_price);
            usernameText = itemView.findViewById(R.id.tv_item_username);
            coverImage = itemView.findViewById(R.id.iv_item_cover);
            titleText = itemView.findViewById(R.id.tv_item_title);
            invalidText = itemView.findViewById(R.id.tv_invalid);
        }
    }
}

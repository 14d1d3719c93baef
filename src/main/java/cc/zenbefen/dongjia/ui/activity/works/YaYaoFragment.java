/*
 * Shows the user's collected "押窑" items in a pull-to-refresh list with paging, an empty state and
 * removal by long press. YaYaoCollectViewModel supplies the data. Refresh results arrive through
 * refreshData and replace the adapter's list, and page results arrive through moreData and are
 * appended to it. RecyclerViewHelper drives the empty view and asks for further pages,
 * pull-to-refresh restarts the load, and each refresh result immediately triggers a load of the
 * next page. Each row's label, button text and opacity depend on the item's status. A long press
 * opens a dialog that asks the view model to remove the item and, on success, drops it from the
 * list.
 */
package cc.zenbefen.dongjia.ui.activity.works;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.user.datamodel.YaYaoCollectItem;
import cc.zenbefen.dongjia.user.viewmodel.YaYaoCollectViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.BaseRecyclerAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.RecyclerViewHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class YaYaoFragment extends BaseFragmentX {
    /**
     * Factory that attaches an empty argument bundle; nothing here reads it.
     */
    public static YaYaoFragment newInstance() {
        Bundle args = new Bundle();
        
        YaYaoFragment fragment = new YaYaoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private YaYaoCollectViewModel viewModel;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Attached to the list in initView; it shows the empty view and holds the no-more-data flag
     * used for paging.
     */
    private RecyclerViewHelper emptyStateHelper;

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            viewModel.refresh();
        }
    };

    /**
     * Calls only loadMore; the page number passed in is not forwarded.
     */
    private final RecyclerViewHelper.OnPageLoadListener pageLoadListener = new RecyclerViewHelper.OnPageLoadListener() {
        @Override
        public void onPageLoad(int page) {
            viewModel.loadMore();
        }
    };

    @Override
    protected void initViewModel(ViewModelProvider vmProvider) {
        viewModel = vmProvider.get(YaYaoCollectViewModel.class);
        // Refresh results are handled by onListRefreshed and page results by onMoreLoaded.
        viewModel.refreshData.observe(this, this::onListRefreshed);
        viewModel.moreData.observe(this, this::onMoreLoaded);
    }

    private void onListRefreshed(List list) {
        try {
            // A null or empty first page shows the empty view; otherwise the no-more flag is
            // cleared so paging can continue.
            if (list == null || list.size() == 0) {
                emptyStateHelper.showEmpty();
            } else {
                emptyStateHelper.setNoMoreData(false);
            }

            // The adapter keeps this list reference, and later pages are appended to it.
            adapter.setItems(list);
            refreshLayout.finishRefresh();

            // The next page is requested as soon as the first one is shown, without waiting for a
            // scroll.
            viewModel.loadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMoreLoaded(List list) {
        try {
            refreshLayout.finishRefresh();
            // There are three cases. If nothing is loaded at all, the empty view is shown. If an
            // empty page arrives after existing rows, it marks the end of data. A non-empty page
            // keeps paging open. E.g. 20 rows loaded followed by an empty page leads to
            // setNoMoreData(true).
            if (adapter.getDataCount() == 0 && (list == null || list.size() == 0)) {
                emptyStateHelper.showEmpty();
            } else if (list == null || list.size() == 0) {
                emptyStateHelper.setNoMoreData(true);
            } else {
                emptyStateHelper.setNoMoreData(false);
            }

            // Rows are appended only when setItems has already stored a list; with no list yet,
            // the page is dropped.
            adapter.addItems(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in initView; the observers and the dialog callback all read it.
     */
    private CollectAdapter adapter;
    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        adapter = new CollectAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Attached after the adapter is set, so the helper works on the same manager and adapter
        // as the list.
        emptyStateHelper = RecyclerViewHelper.attach(recyclerView, manager, adapter);
        emptyStateHelper.setEmptyImage(R.drawable.widgets_bg_content_empty);
        emptyStateHelper.setEmptyText("您还没有收藏的作品");
        emptyStateHelper.setOnPageLoadListener(pageLoadListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        // Starts the first load; viewModel must already have been set by initViewModel.
        viewModel.refresh();
    }

    private void showDeleteDialog(int position) {
        // The item is taken before the dialog opens, so the callback removes this object even if
        // positions change in the meantime.
        YaYaoCollectItem item = adapter.getItem(position);

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("提示")
                .setMessage("确认将该押窑从我的收藏列表删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        // The removal result arrives in a callback, which hands it to deleteItem.
                        viewModel.removeCollect(item.getId(), result -> deleteItem(item, result));
                    }

                    private void deleteItem(YaYaoCollectItem item, Result2 result) {
                        if (result.success) {
                            // Removed by object, not by position; if no rows remain, the empty
                            // view is shown.
                            adapter.removeItem(item);
                            if (adapter.getDataCount() == 0) {
                                emptyStateHelper.showEmpty();
                            }
                        } else {
                            // On failure the row stays, and the result's error message is shown as
                            // a toast.
                            ToastUtils.show(getSafeContext(), result.error.message);
                        }
                    }
                }).create();

        dialog.show();
        // Reports the shown dialog to the GrowingIO SDK.
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ya_yao;
    }

    /**
     * Adapter over the collected items; the row count comes from getDataCount, which is 0 while no
     * list is set.
     */
    private class CollectAdapter extends BaseRecyclerAdapter {
        private List<YaYaoCollectItem> items;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateItemHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindItemHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from createItemHolder, so the cast to ItemViewHolder holds.
            bindItem((ItemViewHolder) holder, position);
        }

        public void setItems(List<YaYaoCollectItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void addItems(List<YaYaoCollectItem> more) {
            // With no list yet, the new items are discarded.
            if (items != null) {
                items.addAll(more);
                notifyDataSetChanged();
            }
        }

        @NonNull
        public ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_collect_yayao_item, parent, false);
            return new ItemViewHolder(view);
        }

        public void bindItem(@NonNull ItemViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getDataCount() {
            return items == null ? 0 : items.size();
        }

        public YaYaoCollectItem getItem(int pos) {
            return items.get(pos);
        }

        public void removeItem(YaYaoCollectItem item) {
            // List.remove(Object) deletes the first element equal to the item.
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item bound most recently; the click handler reads its route from it.
         */
        private YaYaoCollectItem item;

        private ImageView coverImage;
        private TextView titleText;
        private TextView userNameText;
        private TextView noticeText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.iv_item_cover);
            titleText = itemView.findViewById(R.id.tv_item_title);
            userNameText = itemView.findViewById(R.id.tv_item_username);
            noticeText = itemView.findViewById(R.id.tv_notice);
        }

        public void bind(YaYaoCollectItem item) {
            this.item = item;

            // Listeners are set again on every bind so they act on the item currently bound.
            itemView.setOnClickListener(this::onItemClick);
            itemView.setOnLongClickListener(this::onItemLongClick);

            ImageLoader.with(itemView.getContext())
                    .load(item.getCover())
                    .roundCorners(DensityUtils.dp2px(2.0F))
                    .into(coverImage);

            userNameText.setText(item.getUserName());

            // Status drives the label, the button and the opacity. Only values 1–6 are handled;
            // any other value leaves these views as a previous bind left them.
            int status = this.item.getStatus();

            // Status 1 shows "预展中" and statuses 2 to 5 show "押窑中", both in red; status 6 shows
            // "已结束" in light grey.
            if (status == 1) {
                setStatusLabel(this.item.getTitle(), "预展中", 0Xffc73737);
            } else if (status == 2) {
                setStatusLabel(this.item.getTitle(), "押窑中", 0Xffc73737);
            } else if (status == 3) {
                setStatusLabel(this.item.getTitle(), "押窑中", 0Xffc73737);
            } else if (status == 4) {
                setStatusLabel(this.item.getTitle(), "押窑中", 0Xffc73737);
            } else if (status == 5) {
                setStatusLabel(this.item.getTitle(), "押窑中", 0Xffc73737);
            } else if (status == 6) {
                setStatusLabel(this.item.getTitle(), "已结束", 0Xffcccccc);
            }

            // Only status 2 gets the "去押窑" button text; statuses 1 and 3–6 get "去看看", and status 6
            // also uses a different background.
            if(status == 1){
                noticeText.setText("去看看");
                noticeText.setBackgroundResource(R.drawable.shape_crowding_round_app_red_4);
            }else if(status == 2){
                noticeText.setText("去押窑");
                noticeText.setBackgroundResource(R.drawable.shape_crowding_round_app_red_4);
            }else if(status == 3){
                noticeText.setText("去看看");
                noticeText.setBackgroundResource(R.drawable.shape_crowding_round_app_red_4);
            }else if(status == 4){
                noticeText.setText("去看看");
                noticeText.setBackgroundResource(R.drawable.shape_crowding_round_app_red_4);
            }else if(status == 5){
                noticeText.setText("去看看");
                noticeText.setBackgroundResource(R.drawable.shape_crowding_round_app_red_4);
            }else if(status == 6){
                noticeText.setText("去看看");
                noticeText.setBackgroundResource(R.drawable.user_crowding_action_bt_bg);
            }

            // Ended items (status 6) are drawn at half opacity, and all others are reset to full;
            // the reset matters because views are recycled.
            if (status == 6) {
                itemView.setAlpha(.5f);
            } else {
                itemView.setAlpha(1f);
            }
        }

        private void onItemClick(View v) {
            VdsAgent.lambdaOnClick(v);
            // The navigation target comes from the item's route value and key; the view's context
            // is cast to Activity.
            Router.getInstance()
                    .build(item.getRouteValue(), item.getRouteKey())
                    .navigate((Activity) itemView.getContext());
        }

        private boolean onItemLongClick(View v) {
            // Uses the holder's current adapter position; returning true consumes the long press.
            showDeleteDialog(getAdapterPosition());
            return true;
        }

        private void setStatusLabel(String title, String label, int labelColor) {
            // The arguments are the label color, the neutralColor6 color, and 2dp and 11sp
            // converted to pixels.
            RoundBackgroundSpan span = new RoundBackgroundSpan(labelColor,
                    ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6),
                    DensityUtils.dp2px(2.0F), DensityUtils.sp2px(11.0F));

            SpannableStringBuilder str = new SpannableStringBuilder();
            // label
            str.append(label);
            int length = label.length();
            // The span covers only the label characters. For example, "押窑中" has length 3, so
            // indices 0 to 3 are styled, while the space and the title that follow are not.
            str.setSpan(span, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // space
            str.append(" ");
            // title
            str.append(title);

            titleText.setText(str);
        }
    }
}

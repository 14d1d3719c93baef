/*
 * Lists the user's favourited YaYao items with pull-to-refresh, paged loading and long-press
 * removal. CollectionListViewModel delivers a first page through reloadData and later pages
 * through moreData; the two observers pass them to YaYaoAdapter and drive LoadMoreHelper2's empty
 * or finished state. Pull-to-refresh calls reload, and the helper's page callback calls loadMore.
 * A long press opens a confirm dialog that asks the view model to remove the favourite and, on
 * success, drops the item from the adapter.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ActivityInfo3;
import cc.zenbefen.dongjia.user.viewmodel.CollectionListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class YaYaoFragment extends BaseFragmentX {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private YaYaoAdapter adapter;
    private LoadMoreHelper2 listHelper;
    private CollectionListViewModel viewModel;

    public static YaYaoFragment newInstance() {
        Bundle args = new Bundle();
        YaYaoFragment fragment = new YaYaoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_ya_yao;
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CollectionListViewModel.class);
        // Both observers use refreshLayout, adapter and listHelper, which initView assigns.
        viewModel.reloadData.observe(this, this::onRefreshResult);
        viewModel.moreData.observe(this, this::onLoadMoreResult);
    }

    private void onRefreshResult(List<ActivityInfo3> result) {
        try {
            // A null or empty first page shows the empty state; otherwise finishLoad(false) is
            // called.
            if (result == null || result.size() == 0) {
                listHelper.showEmpty();
            } else {
                listHelper.finishLoad(false);
            }
            // The adapter keeps this very list, and later pages are added to it in place by
            // appendItems.
            adapter.setItems(result);
            refreshLayout.finishRefresh();
            // a reload is followed directly by loading the next page
            viewModel.loadMore();
        } catch (Exception e) {
            // Any exception in these steps is printed, and the steps after the failing one are
            // skipped.
            e.printStackTrace();
        }

    }

    private void onLoadMoreResult(List<ActivityInfo3> result) {
        try {
            // The refresh indicator is also stopped here, because a reload result is followed by a
            // loadMore whose result arrives here.
            refreshLayout.finishRefresh();
            // Three cases: nothing shown and nothing received shows the empty state; a non-empty
            // page gives finishLoad(false); an empty page after existing items gives
            // finishLoad(true). E.g. 10 items shown plus an empty page takes the third branch.
            if (adapter.getDataCount() == 0 && (result == null || result.size() == 0)) {
                listHelper.showEmpty();
            } else if (result != null && result.size() != 0) {
                listHelper.finishLoad(false);
            } else {
                listHelper.finishLoad(true);
            }
            // Pages are appended only if a first page has been set, since appendItems does nothing
            // while items is null.
            adapter.appendItems(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        adapter = new YaYaoAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The helper is given the same layout manager and adapter the RecyclerView uses, so its
        // paging works on the list shown.
        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);

        // Drawable and text shown by the helper's state view, e.g. when showEmpty is called.
        listHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        listHelper.setLoadingText("您还没有收藏的作品");

        listHelper.setOnPageLoadListener(pageLoadListener);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // First load; its result reaches onRefreshResult through reloadData.
        viewModel.reload();
    }

    private final LoadMoreHelper2.OnPageLoadListener pageLoadListener = new LoadMoreHelper2.OnPageLoadListener() {
        @Override
        public void onPageLoad(int page) {
            // The page number is ignored; the view model's loadMore is called alone.
            viewModel.loadMore();
        }
    };

    private final OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            viewModel.reload();
        }
    };

    /**
     * Holds the list the view model delivers; getDataCount returns 0 while that list is null.
     */
    private class YaYaoAdapter extends LoadMoreAdapter<YaYaoViewHolder> {

        private List<ActivityInfo3> items;

        @Override
        public YaYaoViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new YaYaoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_collect_yayao_item, parent, false));
        }

        @Override
        public void bindItem(YaYaoViewHolder holder, int position) {
            // Position indexes items directly, so it must be below getDataCount.
            holder.bind(items.get(position));
        }

        @Override
        public int getDataCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(List<ActivityInfo3> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void appendItems(List<ActivityInfo3> items) {
            if (this.items != null) {
                // Mutates the list first passed to setItems; a full notifyDataSetChanged rebinds
                // every row.
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        /**
         * Only looks up the item at pos; nothing is removed until removeItem.
         */
        public ActivityInfo3 onItemRemoved(int pos) {
            return items.get(pos);
        }

        public void removeItem(ActivityInfo3 item) {
            // List.remove(Object) drops the first element equal to item, whatever its current
            // position.
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    private class YaYaoViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title;
        private TextView username;
        private TextView notice;
        /**
         * Item last bound, read by the click handler, so the holder always acts on its current
         * row.
         */
        private ActivityInfo3 item;

        public YaYaoViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_item_cover);
            title = itemView.findViewById(R.id.tv_item_title);
            username = itemView.findViewById(R.id.tv_item_username);
            notice = itemView.findViewById(R.id.tv_notice);
        }

        public void bind(ActivityInfo3 item1) {
            this.item = item1;
            // Listeners are set again on every bind; they read the item field, not a captured
            // value.
            itemView.setOnClickListener(this::onItemClick);
            itemView.setOnLongClickListener(this::onItemLongClick);
            // Cover is loaded with corners rounded by dp(2).
            ImageLoader.with(itemView.getContext()).load(item1.getCover()).roundCorners(DensityUtils.dp(2)).into(cover);
            username.setText(item1.getDesc());

            // state 0/1: preview, 2-5: in progress, 6: finished
            final int activityStatus = this.item.getState();
            // States 2 to 5 share one tag text and color, state 6 gets a grey tag, and any other
            // state leaves the title as it was.
            if (activityStatus == 0 || activityStatus == 1) {
                setStatusSpan(this.item.getTitle(), "预展中", Color.parseColor("#FFC73737"));
            } else if (activityStatus == 2) {
                setStatusSpan(this.item.getTitle(), "押窑中", Color.parseColor("#FFC73737"));
            } else if (activityStatus == 3) {
                setStatusSpan(this.item.getTitle(), "押窑中", Color.parseColor("#FFC73737"));
            } else if (activityStatus == 4) {
                setStatusSpan(this.item.getTitle(), "押窑中", Color.parseColor("#FFC73737"));
            } else if (activityStatus == 5) {
                setStatusSpan(this.item.getTitle(), "押窑中", Color.parseColor("#FFC73737"));
            } else if (activityStatus == 6) {
                setStatusSpan(this.item.getTitle(), "已结束", Color.parseColor("#FFCCCCCC"));
            }
            // Only state 2 gets a different action label; state 6 keeps the label but uses a
            // different background. Other states leave notice unchanged.
            if (activityStatus == 0 || activityStatus == 1) {
                notice.setText("去看看");
                notice.setBackgroundResource(R.drawable.user_shape_crowding_round_app_red_4);
            } else if (activityStatus == 2) {
                notice.setText("去押窑");
                notice.setBackgroundResource(R.drawable.user_shape_crowding_round_app_red_4);
            } else if (activityStatus == 3) {
                notice.setText("去看看");
                notice.setBackgroundResource(R.drawable.user_shape_crowding_round_app_red_4);
            } else if (activityStatus == 4) {
                notice.setText("去看看");
                notice.setBackgroundResource(R.drawable.user_shape_crowding_round_app_red_4);
            } else if (activityStatus == 5) {
                notice.setText("去看看");
                notice.setBackgroundResource(R.drawable.user_shape_crowding_round_app_red_4);
            } else if (activityStatus == 6) {
                notice.setText("去看看");
                notice.setBackgroundResource(R.drawable.user_crowding_action_bt_bg);
            }
            // Alpha is set in both branches because holders are recycled: a row bound after a
            // state-6 row would otherwise stay at 0.5.
            if (activityStatus == 6) {
                itemView.setAlpha(0.5f);
            } else {
                itemView.setAlpha(1f);
            }
        }

        /**
         * Builds "status title" with a rounded background span over the status text only. E.g. a
         * 3-character status gets the span on indices 0 to 3; SPAN_INCLUSIVE_EXCLUSIVE keeps the
         * space and title appended after it outside the span.
         */
        private void setStatusSpan(String titleText, String statusText, int bgRColor) {
            final RoundBackgroundSpan span = new RoundBackgroundSpan(bgRColor,
                    ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6),
                    DensityUtils.dp(2), DensityUtils.sp(11));
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(statusText);
            builder.setSpan(span, 0, statusText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");
            builder.append(titleText);
            title.setText(builder);
        }

        private void onItemClick(View view) {
            // The item view's context is cast to Activity, so the list must sit in an Activity
            // context.
            Router.getInstance().route(item.getAddrType(), item.getAddr()).start(((Activity) itemView.getContext()));
        }

        private boolean onItemLongClick(View view) {
            final int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                // A holder with no adapter position opens no dialog, but the long press still
                // counts as handled.
                return true;
            }
            YaYaoFragment.this.showDeleteDialog(pos);
            return true;
        }
    }

    private void showDeleteDialog(int pos) {
        // The item object is captured now, so the delete works on that item even if rows shift
        // while the dialog is open.
        final ActivityInfo3 item = adapter.onItemRemoved(pos);
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("提示")
                .setMessage("确认将该押窑从我的收藏列表删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result comes back to onDeleteResult in this same listener, which
                        // still has the captured item.
                        viewModel.removeFavorite(item.getActivityId(), this::onDeleteResult);
                    }

                    private void onDeleteResult(Result2<EmptyResult> result) {
                        if (result.success) {
                            adapter.removeItem(item);
                            // Removing the last favourite switches the list to its empty state.
                            if (adapter.getDataCount() == 0) {
                                listHelper.showEmpty();
                            }
                        } else {
                            // On failure the list is left untouched and the server's error message
                            // is shown as a toast.
                            ToastUtils.showToast(getHostContext(), result.error.message);
                        }
                    }
                })
                .create()
                .show();
    }
}

/*
 * Shows the user's collected crowdfunding records in a pull-to-refresh list backed by
 * HistoryListViewModel. initViews builds the list and asks the view model to refresh. The
 * refreshData observer replaces the adapter's list and at once asks for the next page. The
 * moreData observer appends each page and sets the empty or load-more state on LoadMoreHelper2.
 * Each row shows a status tag and action label chosen from the record's state, opens the record's
 * route on tap, and offers removal on long press; the row is dropped only after the view model
 * reports success.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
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

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.center.HistoryListViewModel;
import cc.zenbefen.dongjia.user.datamodel.CollectRecord;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyCollectCrowdingFragment extends BaseFragment {

    private RecyclerView                    recyclerView;
    private SmartRefreshLayout              refreshLayout;
    private CrowdingAdapter                 adapter;
    private HistoryListViewModel            viewModel;
    /**
     * Shows the empty placeholder and load-more state for recyclerView; both observers and the
     * delete callback update it, so it must be created in initViews before any result arrives.
     */
    private LoadMoreHelper2                 emptyHelper;

    public static MyCollectCrowdingFragment newInstance() {
        return new MyCollectCrowdingFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_my_collect_crowding;
    }


    @Override
    protected void bindViewModel(@NonNull ViewModelProvider provider) {
        viewModel = provider.get(HistoryListViewModel.class);
        // Both observers use refreshLayout, emptyHelper and adapter, which are set only in
        // initViews, so a value must not be delivered before the views exist.
        viewModel.refreshData.observeNonNull(this, new NonNullObserver<Result2<List<CollectRecord>>>() {
            @Override
            public void onValue(@NonNull Result2<List<CollectRecord>> result) {
                // A null payload becomes an empty list, so the size check and setItems never see
                // null.
                List<CollectRecord> data = result.data == null ? new ArrayList<>() : result.data;
                // The pull indicator is stopped on every result, whether or not rows came back.
                refreshLayout.finishRefresh();
                if (data.size() == 0) {
                    emptyHelper.showEmpty();
                } else {
                    emptyHelper.finishLoad(false);
                }
                // The adapter keeps this list object itself, and later pages from appendItems are
                // added into it.
                adapter.setItems(data);
                // Every refresh result triggers a loadMore straight away, so one pull fills the
                // first page and then a further page through moreData.
                viewModel.loadMore();
            }
        });
        viewModel.moreData.observeNonNull(this, new NonNullObserver<Result2<List<CollectRecord>>>() {
            @Override
            public void onValue(@NonNull Result2<List<CollectRecord>> result) {
                List<CollectRecord> data = result.data == null ? new ArrayList<>() : result.data;
                refreshLayout.finishRefresh();
                // The empty state is shown only when the list already had no rows and this page is
                // empty too; with 5 rows and an empty page, finishLoad(true) is called instead,
                // and any non-empty page gives finishLoad(false).
                if (adapter.getDataCount() == 0 && data.size() == 0) {
                    emptyHelper.showEmpty();
                } else if (data.size() == 0) {
                    emptyHelper.finishLoad(true);
                } else {
                    emptyHelper.finishLoad(false);
                }
                // appendItems drops the page if setItems has never run, because the adapter's list
                // is still null then.
                adapter.appendItems(data);
            }
        });
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new CrowdingAdapter();
        // The helper is built around the same manager and adapter that are attached to
        // recyclerView just below.
        emptyHelper = LoadMoreHelper2.create(recyclerView, manager, adapter);
        emptyHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        emptyHelper.setLoadingText("您还没有收藏的作品");
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The cast picks the OnRefreshListener overload for the method reference.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        // A retry from the helper asks for more data rather than a full refresh; the int argument
        // is ignored.
        emptyHelper.setOnPageLoadListener(this::onEmptyRetry);
        // viewModel is assigned only in bindViewModel, so that method must have run before this
        // call.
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

    /**
     * Feeds collected records into LoadMoreAdapter, which asks getDataCount for the row count and
     * calls bindItem and createItemViewHolder for data rows.
     */
    class CrowdingAdapter extends LoadMoreAdapter {
        private static final int VIEW_TYPE_ONE = 1;
        private static final int VIEW_TYPE_TWO = 2;
        private static final int VIEW_TYPE_THREE = 3;
        private static final int VIEW_TYPE_FOUR = 4;

        /**
         * Null until the first setItems; getDataCount reports 0 for null.
         */
        private List<CollectRecord> items;

        @Override
        public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from createItemViewHolder, which only makes CrowdingViewHolder,
            // so the cast holds.
            bindItem((CrowdingViewHolder) holder, position);
        }

        @Override
        public @NonNull
        RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is passed on but not used; every data row uses the same layout.
            return inflateViewHolder(parent, viewType);
        }

        public CrowdingViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_collect_list_item_crowdfunding, parent, false);
            return new CrowdingViewHolder(view);
        }

        public void bindItem(@NonNull CrowdingViewHolder holder, final int position) {
            final CollectRecord record = getRecord(position);
            // The position captured at bind time is handed to the click and long-press handlers,
            // which look the record up again through getRecord.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCollectCrowdingFragment.this.onItemClick(position);
                }
            });
            holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MyCollectCrowdingFragment.this.showDeleteDialog(position);
                    return true;
                }
            });
            String url = ImageUrlHelper.resolveUrl(record.getCover());
            ImageLoader.with((View) holder.coverImage)
                    .load(url)
                    .noAnimation()
                    .fitCenter()
                    .into(holder.coverImage);
            holder.usernameText.setText(record.getDesc());

            // States below 2 get the "预展中" tag, 2 gets "众筹中", 3 gets "发货中", and 4 or more gets
            // "已结束"; for example, state 3 fails the first two tests and takes the "< 4" branch.
            if(record.getState() < 2){
                RoundBackgroundSpan span = new RoundBackgroundSpan(Color.parseColor( "#FF364264"), ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6), DensityUtils.dp(2), DensityUtils.sp(11));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("预展中");
                // The span covers the three-character tag only; the space and title appended after
                // it are outside the exclusive end, so they get no background.
                builder.setSpan(span,0,3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(record.getTitle());
                holder.titleText.setText(builder);
            }else if(record.getState() == 2){
                RoundBackgroundSpan span = new RoundBackgroundSpan(Color.parseColor( "#FFC73737"), ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6), DensityUtils.dp(2), DensityUtils.sp(11));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("众筹中");
                builder.setSpan(span,0,3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(record.getTitle());
                holder.titleText.setText(builder);
            }else if(record.getState() < 4){
                RoundBackgroundSpan span = new RoundBackgroundSpan(Color.parseColor( "#FFC73737"), ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6), DensityUtils.dp(2), DensityUtils.sp(11));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("发货中");
                builder.setSpan(span,0,3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(record.getTitle());
                holder.titleText.setText(builder);
            }else{
                RoundBackgroundSpan span = new RoundBackgroundSpan(Color.parseColor( "#FFCCCCCC"), ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6), DensityUtils.dp(2), DensityUtils.sp(11));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("已结束");
                builder.setSpan(span,0,3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(record.getTitle());
                holder.titleText.setText(builder);
            }

            // The action label uses a coarser split than the tag: "去看看" on the red shape below 2,
            // "点击支持" on the red shape at 2, and "去看看" on the other background for 3 and above.
            if(record.getState() < 2){
                holder.noticeText.setText("去看看");
                holder.noticeText.setBackgroundResource(R.drawable.user_shape_crowding_round_app_red_4);
            }else if(record.getState() == 2){
                holder.noticeText.setText("点击支持");
                holder.noticeText.setBackgroundResource(R.drawable.user_shape_crowding_round_app_red_4);
            }else{
                holder.noticeText.setText("去看看");
                holder.noticeText.setBackgroundResource(R.drawable.user_crowding_action_bt_bg);
            }
        }

        private CollectRecord getRecord(int position) {
            // Throws if position is outside the list or if items is still null.
            return items.get(position);
        }

        @Override
        public int getDataCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(List<CollectRecord> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Pages are added in order to the list given by setItems.
         */
        public void appendItems(List<CollectRecord> items) {
            if (this.items != null) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        /**
         * Does not notify the adapter; the caller must call notifyDataSetChanged afterwards, as
         * onRemoveResult does.
         */
        public void removeItem(CollectRecord item) {
            this.items.remove(item);
        }
    }

    /**
     * Caches the row's views once per inflated layout, so bindItem does no lookups.
     */
    static class CrowdingViewHolder extends RecyclerView.ViewHolder {

        private View      root;
        private ImageView coverImage;
        private TextView  titleText;
        private TextView  usernameText;
        private TextView  noticeText;

        public CrowdingViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            coverImage = itemView.findViewById(R.id.iv_item_cover);
            titleText = itemView.findViewById(R.id.tv_item_title);
            usernameText = itemView.findViewById(R.id.tv_item_username);
            noticeText = itemView.findViewById(R.id.tv_notice);
        }
    }

    /**
     * Returns early when detached, because starting the route needs an activity; it then routes
     * with the record's jump type and address.
     */
    private void onItemClick(int position) {
        if (getActivity() == null)
            return;
        CollectRecord record = adapter.getRecord(position);
        Router.getInstance().route(record.getActivityJumpType(), record.getActivityJumpAddr()).start(getActivity());
    }

    /**
     * The record is read when the dialog opens, so confirming removes that exact object even if
     * the list changes meanwhile.
     */
    private void showDeleteDialog(final int index) {
        final CollectRecord record = adapter.getRecord(index);
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("提示")
                .setMessage("确认将该众筹从我的收藏列表删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal is keyed by the record's activity id, and the outcome arrives
                        // through onRemoveResult.
                        viewModel.removeItem(record.getActivityId(), this::onRemoveResult);
                    }

                    private void onRemoveResult(Result2 result) {
                        if (result.success) {
                            // Removes by object rather than by index, then redraws the whole list
                            // and shows the empty state if that was the last row.
                            adapter.removeItem(record);
                            adapter.notifyDataSetChanged();
                            if (adapter.getDataCount() == 0) {
                                emptyHelper.showEmpty();
                            }
                        } else {
                            // On failure the row stays and the error message from the result is
                            // shown as a toast.
                            ToastUtils.showToast(getHostContext(), result.error.message);
                        }
                    }
                })
                .create()
                .show();
    }
}

/*
 * Shows another user's medals in a three-column grid with pull-to-refresh and paging. The user id
 * and name come from the launching intent. initViewEvents connects the views, attaches observers
 * to the view model's first-page and more-page results, and starts the first load. A first-page
 * result replaces the adapter's list and at once requests the next page; each later page is
 * appended into that same list. Tapping a medal routes to its detail screen with the viewed user's
 * id, and the span lookup reads the adapter's data count so the placeholder and footer rows take
 * the full width.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.MedalOverview;
import cc.zenbefen.dongjia.user.viewmodel.PagedRecordViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "dj://app/user/medal/others")
public class UserOthersMedalActivity extends BaseActivity {

    /**
     * Read from the "userId" extra, defaulting to 0 when absent, and passed unchanged to every
     * reload, loadMore and detail route.
     */
    private long userId;
    private String userName;
    private RecyclerView recyclerView;
    private MedalAdapter adapter;
    private TextView medalCountView;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;

    /**
     * initViewEvents reads firstPageResult and moreResult from this, so bindData must have
     * assigned it before initViewEvents runs.
     */
    private PagedRecordViewModel viewModel;

    private LoadMoreHelper2 loadMoreHelper;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(PagedRecordViewModel.class);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_medal_others_detail);
    }

    @Override
    protected void initViewEvents() {
        userId = getIntent().getLongExtra("userId", 0);
        // May be null when the extra is missing, in which case the string concatenation below puts
        // "null" into the title.
        userName = getIntent().getStringExtra("userName");

        recyclerView = findViewById(R.id.recycler_view);
        medalCountView = findViewById(R.id.tv_medal_count);
        titleView = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.smart_refresh);
        findViewById(R.id.btn_left).setOnClickListener(this::onBackClick);
        titleView.setText(userName + "的勋章");

        // Three columns; spanSizeLookup decides which positions take the whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(spanSizeLookup);

        adapter = new MedalAdapter();
        adapter.setActivity(this);

        recyclerView.setAdapter(adapter);
        // The helper manages the footer and empty state for this adapter; its placeholder drawable
        // and empty-state text are set before any result can arrive.
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        loadMoreHelper.setStateCode(R.drawable.user_medal_placeholder);
        loadMoreHelper.setLoadingText("暂无勋章");

        viewModel.firstPageResult.observe(this, medalListObserver);
        viewModel.moreResult.observe(this, medalPageObserver);
        // Both observers are attached before this first reload, so the first page flows into
        // medalListObserver and the chained next page into medalPageObserver.
        viewModel.reload(userId);

        refreshLayout.setOnRefreshListener(refreshListener);
        adapter.setClickListener(medalClickListener);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Resets the load-more helper, then reloads the first page; the refresh indicator is stopped
     * in medalListObserver when that page arrives.
     */
    private final OnRefreshListener refreshListener = refreshLayout -> {
        loadMoreHelper.reset();
        viewModel.reload(userId);
    };

    // Empty state and footer span the full row
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
            // With no medals every position is a full-width row; otherwise positions at or past
            // the data count (the footer) span 3. Example: with 7 medals, position 6 returns 1 and
            // position 7 returns 3.
            if (adapter.getDataCount() == 0) {
                return 3;
            }
            if (adapter.getDataCount() <= i) {
                return 3;
            }
            return 1;
        }
    };

    /**
     * Handles the first page: stops the refresh indicator, replaces the adapter's list, then
     * either shows the empty state or marks loading unfinished and requests the next page straight
     * away.
     */
    private final Observer<Result2<MedalOverview>> medalListObserver = new Observer<Result2<MedalOverview>>() {

        @Override
        public void onChanged(Result2<MedalOverview> result2) {
            onMedalsLoaded(result2);
        }

        public void onMedalsLoaded(Result2<MedalOverview> result2) {
            // Runs before the null checks, so the indicator stops even when data or page info is
            // missing.
            refreshLayout.finishRefresh();

            MedalOverview data = result2.data;
            if (data != null) {
                MedalOverview.PageInfo pageInfo = data.getPageInfo();
                if (pageInfo != null) {
                    List<MedalOverview.PageInfo.MedalEntry> medals = pageInfo.getItems();

                    // The adapter keeps this list reference and later adds pages into it with
                    // addAll, so it has to be a list that supports addAll.
                    adapter.setMedals(medals);
                    if (medals == null || medals.size() == 0) {
                        loadMoreHelper.showEmpty();
                    } else {
                        loadMoreHelper.finishLoad(false);
                        // A non-empty first page triggers the second page immediately; its result
                        // goes to medalPageObserver.
                        viewModel.loadMore(userId);
                    }
                    // Set only when page info is present, and taken from getMedalCount rather than
                    // from the list size.
                    medalCountView.setText("已获得" + data.getMedalCount() + "枚勋章");
                }
            }
        }

    };

    /**
     * Handles later pages; a result without data or page info is dropped without touching the
     * footer or the list.
     */
    private final Observer<Result2<MedalOverview>> medalPageObserver = new Observer<Result2<MedalOverview>>() {
        @Override
        public void onChanged(Result2<MedalOverview> result2) {
            onMedalPageLoaded(result2);
        }

        public void onMedalPageLoaded(Result2<MedalOverview> result2) {
            MedalOverview data = result2.data;
            if (data == null || data.getPageInfo() == null) {
                return;
            }

            // Read before appending, so it counts only the medals shown before this page.
            int dataCount = adapter.getDataCount();
            MedalOverview.PageInfo pageInfo = data.getPageInfo();
            List<MedalOverview.PageInfo.MedalEntry> items = pageInfo.getItems();

            // An adapter that is still empty shows the empty state; otherwise an empty page passes
            // true to finishLoad and a non-empty page passes false.
            if (dataCount == 0) {
                loadMoreHelper.showEmpty();
            } else {
                if (items == null || items.size() == 0) {
                    loadMoreHelper.finishLoad(true);
                } else {
                    loadMoreHelper.finishLoad(false);
                }
            }

            // If the first page never set a list, appendMedals leaves the list null but still
            // refreshes the whole grid.
            adapter.appendMedals(pageInfo.getItems());
        }
    };

    /**
     * Owns the medal list shared with both observers; its getDataCount override is also read by
     * the span lookup.
     */
    private static class MedalAdapter extends LoadMoreAdapter {
        private Activity activity;
        private List<MedalOverview.PageInfo.MedalEntry> medals;
        private OnMedalClickListener clickListener;

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int type) {
            return inflate2(viewGroup, type);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindMedal((MedalViewHolder) holder, position);
        }

        public void setClickListener(OnMedalClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setMedals(List<MedalOverview.PageInfo.MedalEntry> medals) {
            this.medals = medals;
            notifyDataSetChanged();
        }

        public void appendMedals(List<MedalOverview.PageInfo.MedalEntry> medals) {
            if (this.medals != null && medals != null)
                this.medals.addAll(medals);
            notifyDataSetChanged();
        }

        public MedalViewHolder inflate2(ViewGroup viewGroup, int viewType) {
            return new MedalViewHolder(viewGroup);
        }

        /**
         * The listener and activity are pushed into the holder on each bind, because holders are
         * created without them.
         */
        public void bindMedal(MedalViewHolder holder, int position) {
            holder.setClickListener(clickListener);
            holder.setActivity(activity);
            holder.bind(medals.get(position));
        }

        @Override
        public int getDataCount() {
            if (medals == null)
                return 0;
            return medals.size();
        }
    }

    /**
     * Keeps the medal from its latest bind, so a recycled holder reports the medal it now shows
     * when tapped.
     */
    private static class MedalViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;

        private MedalOverview.PageInfo.MedalEntry medal;
        private OnMedalClickListener clickListener;

        private Activity activity;

        public void setClickListener(OnMedalClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public MedalViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_medal_item, viewGroup, false));
            iconView = itemView.findViewById(R.id.iv_medal);
            nameView = itemView.findViewById(R.id.tv_medal_name);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            if (clickListener != null) {
                clickListener.onMedalClick(medal);
            }
        }

        public void bind(MedalOverview.PageInfo.MedalEntry medal) {
            this.medal = medal;
            ImageLoader.with(activity)
                    .load(medal.getImage())
                    .into(iconView);
            nameView.setText(medal.getName());
        }
    }

    private final OnMedalClickListener medalClickListener = new OnMedalClickListener() {
        @Override
        public void onMedalClick(MedalOverview.PageInfo.MedalEntry medalEntry) {
            // Opens the detail route with the tapped entry's medal id and level plus the id of the
            // user whose medals are shown.
            Router.getInstance().toMedalDetail(medalEntry.getMedalId(), medalEntry.getLevel(), userId, true)
                    .start(UserOthersMedalActivity.this);
        }
    };

    public interface OnMedalClickListener {
        void onMedalClick(MedalOverview.PageInfo.MedalEntry medalEntry);
    }
}

/*
 * Lets the logged-in user pick fans for a group message. The first page comes from
 * UserListViewModel.refresh and later pages from loadMore. Each result arrives through its own
 * LiveData observer, which drives the LoadMoreHelper2 footer. Selection state lives in the view
 * model. Its hasMore flag, set by selectAll and cleared by deselectAll, marks select-all mode, and
 * its selected id set is read to compute the count in the bottom bar. The next step passes the
 * mode, the count and the ids to the group-send route.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserItem;
import cc.zenbefen.dongjia.user.settings.UserListViewModel;
import cc.zenbefen.dongjia.user.view.adapter.SelectFansAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Route(path = "dj://app/user/selectFans")
public class SelectFansActivity extends BaseActivityX {

    /**
     * Server page size. A first page shorter than this means there are no further pages.
     */
    private static final int PAGE_SIZE = 20;

    private static final String KEY_FANS_COUNTS = "fansCounts";

    private static final String KEY_ALL_SELECTED = "allSelected";

    private static final String KEY_SELECTED_COUNTS = "selectedCounts";

    private static final String KEY_IDS = "ids";

    private TextView selectAllView;

    private TextView selectedCountsView;

    private Button nextStepButton;

    private LoadMoreHelper2 loadMoreHelper;

    private RecyclerView recyclerView;

    private SelectFansAdapter adapter;

    private ConstraintLayout bottomBar;

    /**
     * 当前登录用户id
     */
    private long userId;

    /**
     * 用户粉丝数量
     */
    private int fansCount;

    /**
     * 已选用户数量
     */
    private int selectedCount;

    private UserListViewModel fansViewModel;

    @Override
    protected void parseIntent(Intent intent) {
        // fansCount stays 0 when the intent has no extras. userId always comes from the session.
        if (intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty()) {
            fansCount = intent.getIntExtra(KEY_FANS_COUNTS, 0);
        }
        userId = UserSession.INSTANCE.getUserInfo().getUid();
    }

    @Override
    protected void bindViewModel(ViewModelProvider viewModelProvider) {
        fansViewModel = viewModelProvider.get(UserListViewModel.class);
        // Refresh results feed the first page, and load-more results feed the pages after it. The
        // first load starts right after both observers are attached.
        fansViewModel.getRefreshResult().observe(this, this::onFansPageLoaded);
        fansViewModel.getLoadMoreResult().observe(this, this::onAllFansLoaded);
        loadFans();
    }

    private void onFansPageLoaded(Result2 result) {
        if (result.success) {
            // An empty or failed first page shows the empty state and hides the bottom bar, so
            // nothing can be sent.
            if (StringUtils.isEmpty((Collection) result.data)) {
                loadMoreHelper.showEmpty();
                bottomBar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            } else {
                // A short page ends paging. For example, 15 fans gives 15 < 20 and closes loading,
                // while a full page of 20 leaves more to load.
                loadMoreHelper.finishLoad(((List) result.data).size() < PAGE_SIZE);
                selectAllView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
            }
        } else {
            loadMoreHelper.showEmpty();
            bottomBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            ToastUtils.showToast(this, result.error.message);
        }
    }

    private void onAllFansLoaded(Result2 result) {
        if (result.success) {
            // For later pages, only an empty result ends paging. A failure shows the no-more
            // footer and a toast instead.
            if (StringUtils.isEmpty((Collection) result.data)) {
                loadMoreHelper.finishLoad(true);
            } else {
                loadMoreHelper.finishLoad(false);
            }
        } else {
            loadMoreHelper.showNoMore();
            ToastUtils.showToast(this, result.error.message);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_select_fans);
        // The title uses fansCount from parseIntent, so it must already be parsed at this point.
        setToolbarTitle(getString(R.string.user_fans_counts, fansCount));
        bottomBar = findViewById(R.id.cl_next_step);
        selectAllView = findViewById(R.id.tv_select_all);
        selectedCountsView = findViewById(R.id.tv_selected_counts);
        nextStepButton = findViewById(R.id.btn_next_step);
        recyclerView = findViewById(R.id.recyclerview);
        // The adapter receives the view model, so rows work on the same selection state this
        // activity reads.
        adapter = new SelectFansAdapter(fansViewModel);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        loadMoreHelper = LoadMoreHelper2.create(
                recyclerView,
                layoutManager,
                adapter
        );
        loadMoreHelper.setThreshold(2);
        loadMoreHelper.setOnPageLoadListener(page->onPageLoad(page));
        // Retry reloads from the first page, while the error listener only asks for the next page.
        loadMoreHelper.setRetryListener(()->loadFans());
        loadMoreHelper.setErrorListener(()->loadMoreFans());
    }

    private void onPageLoad(int page) {
        loadMoreFans();
    }

    @Override
    protected void initViewEvents() {
        adapter.setListener((item, checked) -> this.onFanItemChecked(item, checked));
        selectAllView.setOnClickListener(v -> onSelectAllClick(v));
        nextStepButton.setOnClickListener(v -> onNextStepClick(v));
    }

    private void onFanItemChecked(UserItem item, boolean checked) {
        // In select-all mode the count is fansCount minus the ids in the set; for example, 100
        // fans with 3 ids gives 97. Otherwise the count is the size of the set.
        if (fansViewModel.isHasMore()) {
            updateSelectedCount(fansCount - fansViewModel.getSelectedIds().size());
        } else {
            updateSelectedCount(fansViewModel.getSelectedIds().size());
        }
    }

    private void onSelectAllClick(View view) {
        // The same view toggles both ways: in select-all mode it deselects everything, otherwise
        // it selects everything.
        if (fansViewModel.isHasMore()) {
            deselectAll();
        }else {
            selectAll();
        }
    }

    private void onNextStepClick(View view) {
        Router2.from(this).
                putBoolean(KEY_ALL_SELECTED, fansViewModel.isHasMore()).
                putInt(KEY_SELECTED_COUNTS, selectedCount).
                putSerializable(KEY_IDS, (Serializable) new ArrayList(fansViewModel.getSelectedIds())).
                go("dj://app/user/groupSend");
    }

    private void loadFans() {
        fansViewModel.refresh(userId);
    }

    private void loadMoreFans() {
        fansViewModel.loadMore(userId);
    }

    /**
     * Stores the count for the next step. The label is shown and the next button enabled only for
     * a positive count.
     */
    private void updateSelectedCount(int count) {
        selectedCount = count;
        if (count > 0) {
            selectedCountsView.setVisibility(View.VISIBLE);
            nextStepButton.setEnabled(true);
        }else {
            selectedCountsView.setVisibility(View.GONE);
            nextStepButton.setEnabled(false);
        }
        String s = getString(R.string.user_fans_selected_counts, count);
        // 数量部分着色，末尾两个字符不包含在内
        int start = s.length() - String.valueOf(count).length() - 2;
        int end = s.length() - 2;
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.user_text_select_fans_selected_counts)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        selectedCountsView.setText(builder);
    }

    private void selectAll() {
        fansViewModel.setHasMore(true);
        selectAllView.setText(getString(R.string.user_fans_cancel_select_all));
        // Clearing the set before counting gives exactly fansCount selected. notifyDataSetChanged
        // then redraws every row in the new mode.
        fansViewModel.getSelectedIds().clear();
        updateSelectedCount(fansCount);
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        fansViewModel.setHasMore(false);
        selectAllView.setText(getString(R.string.user_fans_select_all));
        // Leaving select-all mode also empties the set. The count drops to 0 and the next button
        // is disabled.
        fansViewModel.getSelectedIds().clear();
        updateSelectedCount(0);
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows friends' posts in a list that can be refreshed by pulling down and extended by scrolling
 * down. Paging uses a cursor, the creation time of the last loaded post, which a first-page load
 * resets to 0. Pull-to-refresh, retry and the initial setup all reload the first page; scrolling
 * near the end requests the next page and appends it. Requests go through CommunityRepository tied
 * to a CompositeDisposable, which is cleared when the fragment is destroyed.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.datamodel.FriendsDynamicBean;
import cc.zenbefen.dongjia.community.view.adapter.FriendsDynamicAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class FriendsDynamicFragment extends BaseFragmentX {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private FriendsDynamicAdapter adapter;
    private LoadMoreHelper2 loadMoreHelper;

    /**
     * Shared with the adapter by reference; whenever this field is reassigned, the new list is
     * passed to the adapter again.
     */
    private List<FriendsDynamicBean> dynamics = new ArrayList<>();
    /**
     * Paging cursor sent with each request: 0 for the first page, then the creation time of the
     * last loaded post.
     */
    private long lastCreateTime = 0;
    private long cursorId = 0;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static FriendsDynamicFragment newInstance() {
        Bundle bundle = new Bundle();
        FriendsDynamicFragment fragment = new FriendsDynamicFragment();
        // The bundle is empty; the fragment takes no arguments.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        adapter = new FriendsDynamicAdapter(this);
        adapter.setBeans(dynamics);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostContext());
        recyclerView.setLayoutManager(layoutManager);

        // The helper shares the layout manager created just above, so it can watch the scroll
        // position the list itself uses.
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        loadMoreHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int i) {
                loadNextPage();
            }
        });
        loadMoreHelper.setRetryListener(new OnClickCallback() {
            @Override
            public void onClick() {
                loadFirstPage();
            }
        });
        loadMoreHelper.setThreshold(2);
        // The first page is requested as soon as the views are set up.
        loadFirstPage();
    }

    private void onRefresh() {
        loadFirstPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_follow_friends_dynamic;
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    /**
     * 加载首页
     */
    public void loadFirstPage() {
        // Resetting the cursor to 0 makes refresh and retry start over from the newest posts.
        lastCreateTime = 0;
        CommunityRepository.create(disposables)
                .getFriendsDynamics(lastCreateTime, this::onFirstPageResult);
    }

    private void onFirstPageResult(Result2<List<FriendsDynamicBean>> beans) {
        refreshLayout.setRefreshing(false);
        if (beans.success) {
            // An empty first page clears whatever was shown before and switches the helper to its
            // empty state with a message.
            if (beans.data == null || StringUtils.isEmpty(beans.data)) { //初次无数据
                dynamics.clear();
                adapter.notifyDataSetChanged();
                loadMoreHelper.setLoadingText("好友尚无动态～晚点再来吧");
                loadMoreHelper.showEmpty();
            } else {
                // The old list is replaced by the response list, and the adapter is handed the new
                // reference so it does not keep rendering the old one.
                dynamics = beans.data;
                adapter.setBeans(dynamics);
                adapter.notifyDataSetChanged();

                if (dynamics != null && dynamics.size() > 0) {
                    // The cursor advances to the last post's creation time. For example, if the
                    // last post's createTime is 500, the next page request sends 500.
                    lastCreateTime  = dynamics.get(dynamics.size()-1).getCreateTime();
                    loadMoreHelper.finishLoad(false);
                } else {
                    loadMoreHelper.finishLoad(true);
                }
            }
        } else {
            // A failed first page keeps the current list and only shows the error message.
            ToastUtils.showToast(getContext(), beans.error.message);
        }
    }

    /**
     * 加载更多动态
     */
    public void loadNextPage() {
        // Reuses the cursor left by the previous successful load, so a failed request can be
        // retried with the same cursor.
        CommunityRepository.create(disposables)
                .getFriendsDynamics(lastCreateTime, this::onNextPageResult);
    }

    private void onNextPageResult(Result2<List<FriendsDynamicBean>> beans) {
        refreshLayout.setRefreshing(false);
        if (beans.success) {
            if (beans.data == null || StringUtils.isEmpty(beans.data)) {
                // An empty follow-up page marks the end, so the helper stops requesting more
                // pages.
                loadMoreHelper.finishLoad(true);
            } else {
                // New posts are appended after the existing ones, and the cursor then moves to the
                // new last post.
                dynamics.addAll(beans.data);
                adapter.setBeans(dynamics);
                adapter.notifyDataSetChanged();

                if (dynamics != null && dynamics.size() > 0) {
                    lastCreateTime  = dynamics.get(dynamics.size()-1).getCreateTime();
                    loadMoreHelper.finishLoad(false);
                } else {
                    loadMoreHelper.finishLoad(true);
                }
            }
        } else {
            // After a failure the list stays open for more loading, so the page can be requested
            // again.
            loadMoreHelper.finishLoad(false);
            ToastUtils.showToast(getContext(), beans.error.message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports a view event under this page id.
        EventTracker.setPageId("shequ.friend_moment.list");
        EventTracker.create().setPageName("view").send();
    }

    @Override
    public void onDestroy() {
        // Disposes any requests still in flight, so their callbacks do not touch the views after
        // the fragment is destroyed.
        disposables.clear();
        super.onDestroy();
    }
}

/*
 * Shows a paged list of craftsmen that match a search text and opens a profile when one is tapped.
 * onCreateView inflates and sets up the view once, reads the search text from the hosting
 * activity's intent and prepares the list. Posting autoRefresh then starts refreshData, which
 * loads page 1 and installs a new adapter. Reaching the bottom of the list calls loadNextPage,
 * which appends later pages. Both paths share the page counter and the loadingNextPage flag, and
 * logging runs only while the parent's currentPosition equals 1.
 */
package cc.zenbefen.dongjia.search.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.ResultCraftsman;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.SearchCraftsmanResponse;
import cc.zenbefen.dongjia.search.adapter.SearchOutputStreamCraftsAdapter;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchOutputStreamMain_CraftsFragment
        extends BaseFragment
        implements
        SearchOutputStreamCraftsAdapter.OnCraftsmanClickListener {


    @Bind(R.id.rv_crafts)
    RecyclerView rv_crafts;
    private SearchOutputStreamCraftsAdapter adapter;
    /**
     * Number of the last requested page, starting from 1. refreshData resets it to 1, loadNextPage
     * increments it, and a failed next-page request rolls it back.
     */
    private int page;
    /**
     * True while a next-page request is in flight, so repeated scroll callbacks at the bottom
     * start at most one request at a time.
     */
    private boolean loadingNextPage;
    private String searchText;


    /**
     * The same key is used for the arguments bundle in newInstance and for the intent extra that
     * readSearchText reads.
     */
    private static final String SEARCH_TEXT_KEY = "search_text";

    /**
     * 从搜索文本构建实例
     *
     * @param searchText 搜索文本
     * @return 实例
     */
    public static SearchOutputStreamMain_CraftsFragment newInstance(String searchText) {
        SearchOutputStreamMain_CraftsFragment fragment = new SearchOutputStreamMain_CraftsFragment();

        Bundle args = new Bundle();
        args.putString(SEARCH_TEXT_KEY, searchText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound once per fragment instance. On later calls the cached
        // root is detached from its old parent first, because a view with a parent cannot be added
        // to the new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_outputstream_main_crafts, null);
            ButterKnife.bind(this, rootView);
            readSearchText();
            setupRecyclerView();
        } else {
            ViewGroup parenet = (ViewGroup) rootView.getParent();
            if (parenet != null) {
                parenet.removeView(rootView);
            }
        }
        return rootView;
    }


    /**
     * 初始化列表，并开始加载数据
     */
    private void setupRecyclerView() {
        rv_crafts.setLayoutManager(new LinearLayoutManager(activity));

        rv_crafts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();

                // isBottom actually holds whether the adapter reports more pages. Whether the list
                // sits at its bottom is decided by canScrollVertically(1) returning false.
                boolean isBottom = false;
                if (adapter instanceof SearchOutputStreamCraftsAdapter) {
                    isBottom = ((SearchOutputStreamCraftsAdapter) adapter).hasMore();
                }

                if (!recyclerView.canScrollVertically(1)) {
                    // No page is appended during a pull refresh, so a next-page request does not
                    // race the reload that resets page to 1.
                    if (isBottom && !refreshLayout.isRefreshing()) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        setupRefreshLayout(this::refreshData);

        // Posting defers autoRefresh to a later pass of the UI thread's queue, after this setup
        // has finished. The first data load starts here.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void refreshData() {
        // Resets paging to the first page. A failed or empty result shows the no-craftsman hint
        // instead of the list.
        page = 1;
        trackPageView();
        new ApiClient(activity).searchCraftsmen(searchText, page, new Callback<SearchCraftsmanResponse>() {
            @Override
            public void success(SearchCraftsmanResponse craftsmanResponse, Response response) {
                if (!isDetached()) {
                    if (!isResponseValid(craftsmanResponse) || StringUtils.isEmpty(craftsmanResponse.res)) {
                        showEmptyView(R.string.hint_no_craftsman);
                    } else {
                        // A fresh adapter replaces the old one, so a refresh drops every page
                        // appended before it.
                        setupAdapter(craftsmanResponse.res);

                        showContent();
                    }
                    refreshComplete();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded()) {
                    showEmptyView(R.string.hint_no_craftsman);
                    refreshComplete();
                }
            }
        });
    }

    private boolean isResponseValid(SearchCraftsmanResponse searchCraftsmanResponse) {
        return searchCraftsmanResponse != null && searchCraftsmanResponse.isSuccess();
    }

    private void setupAdapter(List<ResultCraftsman> craftsmen) {
        adapter = new SearchOutputStreamCraftsAdapter(activity, craftsmen);
        adapter.setOnItemClickListener(this);
        rv_crafts.setAdapter(adapter);
    }

    private void appendCraftsmen(List<ResultCraftsman> craftsmen) {
        adapter.appendCraftsmen(craftsmen);
    }

    private void loadNextPage() {
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        page++;
        // requestedPage records which page this request asked for. The failure handler compares
        // page against it before rolling back.
        final int requestedPage = page;
        trackPageView();
        new ApiClient(activity).searchCraftsmen(searchText, page, new Callback<SearchCraftsmanResponse>() {
            @Override
            public void success(SearchCraftsmanResponse craftsmenResponse, Response response) {
                // The flag is cleared before the detached check, so paging can resume even when
                // the response arrives late.
                loadingNextPage = false;
                if (!isDetached()) {
                    // A valid response is appended even if its list is empty. The adapter's
                    // hasMore decides whether further scrolling loads more.
                    if (isResponseValid(craftsmenResponse)) {
                        appendCraftsmen(craftsmenResponse.res);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingNextPage = false;
                // For example, page 2 fails while page is still 2, so page drops back to 1 and the
                // next scroll retries page 2. If a refresh reset page to 1 in the meantime, 1
                // differs from 2 and nothing is rolled back.
                if (page == requestedPage) {
                    page--;
                }
            }
        });
    }

    private void readSearchText() {
        // The search text comes from the hosting activity's intent extra rather than from the
        // fragment's arguments.
        Intent intent = activity.getIntent();
        searchText = intent.getStringExtra(SEARCH_TEXT_KEY);
    }


    @Override
    public void onCraftsmanClick(ResultCraftsman craftsman, int position) {
        // Logs the tapped position before opening the profile screen.
        LogHub.CraftsSearch.CraftsSearchTracker.onItemClick(getContext(), position);
        // 当前用户自己的主页不传 uid
        ActivityRouter.with(this)
                .to(PersonalInformationActivity.class)
                .putExtra("uid", UserManager.getInstance().isCurrentUser(String.valueOf(craftsman.uid)) ? null : String.valueOf(craftsman.uid))
                .start();
    }

    /**
     * Logs the current page number as a string, so page 3 is sent as "3". It needs a search text,
     * an attached activity and the parent's currentPosition equal to 1.
     */
    public void trackPageView() {
        if (searchText != null
                && getActivity() != null
                && SearchOutputStreamMainFragment.currentPosition == 1) {
            String page = String.valueOf(this.page);
            LogHub.CraftsSearch.CraftsSearchTracker.onPageLoaded(getActivity(), page);
        }
    }

    @Override
    public void trackPageExit(Context aContext, String... pathItems) {
        // Sets the tracker keyword and logs a page-show event. The same three conditions as
        // trackPageView must hold.
        if (getActivity() != null
                && searchText != null
                && SearchOutputStreamMainFragment.currentPosition == 1) {
            LogHub.CraftsSearch.CraftsSearchTracker.setKeyword(searchText);
            LogHub.CraftsSearch.CraftsSearchTracker.onPageShow(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records a page show for this list when those conditions are met.
        trackPageExit(getActivity());
    }
}

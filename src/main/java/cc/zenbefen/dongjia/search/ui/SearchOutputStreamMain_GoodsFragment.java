/*
 * Shows goods that match a search text in a two-column grid, using sort, price and category
 * filters supplied by the hosting search activity. onAttach keeps that activity, and onCreateView
 * builds the view once and posts an automatic refresh. refreshData loads page 1 with the current
 * filter, replaces the adapter and hands the returned filter options back to the activity.
 * Reaching the bottom of the grid calls loadNextPage to append further pages. A failed or empty
 * first page leaves a cover that offers either a reload or, once a filter has been set, a link to
 * the filter drawer. Logging runs only while the parent's currentPosition equals 0.
 */
package cc.zenbefen.dongjia.search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.model.ResultItem;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.SearchItemFilterResponse;
import cc.zenbefen.dongjia.search.adapter.SearchOutputStreamGoodsAdapter;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchOutputStreamMain_GoodsFragment
        extends BaseFragment
        implements
        SearchOutputStreamGoodsAdapter.OnGoodsClickListener {


    /**
     * Becomes true once trackPageExit has logged a page show with the keyword. After that,
     * trackPageView no longer sets the keyword itself.
     */
    boolean trackingActive;
    @Bind(R.id.rv_goods)
    RecyclerView rv_goods;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.ll_filter)
    LinearLayout ll_filter;
    @Bind(R.id.tv_filter)
    TextView tv_filter;
    @Bind(R.id.fl_cover)
    FrameLayout fl_cover;
    private SearchOutputStreamGoodsAdapter adapter;
    private int page;
    private boolean loadingNextPage;
    private String searchText;
    /**
     * Starts with all three values null. setFilter replaces it, and the values take effect on the
     * next refreshData or loadNextPage request.
     */
    private SearchFilter filter = new SearchFilter();
    /**
     * Once set to true it stays true. It chooses what the empty-result cover offers in
     * showFilterViews.
     */
    private boolean filterApplied = false;
    /**
     * Set in onAttach and cleared in onDetach. The API client, the adapter, the filter drawer and
     * the filter options all go through it.
     */
    private SearchOutputStreamActivity searchActivity;

    private static final String SEARCH_TEXT_KEY = "search_text";

    /**
     * 从搜索文本构建实例
     *
     * @param searchText 搜索文本
     * @return 实例
     */
    public static SearchOutputStreamMain_GoodsFragment newInstance(String searchText) {
        SearchOutputStreamMain_GoodsFragment fragment = new SearchOutputStreamMain_GoodsFragment();

        Bundle args = new Bundle();
        args.putString(SEARCH_TEXT_KEY, searchText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_outputstream_main_goods, null);
            ButterKnife.bind(this, rootView);
            readSearchText();
            setupRecyclerView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SearchOutputStreamActivity, or this cast throws a ClassCastException.
        this.searchActivity = (SearchOutputStreamActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        searchActivity = null;
    }

    /**
     * 从页面参数获取搜索文本
     */
    private void readSearchText() {
        // Relies on searchActivity, so it only works after onAttach has run.
        Intent intent = searchActivity.getIntent();
        searchText = intent.getStringExtra(SEARCH_TEXT_KEY);
    }

    /**
     * 初始化列表，并开始加载数据
     */
    private void setupRecyclerView() {
        // Until the first successful load the adapter is null, so every position takes one of the
        // two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为 2 的条目占满整行
                if (adapter != null && adapter.getItemViewType(position) == 2) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        rv_goods.setLayoutManager(layoutManager);

        rv_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Callbacks with no vertical movement are skipped, such as the zero-offset call
                // made after a layout change.
                if (dy != 0) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();

                    boolean isBottom = false;
                    if (adapter instanceof SearchOutputStreamGoodsAdapter) {
                        isBottom = ((SearchOutputStreamGoodsAdapter) adapter).hasMore();
                    }

                    if (!recyclerView.canScrollVertically(1)) {
                        if (isBottom && !refreshLayout.isRefreshing()) {
                            loadNextPage();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        setupRefreshLayout(this::refreshData);

        // Posting defers autoRefresh until this setup is done. That refresh starts the first call
        // to refreshData.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Removes the cover so the grid shows through.
     */
    private void hideLoadingViews() {
        fl_cover.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        ll_filter.setVisibility(View.GONE);
    }

    /**
     * Covers the grid with the progress bar while page 1 reloads.
     */
    private void showLoadingViews() {
        fl_cover.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        ll_filter.setVisibility(View.GONE);
    }

    /**
     * Covers the grid with the filter area, which stands in for an empty or failed result.
     */
    private void showFilterViews() {
        fl_cover.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        ll_filter.setVisibility(View.VISIBLE);

        // With a filter applied, only tv_filter reacts and it opens the filter drawer. The outer
        // listener is cleared so an earlier reload handler stops firing. Without a filter, tapping
        // the area shows the spinner and reloads page 1.
        if (filterApplied) {
            tv_filter.setVisibility(View.VISIBLE);
            ll_filter.setOnClickListener(null);
            tv_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO analytics SDK before the handler acts.
                    VdsAgent.onClick(this, v);
                    searchActivity.openFilterDrawer();
                }
            });
        } else {
            tv_filter.setVisibility(View.GONE);
            ll_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    showLoadingViews();
                    refreshData();
                }
            });
        }
    }

    private void loadNextPage() {
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        page++;
        // requestedPage lets the failure handler roll back only its own increment. For example, a
        // failed page 3 sets page back to 2 unless a refresh has meanwhile reset page to 1.
        final int requestedPage = page;
        trackPageView();
        new ApiClient(searchActivity).searchItems(searchText, page, filter.sortKey, filter.priceRange, filter.category, new Callback<SearchItemFilterResponse>() {
            @Override
            public void success(SearchItemFilterResponse itemsResponse, Response response) {
                // The flag is cleared before the detached check, so a late response still unblocks
                // paging.
                loadingNextPage = false;
                if (!isDetached()) {
                    if (isResponseValid(itemsResponse)) {
                        appendItems(itemsResponse.res.itemList);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingNextPage = false;
                if (page == requestedPage) {
                    page--;
                }
            }
        });
    }


    /**
     * 从第一页重新加载数据
     */
    @Override
    public void refreshData() {
        // Reloads from page 1 with the current filter. The cover state depends on whether any
        // items came back.
        page = 1;
        trackPageView();
        new ApiClient(searchActivity).searchItems(searchText, page, filter.sortKey, filter.priceRange, filter.category, new Callback<SearchItemFilterResponse>() {
            @Override
            public void success(SearchItemFilterResponse itemsResponse, Response response) {
                if (!isDetached()) {
                    // After onDetach searchActivity is null, so a response arriving then changes
                    // no views and does not call refreshComplete.
                    if (searchActivity != null) {
                        if (!isResponseValid(itemsResponse) || StringUtils.isEmpty(itemsResponse.res.itemList)) {
                            showFilterViews();
                        } else {
                            setupAdapter(itemsResponse.res.itemList);
                            // The activity receives the filter options from the response, which it
                            // can offer in its filter drawer.
                            searchActivity.showFilters(itemsResponse.res.searchFilterList);
                            hideLoadingViews();
                        }
                        refreshComplete();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A request failure shows the same cover as an empty result, so the user can retry
                // or reopen the filters.
                showFilterViews();
                refreshComplete();
            }
        });

    }

    private boolean isResponseValid(SearchItemFilterResponse searchItemsResponse) {
        // res must also be non-null, because callers read res.itemList directly.
        return searchItemsResponse != null && searchItemsResponse.isSuccess() && searchItemsResponse.res != null;
    }

    private void setupAdapter(List<ResultItem> items) {
        // A new adapter replaces the old one, so pages appended earlier are dropped on refresh.
        adapter = new SearchOutputStreamGoodsAdapter(searchActivity, items);
        adapter.setOnItemClickListener(this);
        rv_goods.setAdapter(adapter);
    }

    private void appendItems(List<ResultItem> items) {
        adapter.appendItems(items);
    }


    @Override
    public void onItemClick(ResultItem item, int position) {
        LogHub.GoodsSearch.GoodsSearchTracker.onItemClick(getContext(), position);
        ActivityRouter
                .with(this)
                .to(ProductActivity.class)
                .putExtra("pid", String.valueOf(item.pid))
                .start();
    }


    /**
     * Stores the new sort, price and category without reloading. Once filterApplied is set, an
     * empty result offers the filter drawer instead of a plain reload.
     */
    public void setFilter(String sortKey, String priceRange, String category) {
        if (!filterApplied) {
            filterApplied = true;
        }
        this.filter = new SearchFilter(sortKey, priceRange, category);
    }


    /**
     * Before any page show has been logged, the keyword is set first, and then the page number is
     * sent as text, for example "2".
     */
    public void trackPageView() {
        if (searchText != null
                && getActivity() != null
                && SearchOutputStreamMainFragment.currentPosition == 0) {
            if (!trackingActive) {
                LogHub.GoodsSearch.GoodsSearchTracker.setKeyword(searchText);
            }

            String page = String.valueOf(this.page);
            LogHub.GoodsSearch.GoodsSearchTracker.onPageLoaded(getActivity(), page);
        }
    }

    @Override
    public void trackPageExit(Context aContext, String... pathItems) {
        // Marks tracking as active, then sets the keyword and logs a page show. This only happens
        // when the activity is attached, a search text exists and currentPosition is 0.
        if (getActivity() != null
                && searchText != null
                && SearchOutputStreamMainFragment.currentPosition == 0) {
            trackingActive = true;
            LogHub.GoodsSearch.GoodsSearchTracker.setKeyword(searchText);
            LogHub.GoodsSearch.GoodsSearchTracker.onPageShow(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records a page show for the goods list when those conditions hold.
        trackPageExit(getActivity());
    }

    /**
     * Holds the three filter values passed to searchItems. The no-argument constructor leaves all
     * three null, and those nulls are sent with the first request.
     */
    private static class SearchFilter {
        String sortKey;
        String priceRange;
        String category;

        public SearchFilter(String sortKey, String priceRange, String category) {
            this.sortKey = sortKey;
            this.priceRange = priceRange;
            this.category = category;
        }

        public SearchFilter() {

        }
    }
}

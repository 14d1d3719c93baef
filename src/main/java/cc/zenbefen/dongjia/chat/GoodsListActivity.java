/*
 * Pages through the logged-in user's goods that match a keyword and returns one chosen item to the
 * caller. loadFirstPage resets the page counter and the adapter, and loadMore advances the shared
 * page field. Both pass their results to the adapter and to LoadMoreHelper2, which shows the
 * empty, error and no-more states. The keyword starts empty and is replaced by the searchRecord
 * extra of each new intent, which restarts from page 1. The right toolbar button sends the first
 * selected goods back as JSON under INTENT_KEY_GOODS with RESULT_OK.
 */
package cc.zenbefen.dongjia.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.search.SearchLinkGoodsActivity;
import cc.zenbefen.dongjia.user.service.UserService;
import cc.zenbefen.dongjia.user.datamodel.Goods;
import cc.zenbefen.dongjia.widget.SearchLinkedGoodsLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 商品结果页
 */
@Route(path = "dj://app/goods/list")
public class GoodsListActivity extends BaseActivity {

    /**
     * Page size assumed by the no-more check: a page with fewer than 10 items ends paging.
     * Example: page 1 returning 7 items calls setNoMore(true).
     */
    public static final int PAGE_LIMIT = 10;

    public static final String INTENT_KEY_LINKED_GOODS = "intent_key_linked_goods";
    public static final String INTENT_KEY_GOODS = "intent_key_goods";

    private RecyclerView recyclerView;
    private GoodsListAdapter adapter;
    /**
     * Empty list handed to the adapter at creation; nothing in this class adds to it.
     */
    private ArrayList<Goods> linkedGoods;
    private SearchLinkedGoodsLayout searchLayout;
    private LoadMoreHelper2 listLoader;
    private ToolbarHelper toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_linked_goods);
        SearchLinkGoodsActivity.searchLinkGoods = false;
        // initData must run before initViews, because the adapter is built with linkedGoods.
        // initViews must run before loadFirstPage, because its callback uses adapter and
        // listLoader.
        this.initData();
        initViews();
        loadFirstPage();
    }

    /**
     * An empty keyword means the default listing, so loadFirstPage calls resetForDefault instead
     * of resetForSearch.
     */
    private String searchKeyword="";


    private void initData() {
        linkedGoods = new ArrayList<Goods>();
    }


    private UserService userService = UserService.create(disposables);

    /**
     * One-based page of the latest request; loadFirstPage resets it to 1 and loadMore raises it.
     */
    private int page = 1;


    private void initViews() {
        initPlaceholder();
        initRecyclerView();
        initToolbar();
        initSearchLayout();
    }

    private void initSearchLayout() {
        searchLayout = (SearchLinkedGoodsLayout) $(R.id.search_layout);
        searchLayout.setDefaultSearchHint(getString(R.string.search_hint_default));
    }

    private void initToolbar() {
        toolbar = new ToolbarHelper(findViewById(R.id.toolbar));
        toolbar.setOnBackClickListener(view -> onBackClick(view));
        toolbar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //只取第一个商品
                if (adapter.getSelectedGoods().size() != 0) {
                    Intent intent = new Intent();
                    // The goods object is serialized with Gson, so the receiver gets a JSON
                    // string, not a parcel.
                    intent.putExtra(INTENT_KEY_GOODS, new Gson().toJson(adapter.getSelectedGoods().get(0)));
                    GoodsListActivity.this.setResult(RESULT_OK, intent);
                    GoodsListActivity.this.finish();
                }

            }
        });
    }

    private void onBackClick(View v) {
        VdsAgent.lambdaOnClick(v);
        finish();
    }

    private void initRecyclerView() {
        adapter = new GoodsListAdapter(this, new ArrayList<>(), linkedGoods);
        recyclerView = (RecyclerView) $(R.id.recyclerview_linked);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //检测是否可向下滚动, 已经滚动到底部则load next page. 1代表向下滚.
                if (!recyclerView.canScrollVertically(1) && adapter.hasMore()) {
                    loadMore();
                }

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listLoader = LoadMoreHelper2.create(recyclerView, linearLayoutManager, adapter);
        listLoader.setMode(2);
        listLoader.setEmptyImage(R.drawable.widgets_bg_content_empty);
        listLoader.setEmptyText(getString(R.string.text_search_link_result_empty));
        listLoader.setNoMoreText(getString(R.string.no_more_data));
        listLoader.setOnLoadPageListener(this::onPageRequested);
        // Pull to refresh restarts from page 1 with the current keyword.
        listLoader.setOnRefreshListener(this::loadFirstPage);
        listLoader.setOnLoadMoreListener(this::loadMore);
    }

    /**
     * The page number supplied by the helper is ignored; loadMore uses the page field instead.
     */
    private void onPageRequested(int page) {
        loadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        searchKeyword = intent.getStringExtra("searchRecord");
        // The new keyword is shown as the hint and the list restarts at page 1.
        searchLayout.setSearchHint(searchKeyword);
        this.loadFirstPage();
    }



    private void loadFirstPage() {
        page = 1;
        // Searches the current user's own goods; the second argument is passed as null.
        long merchantId = UserSession.INSTANCE.getUserInfo().getUid();
        userService.searchGoods(merchantId, null, searchKeyword, page, ret -> {

            if (ret.success) {
                // The adapter is reset in the mode that matches the keyword before any rows are
                // applied.
                if ("".equals(searchKeyword)) {
                    adapter.resetForDefault();
                } else {
                    adapter.resetForSearch();
                }
                // An empty first page shows the empty view; otherwise its rows replace the
                // adapter's data.
                if (StringUtils.isEmpty((Collection) ret.data)) {
                    listLoader.showEmpty();
                } else {
                    adapter.setData((List) ret.data);
                    listLoader.setNoMore(((List) ret.data).size() < PAGE_LIMIT);
                }
            } else {
                // A failed first page shows the empty view if no rows are shown, or else a
                // load-more error while the old rows stay.
                if (adapter.getDataCount() == 0) {
                    listLoader.showEmpty();
                } else {
                    listLoader.showLoadMoreError();
                }
            }
        });

    }

    @Override
    public void loadMore() {
        // Returns without a request, and without advancing page, while the adapter's load-more
        // state is 0.
        if (adapter.getLoadMoreState() == 0) {
            return;
        }
        // Raised before the request so that it asks for the following page, for example 2 right
        // after the first page.
        page++;
        long merchantId = UserSession.INSTANCE.getUserInfo().getUid();
        userService.searchGoods(merchantId, null, searchKeyword, page, ret -> {

            if (ret.success) {
                if (!StringUtils.isEmpty((Collection) ret.data)) {
                    // New rows are appended, and a page shorter than PAGE_LIMIT marks the end.
                    adapter.addData((List) ret.data);
                    listLoader.setNoMore(((List) ret.data).size() < PAGE_LIMIT);
                } else {
                    // An empty page also ends paging.
                    listLoader.setNoMore(true);
                }

            } else {
                listLoader.showLoadMoreError();
            }
        });

    }

    private void initPlaceholder() {
    }

}

/*
 * Lets the user choose goods to link, starting from a JSON list passed in the launching intent,
 * and shows the search results page by page in a RecyclerView. onCreate parses the incoming list,
 * builds the adapter around it and loads page 1 for the current keyword. onNewIntent swaps in a
 * new keyword and reloads from page 1. Scrolling to the bottom fetches the next page through
 * loadMore, with loadingMore stopping overlapping requests. The toolbar menu action returns the
 * adapter's selection as JSON under the same intent key and finishes with RESULT_OK.
 */
package cc.zenbefen.dongjia.ui.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.adapter.LinkedGoodsAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.model.LinkedGoods;
import cc.zenbefen.dongjia.network.api.ApiService;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.search.SearchLinkGoodsActivity;
import cc.zenbefen.dongjia.user.service.UserService;
import cc.zenbefen.dongjia.user.datamodel.Goods;
import cc.zenbefen.dongjia.widget.SearchLinkedGoodsLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class AddLinkedGoodsActivity extends BaseActivity {

    /**
     * Carries the JSON list of linked goods both into this screen and back out in the result
     * intent.
     */
    public final static String INTENT_KEY_LINKED_GOODS = "intent_key_linked_goods";

    private List<Goods> linkedGoods;

    private ApiService linkedGoodsApi = ApiService.getInstance(this);

    private UserService goodsRepository = UserService.create(disposables);

    private SearchLinkedGoodsLayout searchLayout;

    private ToolbarHelper toolbar;

    private LinkedGoodsAdapter adapter;

    private ArrayList<Goods> selectedGoods;

    private RecyclerView recyclerView;

    /**
     * An empty keyword makes loadGoods call resetData instead of clearData.
     */
    private String searchKeyword = "";

    /**
     * Stays true while a next-page request is in flight and is cleared in onLoadMoreResult.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_linked_goods);

        SearchLinkGoodsActivity.searchLinkGoods = true;
        // Must run before initViews, because initRecyclerView hands linkedGoods and selectedGoods
        // to the adapter.
        initLinkedGoods();
        initViews();

        // 显示所有所有商品列表
        loadGoods();
    }

    private void initLinkedGoods() {
        String strSrc = getIntent().getStringExtra(AddLinkedGoodsActivity.INTENT_KEY_LINKED_GOODS);

        // A missing extra makes Gson return null, which the emptiness check below skips, so
        // linkedGoods ends up as an empty list.
        List linkedGoods = new Gson().fromJson(strSrc, new TypeToken<ArrayList<LinkedGoods>>() {
        }.getType());

        selectedGoods = new ArrayList<>();
        this.linkedGoods = new ArrayList<>();
        if (!StringUtils.isEmpty(linkedGoods)) {
            this.linkedGoods.addAll(linkedGoods);
        }
    }

    private void initViews() {
        initHeader();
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
        // Finishing without setResult gives the caller RESULT_CANCELED, so the selection is
        // dropped.
        toolbar.setNavigationClickListener(v -> {
            onBackClicked(v);
        });
        toolbar.setMenuClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent resultData = new Intent();
                // Serialises the adapter's own selection, not the selectedGoods field.
                resultData.putExtra(INTENT_KEY_LINKED_GOODS, new Gson().toJson(adapter.getSelectedGoods()));
                setResult(RESULT_OK, resultData);
                finish();
            }
        });
    }

    private void onBackClicked(View v) {
        VdsAgent.lambdaOnClick(v);
        this.finish();
    }


    private void initRecyclerView() {
        adapter = new LinkedGoodsAdapter(this, linkedGoods, selectedGoods);
        recyclerView = (RecyclerView) $(R.id.recyclerview_linked);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list can't move further down.
                // onScrolled fires many times there, so loadMore's guard is what keeps requests
                // from repeating.
                if (!recyclerView.canScrollVertically(1)) {
                    if (adapter.hasMore()) {
                        loadMore();
                    }
                }
            }
        });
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
        // The keyword comes from the "searchRecord" extra, is shown as the hint and drives a fresh
        // page-1 load.
        searchKeyword = intent.getStringExtra("searchRecord");
        searchLayout.setSearchHint(searchKeyword);
        loadGoods();
    }

    private void loadGoods() {
        long uid = UserSession.INSTANCE.getUserInfo().getUid();
        // Always asks for page 1, so every call replaces the list rather than appending to it.
        goodsRepository.searchGoods(uid, null, searchKeyword, 1, new ResultCallback<List<Goods>>() {
            @Override
            public void callback(Result2<List<Goods>> dest) {
                if (dest.success) {
                    // On success the old rows are reset (empty keyword) or cleared (search), then
                    // filled with the data or switched to the empty state. A failed request leaves
                    // the list as it was.
                    if (searchKeyword.equals("")) {
                        adapter.resetData();
                    } else {
                        adapter.clearData();
                    }


                    if (!StringUtils.isEmpty(dest.data)) {
                        adapter.setData(dest.data);
                    } else {
                        adapter.showEmpty();
                    }
                }
            }
        });

    }

    @Override
    public void loadMore() {
        // Skips while the adapter reports page 0 or a load is running. Otherwise it asks for the
        // next page, so page 2 leads to a request for page 3.
        if (adapter.getPage() == 0 || loadingMore) {
            return;
        }
        loadingMore = true;
        long uid = UserSession.INSTANCE.getUserInfo().getUid();
        goodsRepository.searchGoods(uid, null, searchKeyword, adapter.getPage() + 1, dest -> onLoadMoreResult(dest));
    }

    private void onLoadMoreResult(Result2 dest) {
        // The flag is cleared whatever the outcome, so a failed request doesn't block later
        // paging.
        loadingMore = false;
        if (dest.success && dest.data != null) {
            adapter.addData((List<Goods>) dest.data);
        }
    }

    private void initHeader() {

    }

}

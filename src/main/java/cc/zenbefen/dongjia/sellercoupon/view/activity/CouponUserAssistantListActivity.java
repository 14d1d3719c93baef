/*
 * Lists the user's assistance coupons in a pull-to-refresh, paged RecyclerView backed by
 * CouponListViewModel. The view model owns the item list, and the inner adapter reads it directly.
 * LiveData observers for errors and the no-more flag stop the refresh spinner, then either show
 * the empty state when the list is empty or redraw the list and update paging. A full refresh
 * comes from the first load, a pull, the retry button or a coupon countdown ending; further pages
 * come from the load-more helper. initViews uses viewModel, so bindData must have run before it.
 */
package cc.zenbefen.dongjia.sellercoupon.view.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.sellercoupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.CouponDetail;
import cc.zenbefen.dongjia.coupon.view.adapter.CouponAssistantAdapter;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

@Route(path = "dj://app/coupon/assistant/list")
public class CouponUserAssistantListActivity extends BaseActivity {
    private CouponListViewModel viewModel;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AssistantListAdapter adapter;
    private LoadMoreHelper2 emptyLayout;

    /**
     * 声明ViewModel的所有权
     *
     * @param viewModelProvider viewModel的关系持有人
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CouponListViewModel.class);

        viewModel.getErrorMessage().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onNonNullChanged(@NonNull String message) {
                // An error ends any pull-to-refresh; the empty view replaces the list only when
                // nothing was loaded before, so an error on a later page keeps existing items
                // visible.
                refreshLayout.setRefreshing(false);
                if (viewModel.getItems().size() == 0) {
                    emptyLayout.showEmpty();
                }
                ToastUtils.showToast(CouponUserAssistantListActivity.this, message);
            }
        });

        // The value is whether the last page has been loaded. It is passed to the pager only when
        // items exist, because an empty list shows the empty state instead.
        viewModel.getNoMore().observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onNonNullChanged(@NonNull Boolean noMore) {
                refreshLayout.setRefreshing(false);
                if (viewModel.getItems().size() == 0) {
                    emptyLayout.showEmpty();
                } else {
                    // The adapter is redrawn before finishLoadMore, so appended items are on
                    // screen when the helper records whether more pages remain.
                    adapter.notifyDataSetChanged();
                    emptyLayout.finishLoadMore(noMore);
                }
            }
        });
    }

    /**
     * Adapter with no list of its own: count and items are read from viewModel.getItems() on each
     * call, so changes there appear only after a notify call.
     */
    class AssistantListAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            // Positions at or past the item count return null instead of throwing, e.g. position 5
            // with 5 items.
            if (position < viewModel.getItems().size()) {
                return viewModel.getItems().get(position);
            }
            return null;
        }

        @Override
        public int getDataCount() {
            return viewModel.getItems().size();
        }


    }

    /**
     * 初始化页面视图
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.coupon_activity_user_assistant_list);
        recyclerView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        adapter = new AssistantListAdapter();
        // CouponDetail items are drawn by CouponAssistantAdapter; its listener reloads the whole
        // list when an item's countdown ends and routes item taps through Router with the index
        // and text it passes.
        adapter.registerProvider(CouponDetail.class,
                new CouponAssistantAdapter(new CouponAssistantAdapter.AssistantActionListener() {
                    @Override
                    public void onCountdownFinished() {
                        viewModel.refresh();
                    }

                    @Override
                    public void onItemClick(int index, String txt) {
                        Router.getInstance().route(index, txt).navigate(CouponUserAssistantListActivity.this);
                    }
                }));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // LoadMoreHelper2 is attached after the adapter and layout manager are set on the
        // RecyclerView, since it takes both.
        emptyLayout = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        emptyLayout.setEmptyText("暂无助力券");
        emptyLayout.setStateCode(R.drawable.widgets_bg_content_empty);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
            }
        });
        emptyLayout.setRetryListener(new OnClickCallback() {
            @Override
            public void onClick() {
                viewModel.refresh();
            }
        });
        emptyLayout.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // The page number from the helper is not used; only viewModel.loadPage() is
                // called.
                viewModel.loadPage();
            }
        });
        setToolbarTitle("我的助力券");
        // The first load happens here, once the adapter, empty view and listeners exist for the
        // observers to update.
        viewModel.refresh();
    }

    /**
     * 绑定交互事件
     */
    @Override
    protected void initViewEvents() {

    }
}

/*
 * Lists the user's assistant coupons with pull-to-refresh, paging and retry, all backed by
 * CouponListViewModel. The adapter reads rows straight from viewModel.getItems() and keeps no copy
 * of its own. The view model's noMore stream is the signal to redraw the list and tell
 * LoadMoreHelper2 whether pages remain. Its error stream stops the spinner and shows a toast.
 * Swipe refresh, retry, a row's finished countdown and the initial load all call
 * viewModel.refresh(), while a page request calls loadPage().
 */
package cc.zenbefen.dongjia.coupon.view.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.CouponDetail;
import cc.zenbefen.dongjia.coupon.view.adapter.CouponAssistantAdapter;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponListViewModel;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

@Route(path = "dj://app/coupon/assistant/list")
public class CouponUserAssistantListActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreHelper2 stateView;
    private AssistantAdapter adapter;
    private CouponListViewModel viewModel;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CouponListViewModel.class);
        viewModel.getErrorMessage().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(@NonNull String s) {
                refreshLayout.setRefreshing(false);
                // With no items at all the empty state is shown; otherwise the rows already
                // displayed are kept.
                if (viewModel.getItems().size() == 0) {
                    stateView.showEmpty();
                }
                ToastUtils.showToast(CouponUserAssistantListActivity.this, s);
            }
        });

        // Successful loads arrive here: the Boolean goes to finishLoad, and an empty list shows
        // the empty state instead of notifying the adapter.
        viewModel.getNoMore().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(@NonNull Boolean aBoolean) {
                refreshLayout.setRefreshing(false);
                if (viewModel.getItems().size() == 0) {
                    stateView.showEmpty();
                } else {
                    adapter.notifyDataSetChanged();
                    stateView.finishLoad(aBoolean);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.coupon_activity_user_assistant_list);
        recyclerView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        adapter = new AssistantAdapter();
        // Every CouponDetail row is drawn by CouponAssistantAdapter. Its callbacks reload the
        // whole list when a row's countdown ends and open a row's link through the router.
        adapter.registerProvider(CouponDetail.class, new CouponAssistantAdapter(new CouponAssistantAdapter.AssistantActionListener() {
            @Override
            public void onCountdownFinished() {
                viewModel.refresh();
            }

            @Override
            public void onItemClick(int id, String url) {
                Router.getInstance()
                        .with(id, url)
                        .open(CouponUserAssistantListActivity.this);
            }
        }));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        stateView = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        stateView.setLoadingText("暂无助力券");
        stateView.setStateCode(R.drawable.widgets_bg_content_empty);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
            }
        });

        stateView.setRetryListener(new OnClickCallback() {
            @Override
            public void onClick() {
                viewModel.refresh();
            }
        });
        stateView.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int nextPage) {
                // The page number is not used, because loadPage() takes no argument.
                viewModel.loadPage();
            }
        });

        setToolbarTitle("我的助力券");
        // The first load runs here, and like getDataCount it needs viewModel already set by
        // bindData.
        viewModel.refresh();
    }

    @Override
    protected void initViewEvents() {

    }


    /**
     * Rows are read from the view model's list on every call, and getItem returns null for
     * positions past the last item.
     */
    class AssistantAdapter extends MultiTypeAdapter {


        @Override
        public Object getItem(int position) {
            if (position < viewModel.getItems().size()) {
                return viewModel.getItems().get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getDataCount() {
            return viewModel.getItems().size();
        }
    }
}

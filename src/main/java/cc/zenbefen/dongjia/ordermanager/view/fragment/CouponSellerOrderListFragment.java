/*
 * Shows a seller's coupon orders in a paged, pull-to-refresh list whose rows come straight from
 * the view model's item list. The view model drives the screen through four observed events: items
 * added, empty, error text and no more pages. Each event updates some of the adapter, refresh
 * spinner, pager and status layout. Initial setup, pull-to-refresh and the status layout's error
 * click all call reload, while the pager calls loadPage for later pages. Tapping a coupon row
 * opens either a routed detail page or CouponSellerOrderDetailActivity, chosen by the order's sale
 * type.
 */
package cc.zenbefen.dongjia.ordermanager.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.adapter.SellerCouponAdapter;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderInfo;
import cc.zenbefen.dongjia.ordermanager.view.activity.CouponSellerOrderDetailActivity;
import cc.zenbefen.dongjia.ordermanager.viewmodel.CouponSellerOrderViewModel;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.refresh.OnRefreshListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

public class CouponSellerOrderListFragment extends BaseFragment {

    private CouponSellerOrderViewModel viewModel;

    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    private LoadMoreHelper2 pager;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        // The observers below use adapter, refreshLayout, pager and statusLayout, which are only
        // assigned in initView, so no event may be delivered before initView has run.
        viewModel = provider.get(CouponSellerOrderViewModel.class);

        viewModel.getItemsAdded().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean result) {
                // The adapter keeps no copy of the rows and reads viewModel.getItems() on demand,
                // so this full refresh is what makes new rows visible; finishLoad(false) tells the
                // pager more pages may follow.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                pager.finishLoad(false);
                statusLayout.setStatus(1);
            }
        });

        viewModel.getEmptyEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean result) {
                statusLayout.setStatus(2);
                statusLayout.setBackgroundColor(Color.WHITE);
                // finishLoad(true) here and in the no-more observer stops the pager from asking
                // for another page.
                pager.finishLoad(true);
            }
        });

        viewModel.getErrorMessage().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String s) {
                // An error only shows a toast; the status layout and the refresh spinner are left
                // as they were.
                ToastUtils.showToast(getHostContext(), s);
            }
        });

        viewModel.getNoMoreEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean result) {
                pager.finishLoad(true);
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        statusLayout = rootView.findViewById(R.id.statusLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        adapter = new OrderAdapter();
        recyclerView.setAdapter(adapter);
        // Every OrderDetailBundle row is bound by SellerCouponAdapter, whose listener reports taps
        // on the seller or on the coupon body.
        adapter.registerProvider(OrderDetailBundle.class, new SellerCouponAdapter(new SellerCouponAdapter.SellerCouponListener() {
            @Override
            public void onSellerClick(OrderDetailBundle orderDetailBundle) {
                // Expects the bundle to carry the user shown on the row.
                Router.getInstance().route(orderDetailBundle.getSeller().getId()).from(getHostContext());
            }

            @Override
            public void onCouponItemClick(OrderDetailBundle orderDetailBundle) {
                openOrderDetail(orderDetailBundle);
            }
        }));


        // The pager is given the same layout manager and adapter the RecyclerView uses, so it is
        // created only after both are set.
        pager = LoadMoreHelper2.create(recyclerView, manager, adapter);

        statusLayout.setStatus(3);
        viewModel.reload();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.reload();
            }
        });

        pager.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // The page number from the pager is ignored; the view model decides which page
                // comes next.
                viewModel.loadPage();
            }
        });

        statusLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying puts the status layout into the same state as the first load before
                // reloading.
                statusLayout.setStatus(3);
                viewModel.reload();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment_buyer_coupon_list;
    }

    private void openOrderDetail(OrderDetailBundle item) {
        OrderInfo orderInfo = item.getOrder();
        int type = orderInfo.getSaleType();
        // 券包订单走路由，其余打开券订单详情页
        if (type == 9) {
            // Both branches pass the order id under the same key, orderId, so either detail page
            // receives it the same way.
            Router2.from(getHostActivity())
                    .putString("orderId", orderInfo.getId())
                    .go("dj://app/coupon/bag/seller/detail");
        } else {
            Intent intent = new Intent(getHostContext(), CouponSellerOrderDetailActivity.class);
            intent.putExtra("orderId", orderInfo.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    class OrderAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            // position indexes the view model's list directly, so it must stay below
            // getDataCount().
            return viewModel.getItems().get(position);
        }

        @Override
        public int getDataCount() {
            return viewModel.getItems().size();
        }
    }
}

/*
 * Shows the buyer's coupon orders in a paged list with pull to refresh, and routes taps to the
 * coupon list, seller pages, jump targets, detail screens and payment. OrderListViewModel owns the
 * orders. The inner adapter reads the count and items directly from getOrders(), and the view
 * model's LiveData events drive row updates, status-layout states and the end of paging. initView
 * calls viewModel.refresh(), and the observers use adapter, refreshLayout and pagingHelper, which
 * initView creates; so viewModel must be set before initView runs, and no event may arrive before
 * it has finished. Payment goes through PayCenter, and on success the chosen order is updated
 * locally before the success screen opens.
 */
package cc.zenbefen.dongjia.ordermanager.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.adapter.BuyerCouponAdapter;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderListViewModel;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.view.activity.CouponBuyerOrderDetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.CouponPaySuccessActivity;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.refresh.OnRefreshListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

public class CouponBuyerOrderListFragment extends BaseFragment {
    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;
    private LoadMoreHelper2 pagingHelper;

    private OrderListAdapter adapter;
    private OrderListViewModel viewModel;

    /**
     * The order being paid: handlePayment sets it, and onPayResult and openPaySuccess read it. A
     * second payment started before the first result arrives replaces it.
     */
    private OrderDetailBundle selectedOrder;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        viewModel = provider.get(OrderListViewModel.class);

        // A loaded page ends the refresh spinner and calls finishLoad with false, which leaves
        // paging open for further pages.
        viewModel.getLoadedEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                pagingHelper.finishLoad(false);
                statusLayout.setStatus(1);
            }
        });

        // Only the row at the given position is redrawn, not the whole list.
        viewModel.getPositionTick().observe(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer position) {
                adapter.notifyItemChanged(position);
            }
        });

        viewModel.getEmptyEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                // The view model has cleared its orders, which the adapter reads directly.
                adapter.notifyDataSetChanged();
                statusLayout.setStatus(2);
                statusLayout.setBackgroundColor(Color.WHITE);
                pagingHelper.finishLoad(true);
            }
        });


        viewModel.getErrorMessage().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String s) {
                ToastUtils.showToast(getHostContext(),s);
            }
        });

        // finishLoad(true) marks that there are no more pages, the same call the empty event
        // makes.
        viewModel.getNoMoreEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                pagingHelper.finishLoad(true);
            }
        });
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        statusLayout = view.findViewById(R.id.statusLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Turning off change animations stops single-row updates from cross-fading. The cast
        // requires the RecyclerView to still use a DefaultItemAnimator.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderListAdapter();
        recyclerView.setAdapter(adapter);

        // Every OrderDetailBundle row is rendered by BuyerCouponAdapter, and its callbacks come
        // back to this listener.
        adapter.registerProvider(OrderDetailBundle.class, new BuyerCouponAdapter(new BuyerCouponAdapter.BuyerCouponListener() {
            @Override
            public void onCheckCoupon() {
                Router2.from(getHostActivity())
                        .go("dj://app/coupon/list");
            }

            @Override
            public void onUseCoupon(OrderDetailBundle orderDetailBundle) {

                // Sale type 8 opens the seller's homepage on sub-tab index 1; every other type
                // uses the order's jump target.
                if (orderDetailBundle.getOrder().getSaleType() ==8) {
                    //进入主页
                    Router2.from(getHostActivity())
                            .putString("uid",String.valueOf(orderDetailBundle.getSeller().getId()))
                            .putInt("subTabIndex",1)
                            .go("dj://app/user/homepage");
                } else {

                    // When the bundle already has a jump target, it is opened directly. Otherwise
                    // a loading dialog is shown while the view model checks the status. On success
                    // the bundle's jump fields are read again, and on failure the loading dialog
                    // just closes.
                    if (!EmptyUtils.isEmpty2(orderDetailBundle.getJumpTarget())) {
                        Router.get()
                                .toTarget(orderDetailBundle.getJumpType(), orderDetailBundle.getJumpTarget())
                                .start(getHostContext());

                    } else {
                        LoadingDialog.show3(getHostContext());
                        viewModel.checkStatus(orderDetailBundle, new ResultCallback<Boolean>() {
                            @Override
                            public void callback(Result2<Boolean> result) {
                                LoadingDialog.dismiss();

                                if(result.success){
                                    Router.get()
                                            .toTarget(orderDetailBundle.getJumpType(), orderDetailBundle.getJumpTarget())
                                            .start(getHostContext());
                                }
                            }
                        });

                    }

                }


            }

            @Override
            public void onPayClick(OrderDetailBundle orderDetailBundle) {
                /* 接收到支付回调，进行支付*/
                handlePayment(orderDetailBundle);
            }

            @Override
            public void onShopClick(OrderDetailBundle orderDetailBundle) {
                Router.get()
                        .toShop(orderDetailBundle.getSeller().getId())
                        .start(getHostContext());
            }

            @Override
            public void onItemClick(OrderDetailBundle orderDetailBundle) {
                String orderId = orderDetailBundle.getOrder().getId();
                // Sale type 9 opens the coupon bag detail route; every other type opens
                // CouponBuyerOrderDetailActivity.
                if (orderDetailBundle.getOrder().getSaleType() == 9) {
                    Router2.from(getHostActivity())
                            .putString("orderId", orderId)
                            .go("dj://app/coupon/bag/detail");
                } else {
                    openOrderDetail(orderId);
                }
            }
        }));

        // The paging helper needs the adapter and layout manager, so it is created after both.
        pagingHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);



        // The same status, 3, is set when the error view is tapped before the list reloads.
        statusLayout.setStatus(3);


        viewModel.refresh();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
            }
        });

        pagingHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // The page number passed in is ignored; the view model works out which page comes
                // next.
                viewModel.loadPage();
            }
        });

        statusLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayout.setStatus(3);
                viewModel.refresh();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment_buyer_coupon_list;
    }


    private void handlePayment(OrderDetailBundle orderDetailBundle) {
        // Without a bundle and order there is no balance id to pay, and a finishing activity
        // cannot host the payment flow.
        if (orderDetailBundle == null || orderDetailBundle.getOrder() == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        selectedOrder = orderDetailBundle;
        PrePayInfo prePayInfo;
        {
            // Payment is keyed by the order's balance id, with the order-type field set to 1.
            prePayInfo = new PrePayInfo(orderDetailBundle.getOrder().getBalanceId());
        }
        prePayInfo.setPayForOrderType(1);

        // The activity is captured so the result handler can check it without calling getActivity
        // again.
        PayCenter.pay(activity, prePayInfo, payResult -> onPayResult(activity, payResult));
    }


    private void onPayResult(FragmentActivity activity, PayResult payResult) {
        // A result that arrives after the activity is finishing or this fragment is detached is
        // dropped.
        if (activity.isFinishing() || !isAdded()) {
            return;
        }
        if (payResult.isSuccess()) {
            /* 更新数据，自动刷新列表 */
            selectedOrder.getOrder().setStatus(2);

            adapter.notifyItemChanged(viewModel.getOrders().indexOf(selectedOrder));
            //跳转
            openPaySuccess();

        } else if (payResult.isFailed()) {
            ToastUtils.showToast(activity, "支付失败");
        } else {
            ToastUtils.showToast(activity, "支付已取消");
        }
    }

    private void openPaySuccess() {

        Intent intent = new Intent(getHostContext(), CouponPaySuccessActivity.class);
        intent.putExtra("balanceId", selectedOrder.getOrder().getBalanceId());
        intent.putExtra("orderId", selectedOrder.getOrder().getId());
        // The order must carry an order item here, or building the intent fails.
        intent.putExtra("couponId", selectedOrder.getOrderItem().getCouponProductId());
        startActivity(intent);
    }

    /**
     * 打开订单详情页面
     *
     * @param orderId 订单ID
     */
    private void openOrderDetail(String orderId) {

        Intent intent = new Intent(getHostContext(), CouponBuyerOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model's countdown is stopped when this fragment is destroyed.
        viewModel.cancelCountdown();
    }

    /**
     * The adapter holds no data of its own: every count and item comes from the view model's list,
     * so any change to that list must be followed by a notify call.
     */
    class OrderListAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            return viewModel.getOrders().get(position);
        }

        @Override
        public int getDataCount() {
            return viewModel.getOrders().size();
        }

    }
}

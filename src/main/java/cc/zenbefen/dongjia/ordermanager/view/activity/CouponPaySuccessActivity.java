/*
 * Shows the result screen after a coupon purchase as a two-column grid of a header, banners and
 * product cards, all read straight from CouponPayViewModel's item list. bindData must run before
 * initViews, because initViews copies the intent extras into the view model and the observers need
 * it. initViews starts viewModel.refresh(); when the data-changed or error LiveData fires, the
 * whole adapter is redrawn or a toast is shown, and the StatusLayout is set to match. Header
 * buttons and banners route to home, order, coupon or user pages, and some of them finish this
 * screen.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.adapter.BannerAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.PayResultHeaderAdapter;
import cc.zenbefen.dongjia.ordermanager.viewmodel.CouponPayViewModel;
import cc.zenbefen.dongjia.ordermanager.datamodel.ProductInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderPageData;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderActivityInfo;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

public class CouponPaySuccessActivity extends BaseActivity {
    /**
     * Intent extra keys read in initViews; ORDER_ID is also the key used when passing the order id
     * on to the coupon bag detail route.
     */
    private static final String ORDER_ID = "orderId";
    private static final String COUPON_ID = "couponId";
    private static final String BALANCE_ID = "balanceId";
    private static final String SPLIT_ORDER = "splitOrder";

    private CouponPayViewModel viewModel;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private LoadMoreHelper2 gridHelper;
    /**
     * Keeps no list of its own: getItem and getDataCount read viewModel.getItems(), so every data
     * change has to be followed by notifyDataSetChanged.
     */
    private CouponItemAdapter adapter;

    @Override
    protected void bindData(ViewModelProvider vmp) {
        viewModel = vmp.get(CouponPayViewModel.class);
        // Each data change redraws every row at once and sets the layout to status 1, replacing
        // the status 3 set when the refresh starts.
        viewModel.getDataChanged().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                adapter.notifyDataSetChanged();
                statusLayout.setStatus(1);
            }
        });
        // On error the layout goes to status 2, which is where the retry click set up in
        // initViewEvents calls refresh again.
        viewModel.getErrorMessage().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String value) {
                ToastUtils.showToast(CouponPaySuccessActivity.this, value);
                statusLayout.setStatus(2);
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.order_activity_coupon_pay_success);
        setToolbarTitle("付款结果");

        // A missing coupon id becomes 0 and a missing split flag becomes false, while the string
        // extras become null.
        viewModel.setProductId(getIntent().getLongExtra(COUPON_ID, 0));
        viewModel.setBalanceId(getIntent().getStringExtra(BALANCE_ID));
        viewModel.setOrderId(getIntent().getStringExtra(ORDER_ID));
        // The same order id extra is used for both the order id and the source id.
        viewModel.setSourceId(getIntent().getStringExtra(ORDER_ID));
        viewModel.setSplitOrder(getIntent().getBooleanExtra(SPLIT_ORDER, false));

        statusLayout = findViewById(R.id.statusLayout);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CouponItemAdapter();
        adapter.setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A position outside the current item list gets span 0, so a stale position asks
                // for no width.
                if (position < 0 || position >= viewModel.getItems().size()) {
                    return 0;
                }

                // ProductInfo items take one of the two spans and so sit two per row; e.g. header,
                // banner, product, product gives row sizes 2, 2, then 1+1.
                if (viewModel.getItems().get(position) instanceof ProductInfo) {
                    return 1;
                }

                return 2;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        configureItemDecoration();

        // OrderPageData items are drawn by the result header, and its callbacks hold the screen's
        // navigation.
        adapter.registerProvider(OrderPageData.class, new PayResultHeaderAdapter(new PayResultHeaderAdapter.PayResultListener() {
            @Override
            public void onBackHome() {
                Router.getInstance().buildHome().navigate(CouponPaySuccessActivity.this);
                finish();
            }

            @Override
            public void onViewOrder() {
                OrderActivityInfo activityInfo = viewModel.getActivityInfo();
                // Only activity type 9 orders go to the order list (when split) or to the coupon
                // bag detail; all other orders, including a null activity info, open
                // CouponBuyerOrderDetailActivity.
                if (activityInfo != null && activityInfo.getActivityType() == 9) {
                    if (viewModel.isSplitOrder()) {
                        Router.getInstance().buildOrderList(5).navigate(CouponPaySuccessActivity.this);
                    } else {
                        Router2.from(CouponPaySuccessActivity.this)
                                .putString(ORDER_ID, viewModel.getOrderId())
                                .go("dj://app/coupon/bag/detail");
                    }
                } else {
                    openOrderDetail(viewModel.getOrderId());
                }
                // The result screen closes after any of the three routes.
                finish();
            }

            @Override
            public void onUseCoupon(int type, String addr) {
                Router.getInstance().buildByAddr(type, addr).navigate(CouponPaySuccessActivity.this);
            }

            @Override
            public void onSelectGoods(long uid) {
                Router2.from(CouponPaySuccessActivity.this)
                        .putLong("uid", uid)
                        .putInt("subTabIndex", 1)
                        .go("dj://app/user/homepage");
            }
        }));

        adapter.registerProvider(BannerList.class, new BannerAdapter(new BannerAdapter.BannerClickListener() {
            @Override
            public void onBannerClick(BannerList.BannerItem item) {
                Router.getInstance().buildByAddr(item.getAddrType(), item.getAddr()).navigate(CouponPaySuccessActivity.this);
            }
        }));

        // The adapter already has load-more turned off, so this helper is only wired to the grid's
        // recycler and layout manager.
        gridHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);

        // Status 3 is set while the first request runs, and the observers in bindData later change
        // it to 1 or 2.
        viewModel.refresh();
        statusLayout.setStatus(3);
    }

    private void configureItemDecoration() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // getChildAdapterPosition returns -1 (NO_POSITION) for a view that is being
                // removed, and the range check leaves that view with the offsets already set by
                // super.
                int position = parent.getChildAdapterPosition(view);
                if(position < 0 || position >= viewModel.getItems().size()) {
                    return;
                }

                outRect.bottom = DensityUtils.dp2px(10);
                outRect.right = DensityUtils.dp2px(0);
                outRect.left = 0;
                outRect.top = 0;

                if(viewModel.getItems().get(position) instanceof ProductInfo) {

                    // products are laid out in two columns, counted from the first product item
                    boolean leftCell = ((position - viewModel.getProductStartIndex()) % 2 == 0);
                    // Even offsets from the first product are left cells: with start index 2,
                    // position 2 gets 10dp left and 3dp right, and position 3 gets 3dp left and
                    // 10dp right, which leaves a 6dp gap between columns.
                    if(leftCell) {
                        outRect.left = DensityUtils.dp2px(10);
                        outRect.right = DensityUtils.dp2px(3);
                    } else {
                        outRect.left = DensityUtils.dp2px(3);
                        outRect.right = DensityUtils.dp2px(10);
                    }
                    outRect.bottom = DensityUtils.dp2px(7);

                } else {
                    // Full-width items get only a 10dp bottom gap, while product cards get 7dp.
                    outRect.bottom = DensityUtils.dp2px(10);
                    outRect.right = DensityUtils.dp2px(0);
                    outRect.left = 0;
                }
            }
        });
    }

    private void openOrderDetail(String orderId) {
        Intent intent = new Intent(this, CouponBuyerOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown held by the view model when the activity is destroyed.
        viewModel.cancelCountdown();
    }

    @Override
    protected void initViewEvents() {
        // The error view reloads through the same refresh call that initViews uses.
        statusLayout.setErrorClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        viewModel.refresh();
    }

    /**
     * Needs the activity's viewModel field, so it is an inner class and not a static one.
     */
    class CouponItemAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            return viewModel.getItems().get(position);
        }

        @Override
        public int getDataCount() {
            return viewModel.getItems().size();
        }
    }
}

/*
 * Lists an order's service-fee details: it reads the "orderId" extra, asks OrderTrackingViewModel
 * to load them, and on success stores the OrderCharge2 result and refreshes a RecyclerView. The
 * inner adapter shows the charge object as a header row followed by one row per coupon, each type
 * drawn by its registered provider; a failed result only toasts the error message.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.adapter.CouponChargeHeaderAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.CouponChargeItemAdapter;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderTrackingViewModel;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCharge2;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCoupon;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

public class CouponOrderChargeActivity extends BaseActivity {
    private OrderTrackingViewModel viewModel;
    /**
     * Shared by the observer and the adapter; null until the first successful result, so the list
     * is empty until then.
     */
    private OrderCharge2 chargeData;
    private ChargeAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Replaced by the intent extra, which may be null if absent.
     */
    private String orderId = "";

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(OrderTrackingViewModel.class);

        viewModel.getResult().observe(this, new NonNullObserver<Result2<OrderCharge2>>() {
            @Override
            public void onValue(Result2<OrderCharge2> orderChargeResult) {
                LoadingDialog.dismiss();
                if (orderChargeResult.success) {
                    chargeData = orderChargeResult.data;
                    // The whole list is refreshed since header and every coupon row come from the
                    // new object.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(CouponOrderChargeActivity.this, orderChargeResult.error.message);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.order_activity_coupon_order_charge);
        setToolbarTitle("订单服务费详情");
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new ChargeAdapter();
        // Load more is off because all rows arrive in one result.
        adapter.setLoadMoreEnabled(false);

        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // Providers are chosen by item class: the header row returns OrderCharge2 and the
        // remaining rows OrderCoupon.
        adapter.registerProvider(OrderCharge2.class, new CouponChargeHeaderAdapter());
        adapter.registerProvider(OrderCoupon.class, new CouponChargeItemAdapter());

        // Loading starts only with an intent present; the observer dismisses the dialog.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
            LoadingDialog.show3(this);
            viewModel.loadRemark(orderId);
        }
    }

    @Override
    protected void initViewEvents() {

    }

    class ChargeAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            // Position 0 is the header and position n maps to coupon n minus 1; with two coupons,
            // positions 1 and 2 return coupons 0 and 1.
            if (chargeData != null) {
                if (position == 0) {
                    return chargeData;
                }
                return chargeData.getCoupons().get(position - 1);
            }

            return null;
        }

        @Override
        public int getDataCount() {
            // One row more than the coupon count to hold the header; zero rows before data
            // arrives.
            if (chargeData != null) {
                return chargeData.getCoupons().size() + 1;
            }
            return 0;
        }
    }
}

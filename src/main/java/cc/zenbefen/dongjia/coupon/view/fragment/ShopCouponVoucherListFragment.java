/*
 * Loads one shop's vouchers through CouponListViewModel3 and lists them in a RecyclerView whose
 * adapter reads straight from the view model's list, so every refresh is a notifyDataSetChanged on
 * that list. observeData creates the view model and its observer. initViews then registers item
 * providers, hands the shop id and coupon ids to the view model and starts the first load, so
 * observeData has to run first. Each result switches the StatusLayout, and a click on its error
 * view reloads. A voucher's use button is reported through VoucherSelectListener, and its buy
 * button opens a route built from the coupon id.
 */
package cc.zenbefen.dongjia.coupon.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.coupon.datamodel.CouponGroup;
import cc.zenbefen.dongjia.coupon.datamodel.EmptyCouponData;
import cc.zenbefen.dongjia.coupon.view.adapter.VoucherAdapter;
import cc.zenbefen.dongjia.coupon.view.adapter.VoucherHeaderAdapter;
import cc.zenbefen.dongjia.coupon.view.adapter.VoucherTitleAdapter;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponListViewModel3;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

public class ShopCouponVoucherListFragment extends BaseFragmentX {
    private RecyclerView recyclerView;
    private CouponListAdapter adapter;
    private CouponListViewModel3 viewModel;
    private StatusLayout statusLayout;
    private long shopId;
    private int[] couponIds;

    private VoucherSelectListener listener;

    public ShopCouponVoucherListFragment() {
    }

    /**
     * The values are kept in the arguments, so a re-created list loads the same coupons.
     */
    public ShopCouponVoucherListFragment(long shopId, int[] couponIds) {
        Bundle args = new Bundle();
        args.putLong("shopId", shopId);
        args.putIntArray("couponIds", couponIds);
        setArguments(args);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        shopId = arguments.getLong("shopId");
        couponIds = arguments.getIntArray("couponIds");
    }

    @Override
    protected void observeData(ViewModelProvider provider) {
        // A new instance is made on each call; the observer below, the item decoration and every
        // adapter method use this field.
        viewModel = new CouponListViewModel3();
        viewModel.getCouponsResult().observeNonNull(this, new NonNullObserver<Result2<CouponGroup>>() {
            @Override
            public void onValue(Result2<CouponGroup> result) {
                // A successful result with an empty list shows status 2 with the empty-list
                // message; a non-empty one shows status 1.
                if (result.success) {
                    adapter.notifyDataSetChanged();

                    if (viewModel.getCoupons().size() == 0) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("优惠券抢光了，下次早点来哦~");
                    } else {
                        statusLayout.setStatus(1);
                    }
                } else {
                    // A failure with error code 0 is shown the same way as an empty list; any
                    // other code only toasts its message and leaves the status as it was.
                    if (result.error.code == 0) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("优惠券抢光了，下次早点来哦~");
                    } else {
                        ToastUtils.showToast(getContext(), result.error.message);
                    }
                }
            }
        });
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new CouponListAdapter();
        adapter.setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView rv, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, rv, state);
                // Views not bound to an adapter position report -1, which the check below skips.
                int position = rv.getChildAdapterPosition(view);
                // Reset first so only the last row gets extra space. For example, with 5 items
                // only position 4 gets a bottom offset of 130 dp, converted to pixels.
                outRect.bottom = 0;
                if (position >= 0) {
                    if (position == viewModel.getCoupons().size() - 1) {
                        outRect.bottom = DensityUtils.dpToPx(130.0F);
                    }
                }
            }
        });

        statusLayout = view.findViewById(R.id.statusLayout);
        // Providers are picked by item class, so the view model's list can mix Coupon rows,
        // EmptyCouponData headers and String titles.
        adapter.registerProvider(Coupon.class, new VoucherAdapter(new VoucherAdapter.OnVoucherClickListener() {
            @Override
            public void onUseClick(Coupon coupon) {
                if (listener != null) {
                    listener.onVoucherSelected(coupon);
                }
            }

            @Override
            public void onBuyClick(Coupon coupon) {
                EventTracker.create().trackClick("popup_buy_immediately").send();
                // The coupon id, turned into a string, is used as the route path.
                Router.getInstance().openPath(String.valueOf(coupon.getCouponId())).from(getHostActivity());
            }
        }));
        adapter.registerProvider(EmptyCouponData.class, new VoucherHeaderAdapter());
        adapter.registerProvider(String.class, new VoucherTitleAdapter());
        viewModel.setShopId(shopId);
        viewModel.setCouponIds(couponIds);
        // Set before the request so the status shows from the start; the retry handler below
        // repeats the same two steps.
        statusLayout.setStatus(3);
        viewModel.loadCoupons();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        statusLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusLayout.setStatus(3);
                viewModel.loadCoupons();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_fragment_shop_voucher_list;
    }

    public void setListener(VoucherSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Holds no data of its own: position and count come from the view model's current list each
     * time.
     */
    class CouponListAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            return viewModel.getCoupons().get(position);
        }

        @Override
        public int getDataCount() {
            return viewModel.getCoupons().size();
        }
    }

    public interface VoucherSelectListener {
        void onVoucherSelected(Coupon coupon);
    }
}

/*
 * Shows a shop's discount coupons for one seller and activity, and lets the user receive one after
 * logging in. The list lives in DiscountViewModel; the adapter reads items and count straight from
 * viewModel.getCoupons(), so results only call notifyDataSetChanged, and a StatusLayout shows
 * loading, empty or error. A receive click is tracked, goes through the login service, then calls
 * viewModel.receiveCoupon. Its result toasts how many more can be received and tells the optional
 * OnCouponReceivedListener.
 */
package cc.zenbefen.dongjia.coupon.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.coupon.view.adapter.DiscountCouponAdapter;
import cc.zenbefen.dongjia.coupon.viewmodel.DiscountViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import java.util.List;

public class ShopCouponDiscountListFragment extends BaseFragmentX
{

    private long sellerId;
    private long activityId;
    private int couponStatus;
    /**
     * Coupon types passed to every loadCoupons call; this is null when the argument was never set.
     */
    private int[] filterTypes;
    private DiscountViewModel viewModel;
    private CouponDiscountAdapter adapter;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;
    /**
     * Set by the host through setListener; when null, nobody is told about a receive.
     */
    private OnCouponReceivedListener listener;

    /**
     * Needed when the system re-creates the fragment; the values then come back through the saved
     * arguments.
     */
    public ShopCouponDiscountListFragment()
    {
    }

    /**
     * The values are kept in the arguments, so a re-created list loads the same coupons.
     */
    public ShopCouponDiscountListFragment(long sellerId, long activityId, int couponStatus, int[] couponTypes)
    {
        Bundle args = new Bundle();
        args.putLong("sellerId", sellerId);
        args.putLong("activityId", activityId);
        args.putInt("couponStatus", couponStatus);
        args.putIntArray("couponTypes", couponTypes);
        setArguments(args);
    }

    @Override
    protected void readArguments(Bundle arguments)
    {
        // Missing keys read as 0, or null for the type array.
        sellerId = arguments.getLong("sellerId");
        activityId = arguments.getLong("activityId");
        couponStatus = arguments.getInt("couponStatus");
        filterTypes = arguments.getIntArray("couponTypes");
    }

    @Override
    protected void observeViewModel(ViewModelProvider provider)
    {
        viewModel = provider.get(DiscountViewModel.class);
        viewModel.getCouponsLiveData().observeNonNull(this, new NonNullObserver<Result2<List<Coupon>>>()
        {
            @Override
            public void onValue(@NonNull Result2<List<Coupon>> result)
            {
                if (result.success)
                {
                    adapter.notifyDataSetChanged();


                    // An empty result is shown as the error state with a sold-out message, which
                    // is the same state the retry click in setupListeners is attached to.
                    if (viewModel.getCoupons().size() == 0)
                    {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("优惠券抢光了，下次早点来哦~");
                    }
                    else
                    {
                        statusLayout.setStatus(1);
                    }
                }
                else
                {
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage(result.error.message);
                }
            }
        });

        viewModel.getReceiveLiveData().observeNonNull(this, new NonNullObserver<Result2<CouponKeepStatus>>()
        {
            @Override
            public void onValue(@NonNull Result2<CouponKeepStatus> result)
            {
                LoadingDialog.dismiss();
                if (result.success)
                {
                    // For example, a remaining count of 2 appends that number to the success text,
                    // while 0 or less keeps the plain success text.
                    int num = result.data.getRemainReceiveNum();
                    String message = "领取成功";
                    if (num > 0)
                    {
                        message = "领取成功, 还能领取" + num + "张";
                    }
                    ToastUtils.showToast(getContext(), message);

                    // Redraws rows from the ViewModel's list; nothing is reloaded.
                    adapter.notifyDataSetChanged();

                    if (listener != null)
                    {
                        listener.onCouponReceived();
                    }
                }
                else
                {
                    Toast.makeText(getContext(), result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initViews(View container)
    {
        recyclerView = container.findViewById(R.id.recyclerView);
        statusLayout = container.findViewById(R.id.statusLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CouponDiscountAdapter();
        adapter.setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives -1 for a view that no longer has an adapter position; such views get no
                // extra offset.
                int position = parent.getChildAdapterPosition(view);
                outRect.bottom = 0;
                if (position < 0)
                {
                    return;
                }
                // Only the last coupon gets 130dp of space below it, for example position 4 when
                // there are 5 coupons; every other row keeps a bottom of 0.
                if (position == viewModel.getCoupons().size() - 1)
                {
                    outRect.bottom = DensityUtils.dpToPx(130);
                }
            }
        });

        // The click is tracked before login, and the coupon is only requested once the login
        // callback runs.
        adapter.registerProvider(Coupon.class, new DiscountCouponAdapter(new DiscountCouponAdapter.OnReceiveClickListener()
        {
            @Override
            public void onReceiveClick(View receiveView, Coupon coupon)
            {
                EventTracker.create()
                        .trackClick("getCouponPop")
                        .addProperty("couponId", coupon.getCouponId())
                        .addProperty("couponType", coupon.getPlatformType())
                        .send();

                ServiceFactory.create(LoginService.class)
                        .login(getActivity(), new Callback2()
                        {
                            @Override
                            public void callback(Object o)
                            {
                                // The callback casts its argument to Bundle, which onLoginSuccess
                                // then ignores.
                                onLoginSuccess((Bundle) o);
                            }

                            public void onLoginSuccess(Bundle bundle)
                            {
                                LoadingDialog.show3(getContext());
                                viewModel.receiveCoupon(coupon);
                            }
                        }, null, null);
            }
        }));

        // Starts in the loading state; the coupons observer replaces it with content or an error.
        statusLayout.setStatus(3);
        viewModel.loadCoupons(sellerId, activityId, 0, couponStatus, filterTypes);
    }

    @Override
    protected void setupListeners()
    {
        super.setupListeners();
        statusLayout.setErrorClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                statusLayout.setStatus(3);
                // Retry shows loading again and repeats exactly the first request.
                viewModel.loadCoupons(sellerId, activityId, 0, couponStatus, filterTypes);
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.coupon_fragment_shop_discount_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Keeps no list of its own: each call reads from viewModel, so viewModel must already be set,
     * as initViews already requires.
     */
    class CouponDiscountAdapter extends MultiTypeAdapter
    {
        @Override
        public Object getItem(int index)
        {
            return viewModel.getCoupons().get(index);
        }

        @Override
        public int getDataCount()
        {
            return viewModel.getCoupons().size();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the notification.
     */
    public void setListener(OnCouponReceivedListener listener)
    {
        this.listener = listener;
    }

    public interface OnCouponReceivedListener
    {
        void onCouponReceived();
    }
}

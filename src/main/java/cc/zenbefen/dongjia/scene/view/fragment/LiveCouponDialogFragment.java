/*
 * Lists coupons for a live session and lets the user claim them. It finds the live fragment by its
 * tag and shares that fragment's PureLiveViewModel. claimCoupons, called with the coupon beans
 * from the arguments, fills relatedItems, and the observer passes that list to the adapter. When
 * the user taps collect, requestLiveCoupon runs and that row's keepReceived flag is updated. If
 * login is needed, the coupon is remembered after login and the list is reloaded; when the new
 * list arrives, the remembered coupon is found by id and rule id and requested automatically. The
 * panel is a bottom sheet in portrait and a side panel otherwise.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.base.BaseLiveDialogFragment;
import cc.zenbefen.dongjia.scene.datamodel.Coupon;
import cc.zenbefen.dongjia.scene.datamodel.LinkedCouponBean;
import cc.zenbefen.dongjia.scene.view.adapter.CouponAdapter;
import cc.zenbefen.dongjia.scene.viewmodel.PureLiveViewModel;

import java.util.ArrayList;
import java.util.List;

public class LiveCouponDialogFragment extends BaseLiveDialogFragment {
    private static final String KEY_COUPON_IDS = "key_coupon_ids";

    private ConstraintLayout contentLayout;
    private Button backButton;

    private RecyclerView recyclerView;

    private CouponAdapter adapter;
    private PureLiveViewModel viewModel;

    /**
     * Filled from the arguments and passed unchanged to claimCoupons, both on the first load and
     * on each reload after login.
     */
    private List<LinkedCouponBean> coupons;
    /**
     * Holds only the id and rule id of a coupon chosen before login. A non-null value tells the
     * next list load to request that coupon. onCouponReceived clears it.
     */
    private Coupon selectedCoupon;

    public LiveCouponDialogFragment() {}

    /**
     * putParcelableArrayList stores the list in the arguments, and initArguments reads it back
     * under the same key.
     */
    public static LiveCouponDialogFragment newInstance(ArrayList<LinkedCouponBean> coupons) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_COUPON_IDS, coupons);
        LiveCouponDialogFragment dialogFragment = new LiveCouponDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            coupons = arguments.getParcelableArrayList(KEY_COUPON_IDS);
        }
    }

    @Override
    protected void initFragmentViewModel(ViewModelProvider fragmentModelProvider) {
        // The view model is taken from the live fragment found by its simple class name as tag, so
        // this dialog and that fragment share one instance. The lookup is skipped while the
        // activity is finishing.
        Fragment fragment = null;
        if (getActivity() != null && !getActivity().isFinishing()) {
            fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(PureLiveFragment.class.getSimpleName());
        }

        if (fragment == null) {
            // Without the live fragment there is no view model to use, so the dialog closes. The
            // state-loss variant lets this run even after the host state has been saved.
            dismissAllowingStateLoss();
            return;
        }

        viewModel = new ViewModelProvider(fragment).get(PureLiveViewModel.class);
        viewModel.relatedItems.observe(this, new NonNullObserver<Result2<List<Coupon>>>() {
            @Override
            public void onValue(@NonNull Result2<List<Coupon>> data) {
                // A successful response with an empty list goes down the same path as a failure: a
                // toast, then the dialog closes.
                if (data.success && !data.data.isEmpty()) {
                    adapter.setCoupons(data.data);
                    adapter.notifyDataSetChanged();

                    if (selectedCoupon != null) {
                        // If the remembered coupon is not in the new list, indexOfCoupon returns
                        // -1 and requestCoupon returns without making a request.
                        int selectedIndex = indexOfCoupon(selectedCoupon, data.data);
                        requestCoupon(selectedIndex, selectedCoupon);
                    }
                } else {
                    Toast.makeText(getHostActivity(), data.error.message, Toast.LENGTH_SHORT).show();
                    dismissAllowingStateLoss();
                }
            }
        });

        // Starts the first load; the result arrives through the relatedItems observer above.
        viewModel.claimCoupons(this.coupons);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_dialog_fragment_coupon;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackCouponView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Sets the shared view model's first-tip flag to true before the dismiss goes on.
        viewModel.getShowFirstTip().setValue(true);
        super.onDismiss(dialog);
    }

    @Override
    protected void initViews(View container) {
        contentLayout = container.findViewById(R.id.layoutContent);
        backButton = container.findViewById(R.id.btn_back);

        recyclerView = container.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Portrait gets a drawable background and 10 dp of top padding. Otherwise the background
        // is black with 0x99 alpha, about 60% opaque.
        if (isPortrait()) {
            contentLayout.setBackgroundResource(R.drawable.scene_bg_live_coupon);
            contentLayout.setPadding(0, DensityUtils.dp2px(10.0F), 0, 0);
        } else {
            contentLayout.setBackgroundColor(0x99000000);
        }

        backButton.setOnClickListener(this::onBackClicked);

        adapter.setListener(new CouponAdapter.CouponListener() {
            @Override
            public void onLoginRequired(int position, Coupon coupon) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // requireLogin runs the callback once the user is logged in. collectCoupon
                    // does not request the coupon itself; it reloads the list, and the observer
                    // makes the request.
                    LoginGuard.create(getActivity()).requireLogin(() -> collectCoupon(coupon));
                }
            }

            private void collectCoupon(Coupon coupon) {
                // Only the id and rule id are copied, because those are the two fields
                // indexOfCoupon compares.
                selectedCoupon = new Coupon();
                selectedCoupon.setCouponId(coupon.getCouponId());
                selectedCoupon.setCouponRuleId(coupon.getCouponRuleId());

                viewModel.claimCoupons(coupons);
            }

            @Override
            public void onCollectCoupon(int position, Coupon data) {
                requestCoupon(position, data);
            }
        });
    }

    private void onBackClicked(View back) {
        dismissAllowingStateLoss();
    }

    @Override
    protected int getGravity() {
        // In portrait the panel is full screen width and 580 dp tall at the bottom. Otherwise it
        // is 420 dp wide and full screen height at the end edge.
        return isPortrait() ? Gravity.BOTTOM : Gravity.END;
    }

    @Override
    protected int getWidth() {
        return isPortrait() ? ScreenUtil.getScreenWidth() : DensityUtils.dp2px(420.0F);
    }

    @Override
    protected int getHeight() {
        return isPortrait() ? DensityUtils.dp2px(580.0F) : ScreenUtil.getScreenHeight();
    }

    private void requestCoupon(int position, Coupon coupon) {
        // A negative position, such as the -1 from indexOfCoupon, means no row matched, so no
        // request is made.
        if (position < 0) {
            return;
        }

        trackCouponClick(coupon.getCouponId());
        // The position captured here is the row onCouponReceived updates when the response
        // arrives.
        viewModel.requestLiveCoupon(coupon.getCouponId(), coupon.getCouponRuleId(), data -> onCouponReceived(position, data));
    }

    private void onCouponReceived(int position, Result2 data) {
        // The pending selection is cleared whatever the outcome, so a later reload does not
        // request the same coupon again.
        if (selectedCoupon != null) {
            selectedCoupon = null;
        }

        // keepReceived becomes false on success and for error code 100070311, and true for any
        // other error. After this the row is redrawn.
        if (data.success) {
            adapter.getCoupons().get(position).setKeepReceived(false);
            Toast.makeText(getHostActivity(), "领取成功", Toast.LENGTH_SHORT).show();
        } else {
            if (data.error.code == 100070311) {
                adapter.getCoupons().get(position).setKeepReceived(false);
                Toast.makeText(getHostActivity(), data.error.message, Toast.LENGTH_SHORT).show();
            } else {
                adapter.getCoupons().get(position).setKeepReceived(true);
                Toast.makeText(getHostActivity(), data.error.message, Toast.LENGTH_SHORT).show();
            }
        }

        adapter.notifyItemChanged(position);
    }

    private boolean isPortrait() {
        // Uses the host activity's requested orientation, not its current configuration. Any value
        // other than SCREEN_ORIENTATION_PORTRAIT, including unspecified, gives the non-portrait
        // layout.
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private int indexOfCoupon(Coupon coupon, List<Coupon> data) {
        if (EmptyUtils.isNotEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                Coupon item = data.get(i);
                // A row matches only when both the coupon id and the rule id agree, and the first
                // match is used. An empty or null list returns -1.
                if (coupon.getCouponId().equals(item.getCouponId())
                        && coupon.getCouponRuleId() == item.getCouponRuleId()) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Sent before every coupon request, including the automatic one after login.
     */
    private void trackCouponClick(String couponId) {
        EventTracker.create()
                .setPageName("click_coupon_item")
                .addProperty("coupon_id", couponId)
                .send();
    }

    /**
     * Sent from onResume, so it fires each time the dialog resumes, not just the first time.
     */
    private void trackCouponView() {
        EventTracker.create()
                .setPageName("view_coupon")
                .send();
    }
}

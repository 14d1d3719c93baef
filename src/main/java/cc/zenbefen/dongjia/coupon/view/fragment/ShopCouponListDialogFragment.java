/*
 * Shows a shop's coupons in a bottom dialog with two tabs on a ViewPager: a discount-coupon list
 * and a voucher list, both built from the shop id and coupon ids kept in the fragment arguments.
 * readArguments fills the fields, and initViews builds the two child fragments and the pager.
 * bindListeners then wires listeners onto those same fragments and views, so it depends on
 * initViews having run. Events from the children go to an optional SelectionListener; without one,
 * choosing a voucher just closes the dialog. onResume sizes the window to full width and four
 * fifths of the screen height, pinned to the bottom.
 */
package cc.zenbefen.dongjia.coupon.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseBottomDialogFragment;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

public class ShopCouponListDialogFragment extends BaseBottomDialogFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView closeButton;
    private View myCouponView;
    private long shopId;
    private long activityId;
    private int scene;
    private ShopCouponDiscountListFragment discountFragment;
    private ShopCouponVoucherListFragment voucherFragment;

    /**
     * Optional, and read at event time, so it may be set before or after the views are built. When
     * it is null, a chosen voucher dismisses the dialog and a received discount coupon is ignored.
     */
    private SelectionListener listener;
    /**
     * Pager index to open on: 0 is the discount list and 1 is the voucher list, matching the
     * adapter's positions.
     */
    private int initialTab = 0;
    private int[] couponIds;

    /**
     * The framework re-creates fragments through this no-argument constructor and restores the
     * saved arguments, which readArguments then reads back.
     */
    public ShopCouponListDialogFragment() {
    }

    /**
     * The arguments are kept in a Bundle, so a re-created dialog shows the same coupons and tab.
     */
    public ShopCouponListDialogFragment(long shopId, long activityId, int scene, int[] couponIds, int initialTab) {
        Bundle args = new Bundle();
        args.putLong("shopId", shopId);
        args.putLong("activityId", activityId);
        args.putInt("scene", scene);
        args.putIntArray("couponIds", couponIds);
        args.putInt("initialTab", initialTab);
        setArguments(args);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Missing keys give 0 for the numbers and null for couponIds, which is passed on unchanged
        // to both child lists.
        shopId = arguments.getLong("shopId");
        activityId = arguments.getLong("activityId");
        scene = arguments.getInt("scene");
        couponIds = arguments.getIntArray("couponIds");
        initialTab = arguments.getInt("initialTab");
    }

    public static ShopCouponListDialogFragment newInstance(long shopId, long activityId, int scene, int[] couponIds, int initialTab) {
        return new ShopCouponListDialogFragment(shopId, activityId, scene, couponIds, initialTab);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_dialog_list_shop, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is only there once the dialog exists, so sizing is skipped otherwise.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        // The height uses integer math with the multiply first: a 2001-pixel screen gives 8004 / 5
        // = 1600 pixels.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight() * 4 / 5);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initViews(View view) {
        // Back presses and outside touches no longer close the dialog; it closes through the close
        // button or, with no listener set, through a chosen voucher.
        setCancelable(false);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        discountFragment = new ShopCouponDiscountListFragment(shopId, activityId, scene, couponIds);
        voucherFragment = new ShopCouponVoucherListFragment(shopId, couponIds);
        // With this behavior only the page on screen is resumed; the other page's fragment stays
        // at most started.
        CouponPagerAdapter pagerAdapter = new CouponPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // There are only two pages, so a limit of 2 keeps both child fragments attached while
        // switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Set after setupWithViewPager so the tab strip follows the starting page.
        viewPager.setCurrentItem(initialTab);

        myCouponView = view.findViewById(R.id.layoutMyCoupon);
        closeButton = view.findViewById(R.id.iv_close);
    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //屏蔽我的页面
        myCouponView.setVisibility(View.GONE);
        // The click route stays wired, but it only matters if the view is made visible again.
        myCouponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() != null) {
                    Router2.from(getActivity()).go("dj://app/coupon/list");
                }
            }
        });

        voucherFragment.setListener(new ShopCouponVoucherListFragment.VoucherSelectListener() {
            @Override
            public void onVoucherSelected(Coupon coupon) {
                // With a listener the dialog stays open unless the listener closes it. Without
                // one, dismissAllowingStateLoss avoids the exception a plain dismiss throws after
                // state has been saved.
                if (listener != null) {
                    listener.onVoucherSelected(coupon);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        discountFragment.setListener(new ShopCouponDiscountListFragment.OnCouponReceivedListener() {
            @Override
            public void onCouponReceived() {
                if (listener != null) {
                    listener.onDiscountSelected();
                }
            }
        });
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setupViewModel(ViewModelProvider provider) {

    }

    /**
     * Hands out the two fragments built in initViews, so each position always maps to the same
     * instance.
     */
    private class CouponPagerAdapter extends FragmentPagerAdapter {

        public CouponPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return discountFragment;
            }

            if (position == 1) {
                return voucherFragment;
            }

            return null;
        }

        @Override
        public int getCount() {
            // Must match the positions handled by getItem and getPageTitle.
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "满减券";
            }
            if (position == 1) {
                return "抵扣券";
            }

            return null;
        }
    }

    /**
     * The older seller homepage's form: the shop's coupons of the given platforms, opened on the
     * given tab.
     */
    public static ShopCouponListDialogFragment newInstance(long shopId, Integer[] platforms, int initialTab) {
        // A null array becomes an empty one; each element is unboxed, so none may be null.
        int[] ids = new int[platforms == null ? 0 : platforms.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = platforms[i];
        }
        // Activity id and scene are both passed as 0 in this form.
        return new ShopCouponListDialogFragment(shopId, 0, 0, ids, initialTab);
    }

    /**
     * The older listener: a chosen voucher comes as a CouponModel; a received discount coupon is
     * not reported to it.
     */
    public void setOnCouponSelectListener(final OnCouponSelectListener couponListener) {
        setListener(new SelectionListener() {
            @Override
            public void onVoucherSelected(Coupon coupon) {
                // The Coupon is copied into a CouponModel through a JSON round trip, so fields
                // carry over by matching JSON name and any field without a counterpart is dropped.
                com.google.gson.Gson gson = new com.google.gson.Gson();
                couponListener.onCouponSelected(gson.fromJson(gson.toJson(coupon),
                        cc.zenbefen.dongjia.coupon.datamodel.CouponModel.class));
            }

            @Override
            public void onDiscountSelected() {
            }
        });
    }

    public interface OnCouponSelectListener {
        void onCouponSelected(cc.zenbefen.dongjia.coupon.datamodel.CouponModel coupon);

        void onCancel();
    }

    public interface SelectionListener {
        void onVoucherSelected(Coupon coupon);

        void onDiscountSelected();
    }
}

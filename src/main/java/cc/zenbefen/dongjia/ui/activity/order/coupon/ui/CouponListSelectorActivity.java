/*
 * Shows an order's coupons in two tabs, available and unavailable, and lets the pages hand the
 * chosen coupon back to the caller. initViews reads the craftsman id, the preselected coupon id
 * and one of two request lists from the intent, shows a loading dialog and asks CouponService for
 * coupons. Whichever callback fires builds both pages through setupTabs and dismisses the dialog.
 * Each page is a CouponSelectorListFragment that gets its index, the preselected id and its list
 * in a Bundle, and the pages set the activity result themselves. The Rx subscriptions live in one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package cc.zenbefen.dongjia.ui.activity.order.coupon.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.UrlNavigator;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.network.ApiUrls;
import cc.zenbefen.dongjia.network.service.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponParam;
import cc.zenbefen.dongjia.coupon.datamodel.StoreOrderItem;
import cc.zenbefen.dongjia.tradeline.datamodel.CouponData;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/order/coupoun/listselector")
public class CouponListSelectorActivity extends BaseActivity {

    /**
     * Keys shared with CouponSelectorListFragment. KEY_CRAFTS_COUPON is read from the incoming
     * intent, put in the page arguments and written into the result, so changing its value affects
     * all three uses.
     */
    public static final String KEY_COUPON_ITEM = "item";
    public static final String KEY_COUPON_LIST = "coupon_list";
    public static final String KEY_COUPON_ORDER_LIST = "order";
    public static final String KEY_CRAFTS_MAN_ID = "id";
    public static final String KEY_CRAFTS_COUPON = "coupon_id";
    public static final String KEY_COUPON_MESSAGE = "message";
    public static final String KEY_COUPON_AMOUNT = "amount";
    public static final String KEY_COUPON_LIMIT_AMOUNT = "limit_amount";
    public static final String KEY_INDEX = "index";

    /**
     * Page list that CouponPagerAdapter holds by reference. setupTabs adds the available page
     * first and the unavailable page second, which is the order the tabs appear in.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CouponPagerAdapter pagerAdapter;
    private CouponService couponService;
    private CompositeDisposable disposables;
    private ArrayList<CouponParam> couponParams;
    private ArrayList<StoreOrderItem> orderItems;
    private long craftsmanId;
    /**
     * Preselected coupon id from the intent, 0 when the extra is absent. It is passed unchanged to
     * both pages, and each page's binder gets it as the selected id.
     */
    private long couponId;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_couponlist_choose);

        findViewById(R.id.btn_left).setOnClickListener(v -> onBackClicked(v));

        TextView titleTv = findViewById(R.id.title);
        titleTv.setText(R.string.pick_coupon_title);

        findViewById(R.id.btn_right).setOnClickListener(v -> onShareClicked(v));

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);

        // Missing numeric extras default to 0. The two list extras are cast from Serializable and
        // are null when absent.
        craftsmanId = getIntent().getLongExtra(KEY_CRAFTS_MAN_ID, 0L);
        couponId = getIntent().getLongExtra(KEY_CRAFTS_COUPON, 0L);
        couponParams = (ArrayList<CouponParam>) getIntent().getSerializableExtra(KEY_COUPON_ITEM);
        orderItems = (ArrayList<StoreOrderItem>) getIntent().getSerializableExtra(KEY_COUPON_ORDER_LIST);

        // The service is created with the composite so that onDestroy can dispose what it holds.
        // This has to happen before either load call.
        disposables = new CompositeDisposable();
        couponService = CouponService.create(disposables);

        // The item list takes precedence over the order list. When neither extra is present, no
        // request runs, no dialog is shown and the pager never gets an adapter.
        if(couponParams != null){
            LoadingDialog.show3(this);
            couponService.loadCoupons(couponParams, craftsmanId, this::onCouponListResult);
        } else if(orderItems != null){
            LoadingDialog.show3(this);
            couponService.loadOrderCoupons(orderItems , this::onOrderCouponResult);
        }

    }

    @Override
    protected void initViewEvents() {
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the subscriptions added to the composite, so responses that arrive
        // late no longer reach this activity's callbacks.
        if (disposables != null)
            disposables.clear();
        super.onDestroy();
    }

    private void onBackClicked(View v){
        VdsAgent.lambdaOnClick(v);
        finish();
    }

    /**
     * Opens the coupon help URL from ApiUrls through UrlNavigator.
     */
    private void onShareClicked(View v){
        VdsAgent.lambdaOnClick(v);
        UrlNavigator share = new UrlNavigator(this);
        share.open(ApiUrls.couponHelpUrl());
    }

    /**
     * Tabs are built before the success check, so a failed request still shows two pages built
     * from whatever data came back, together with the error toast.
     */
    private void onCouponListResult(Result2<CouponData> result){
        setupTabs(result.data);

        if (!result.success) {
            ToastUtils.showToast(this, result.error.message);
        }
        LoadingDialog.dismiss();
    }

    /**
     * Handles the order-based request the same way onCouponListResult handles the item-based one.
     */
    private void onOrderCouponResult(Result2<CouponData> result){
        setupTabs(result.data);
        if (!result.success) {
            ToastUtils.showToast(this, result.error.message);
        }
        LoadingDialog.dismiss();
    }

    /**
     * Builds both pages and their titles, then attaches the adapter and links the tab bar. Null
     * data leaves both lists empty, so each page then shows its empty notice.
     */
    private void setupTabs(CouponData data) {
        List<CouponData.CouponItem> availableCoupons = new ArrayList<>(0);
        List<CouponData.CouponItem> unavailableCoupons = new ArrayList<>(0);
        if (data != null) {
            availableCoupons = data.getAvailableCoupons();
            unavailableCoupons = data.getUnavailableCoupons();
        }

        // 可用优惠券
        Bundle args0 = new Bundle();
        args0.putInt(KEY_INDEX, 0);
        args0.putLong(KEY_CRAFTS_COUPON, couponId);
        // Copying into an ArrayList guarantees a Serializable value for the Bundle, whatever List
        // type the getter returns.
        args0.putSerializable(KEY_COUPON_LIST, new ArrayList<>(availableCoupons));

        CouponSelectorListFragment fragment = CouponSelectorListFragment.newInstance(args0);
        fragment.setLazyLoad(true);
        fragments.add(fragment);

        // 不可用优惠券
        Bundle args1 = new Bundle();
        args1.putInt(KEY_INDEX, 1);
        args1.putLong(KEY_CRAFTS_COUPON, couponId);
        args1.putSerializable(KEY_COUPON_LIST, new ArrayList<>(unavailableCoupons));

        CouponSelectorListFragment fragment1 = CouponSelectorListFragment.newInstance(args1);
        fragment1.setLazyLoad(true);
        fragments.add(fragment1);

        // Each title is the matching format from the string array filled with that list's size.
        // For example, 3 available and 0 unavailable coupons fill the first format with 3 and the
        // second with 0. The array needs at least two entries.
        String[] titleFormat = getResources().getStringArray(R.array.coupon_list_for_order);
        List<String> titles = new ArrayList<>();
        titles.add(String.format(titleFormat[0], availableCoupons.size()));
        titles.add(String.format(titleFormat[1], unavailableCoupons.size()));

        pagerAdapter = new CouponPagerAdapter(this, getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Serves the prebuilt pages and titles by position.
     */
    private static class CouponPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments;
        private List<String> titles;

        public CouponPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports no pages when StringUtils.isEmpty says the list is empty.
            if (StringUtils.isEmpty(fragments)) {
                return 0;
            }
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of the titles list gets an empty title rather than an
            // IndexOutOfBoundsException. For example, position 2 with two titles returns "".
            if (position >= titles.size()) {
                return "";
            }
            return titles.get(position);
        }
    }
}

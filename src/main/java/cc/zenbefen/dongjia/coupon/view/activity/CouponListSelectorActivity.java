/*
 * Shows the coupons a buyer may apply in two tabs, and each tab's fragment handles the choice. On
 * start it reads the craftsman id, the current coupon id and either a CouponParam list or a
 * StoreOrderItem list from the Intent. It then asks CouponService for coupons using whichever list
 * is present, with the param list taking priority. The result callback builds both tabs from the
 * returned CouponDataBean, with titles showing each list's count. Service calls share one
 * CompositeDisposable that onDestroy clears.
 */
package cc.zenbefen.dongjia.coupon.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponDataBean;
import cc.zenbefen.dongjia.coupon.datamodel.CouponParam;
import cc.zenbefen.dongjia.coupon.datamodel.StoreOrderItem;
import cc.zenbefen.dongjia.coupon.view.fragment.CouponSelectorListFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/order/coupoun/listselector")
public class CouponListSelectorActivity extends BaseActivity {

    public static final String KEY_CRAFTS_MAN_ID = "id";   //  木匠id
    public static final String KEY_CRAFTS_COUPON = "coupon_id";   // 所选的券id
    public static final String KEY_COUPON_ITEM = "item";
    public static final String KEY_COUPON_AMOUNT = "amount";  //  金额
    public static final String KEY_COUPON_LIMIT_AMOUNT = "limit_amount";  //  最低消费
    public static final String KEY_COUPON_MESSAGE = "message";
    public static final String KEY_COUPON_LIST = "coupon_list";
    public static final String KEY_COUPON_ORDER_LIST = "order";  //  根据订单，商品参数，获取该订单可用券

    public static final String KEY_INDEX = "index";  //  列表所在标签页序号


    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private CouponService couponService;
    private CompositeDisposable disposables;
    private long craftsManId;  // 木匠id
    private long couponId;  // 所选的券id

    private ArrayList<CouponParam> couponParams;
    private ArrayList<StoreOrderItem> orderItems;
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initViews() {
        setContentView(R.layout.coupon_activity_list_choose);
        setToolbarTitle("使用优惠券");

        findViewById(R.id.tv_right).setOnClickListener(this::onRightButtonClick);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);

        // Missing extras give 0 for both ids; couponId is later passed to both tabs.
        craftsManId = getIntent().getLongExtra(KEY_CRAFTS_MAN_ID, 0L);
        couponId = getIntent().getLongExtra(KEY_CRAFTS_COUPON, 0L);

        // These are unchecked casts of Serializable extras, and a missing extra gives null.
        couponParams = (ArrayList<CouponParam>) getIntent().getSerializableExtra(KEY_COUPON_ITEM);
        orderItems = (ArrayList<StoreOrderItem>) getIntent().getSerializableExtra(KEY_COUPON_ORDER_LIST);

        disposables = new CompositeDisposable();
        couponService = CouponService.create(disposables);

        // When neither list is present, no request is made, no loading dialog appears and the
        // pager gets no tabs.
        if (couponParams != null) {
            LoadingDialog.show(this);
            couponService.getCraftsmanItemCoupons(couponParams, craftsManId, this::onParamCouponsLoaded);
        } else if (orderItems != null) {
            LoadingDialog.show(this);
            couponService.getItemCouponData(orderItems, this::onOrderCouponsLoaded);
        }
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void onDestroy() {
        // Clearing the CompositeDisposable that was given to CouponService disposes the
        // subscriptions it holds.
        if (disposables != null)
            disposables.clear();
        super.onDestroy();
    }

    private void onRightButtonClick(View view) {
        Router.getInstance().url(WebUrls.getCouponInstructionUrl()).open(this);
    }


    /**
     * Tabs are built even on failure: a null result.data gives two empty tabs, then the error is
     * shown as a toast before the dialog closes.
     */
    private void onParamCouponsLoaded(Result2 result) {
        populateTabs((CouponDataBean) result.data);

        if (!result.success)
            ToastUtils.showToast(this, result.error.message);

        LoadingDialog.dismiss();
    }

    /**
     * Handled the same way as onParamCouponsLoaded, for results fetched by order items.
     */
    private void onOrderCouponsLoaded(Result2 result) {
        populateTabs((CouponDataBean) result.data);

        if (!result.success)
            ToastUtils.showToast(this, result.error.message);

        LoadingDialog.dismiss();
    }


    /**
     * Each call adds two fragments to the shared fragments list and installs a new pager adapter.
     * With one request per screen, this happens once.
     */
    private void populateTabs(CouponDataBean dataBean) {
        List spreads = new ArrayList<>(0);
        List others = new ArrayList<>(0);
        if (dataBean != null) {
            spreads = dataBean.getCoupons();
            others = dataBean.getOtherCoupons();
        }

        // Tab 0 gets getCoupons() and tab 1 gets getOtherCoupons(). Each bundle carries its tab
        // index, the current couponId and its own ArrayList copy of its list, and both tabs offer
        // the not-use option.
        Bundle bundle1 = new Bundle();
        bundle1.putInt(KEY_INDEX, 0);
        bundle1.putLong(KEY_CRAFTS_COUPON, couponId);
        bundle1.putSerializable(KEY_COUPON_LIST, new ArrayList<>(spreads));
        CouponSelectorListFragment couponSellerFragment = CouponSelectorListFragment.newInstance(bundle1);
        couponSellerFragment.setShowNotUseOption(true);
        fragments.add(couponSellerFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putInt(KEY_INDEX, 1);
        bundle2.putLong(KEY_CRAFTS_COUPON, couponId);
        bundle2.putSerializable(KEY_COUPON_LIST, new ArrayList<>(others));
        CouponSelectorListFragment selectorListFragment = CouponSelectorListFragment.newInstance(bundle2);
        selectorListFragment.setShowNotUseOption(true);

        fragments.add(selectorListFragment);

        String[] couponTitles = getResources().getStringArray(R.array.coupon_list_for_order);
        List<String> titleList = new ArrayList<>();
        // Each title pattern from R.array.coupon_list_for_order is filled with its list's size.
        // For example, three spread coupons put 3 into the first pattern.
        titleList.add(String.format(couponTitles[0], spreads.size()));
        titleList.add(String.format(couponTitles[1], others.size()));

        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * A FragmentStatePagerAdapter over the fragments built by populateTabs; it keeps the caller's
     * list as given and does not copy it.
     */
    private static class TabPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> fragments;
        private List<String> titleList;

        public TabPagerAdapter(final Context context, final FragmentManager fm, List<Fragment> fragments, List<String> titleList) {
            super(fm);
            this.fragments = fragments;
            this.titleList = titleList;
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // An empty fragment list yields no pages.
            return StringUtils.isEmpty(fragments) ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Positions past the title list get an empty title instead of an exception.
            return position >= titleList.size() ? "" : titleList.get(position);
        }
    }
}

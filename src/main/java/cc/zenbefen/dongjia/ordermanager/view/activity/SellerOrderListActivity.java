/*
 * Seller order management screen: a tab strip and a ViewPager of order lists, one page per order
 * status plus a coupon page, with a toolbar search button that routes to the seller order search.
 * initViews builds the toolbar, then the pager, then the tabs. setupTabs fills the shared
 * fragments list, hands it to the pager adapter and links tab clicks and page swipes in both
 * directions. bindData watches the red-dot shop counts and shows a badge on the all and unshipped
 * tabs while any order awaits shipping.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.socket.RedDotManager;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.view.fragment.CouponSellerOrderListFragment;
import cc.zenbefen.dongjia.ordermanager.view.fragment.SellerOrderListFragment;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理(卖家)
 */
@Route(path = "dj://app/trade/order/list/seller")
public class SellerOrderListActivity extends BaseActivity {
    /**
     * 指定进入的Tab的index
     */
    public static final String INTENT_KEY_TAB = "destTab";

    /**
     * Tab positions used for badge lookup; in this class only INDEX_ALL and INDEX_UNSHIPPED are
     * read.
     */
    public static final int INDEX_ALL = 0, // 全部
            INDEX_UNPAYED = 1, // 待付款
            INDEX_UNSHIPPED = 2, // 待发货
            INDEX_UNCONFORMED = 3, // 待确认
            INDEX_UNRATED = 4, // 待评价
            INDEX_REDUNDING = 5, // 退款中
            INDEX_FINISHED = 6; // 已完成

    private ViewPager viewPager;


    /**
     * Pages in adapter order, filled once by addFragments and passed by reference to the pager
     * adapter, so both work from the same list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;

    @Override
    protected void bindData(ViewModelProvider provider) {
        observeBadgeCount();
    }

    @Override
    protected void initViews() {
        // Order matters: setupViewPager must run before setupTabs, because it clears the pager's
        // page-change listeners and would otherwise remove the tab-sync listener that setupTabs
        // adds.
        setContentView(R.layout.order_activity_order_manager);
        setupToolbar();
        setupViewPager();
        setupTabs();
    }

    private void setupToolbar() {
        setToolbarTitle("订单管理");
        AppCompatImageButton btnSearch = findViewById(R.id.btnToolbarSearch);
        // Tinting is best effort: any exception while loading or tinting the vector is swallowed,
        // the layout's own image stays, and the click listener below is still attached.
        try {
            VectorDrawableCompat search = VectorDrawableCompat.create(getResources(), R.drawable.svg_ic_search, getTheme());
            search.setTint(0xFF000000);
            search.setTintList(ColorStateList.valueOf(0xFF000000));
            btnSearch.setImageDrawable(search);
        } catch (Exception ignored) {
        }
        btnSearch.setOnClickListener(this::openSearch);
    }

    private void openSearch(View v) {
        Router2.from(this).go("dj://app/order/seller/search");
    }

    @Override
    protected void initViewEvents() {
        ServiceFactory.create(UserService.class).tryShowProtocols(this, null);
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.viewPager);
        // Drops any listeners already on the pager; the listener added next has empty callbacks.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

        });
    }

    private void setupTabs() {
        // One tab per title in the string array; each tab uses a custom layout whose icon1 view
        // serves as the badge (see setTabBadgeVisible).
        String[] orderTitles = getResources().getStringArray(R.array.order_manager);
        tabLayout = findViewById(R.id.tabs);
        for (int i = 0; i < orderTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().
                    setCustomView(R.layout.order_tab_item_order_seller).
                    setText(orderTitles[i]));
        }
        // The fragments list is complete before setAdapter, so the adapter's count is final when
        // the pager first reads it.
        addFragments();
        SellerOrderPagerAdapter pagerAdapter = new SellerOrderPagerAdapter(getSupportFragmentManager(), orderTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Tab clicks move the pager, and the page listener below selects the matching tab on
        // swipe, which keeps the two in step.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Opens on the page given by the destTab int extra; with no extra it opens page 0, the
        // all-orders list.
        viewPager.setCurrentItem(getIntent().getIntExtra(INTENT_KEY_TAB, 0));
    }

    /**
     * Page order is status 0, 1, 2, 3, then status 5, status 4, status 6, and last the coupon
     * list, which gets no status bundle. A pager position indexes this list, not a status value.
     */
    private void addFragments() {
        addAllFragment();
        addUnpayedFragment();
        addUnshippedFragment();
        addUnconfirmedFragment();
        addRefundingFragment();
        addUnratedFragment();
        addFinishedFragment();
        addCouponFragment();
    }

    private void addCouponFragment() {
        CouponSellerOrderListFragment couponSellerOrderListFragment = new CouponSellerOrderListFragment();
        fragments.add(couponSellerOrderListFragment);
    }

    private void addFinishedFragment() {
        Bundle finishedBundle = new Bundle();
        finishedBundle.putInt("status", 6);
        SellerOrderListFragment finishedFragment = SellerOrderListFragment.newInstance(finishedBundle);
        fragments.add(finishedFragment);
    }

    private void addUnratedFragment() {
        Bundle refundingBundle = new Bundle();
        refundingBundle.putInt("status", 4);
        SellerOrderListFragment unratedFragment = SellerOrderListFragment.newInstance(refundingBundle);
        fragments.add(unratedFragment);
    }

    private void addRefundingFragment() {
        Bundle refundingBundle = new Bundle();
        refundingBundle.putInt("status", 5);
        SellerOrderListFragment result = SellerOrderListFragment.newInstance(refundingBundle);
        fragments.add(result);
    }

    private void addUnconfirmedFragment() {
        Bundle unconfirmedBundle = new Bundle();
        unconfirmedBundle.putInt("status", 3);
        SellerOrderListFragment unconfirmedFragment = SellerOrderListFragment.newInstance(unconfirmedBundle);
        fragments.add(unconfirmedFragment);
    }

    private void addUnshippedFragment() {
        Bundle unshippedBundle = new Bundle();
        unshippedBundle.putInt("status", 2);
        SellerOrderListFragment unshippedFragment = SellerOrderListFragment.newInstance(unshippedBundle);
        fragments.add(unshippedFragment);
    }

    private void addUnpayedFragment() {
        Bundle payingBundle = new Bundle();
        payingBundle.putInt("status", 1);
        SellerOrderListFragment payingFragment = SellerOrderListFragment.newInstance(payingBundle);
        fragments.add(payingFragment);
    }

    private void addAllFragment() {
        Bundle allBundle = new Bundle();
        allBundle.putInt("status", 0);
        // Only the all-orders page is given the is_first flag.
        allBundle.putBoolean("is_first", true);
        SellerOrderListFragment allOrdersFragment = SellerOrderListFragment.newInstance(allBundle);
        fragments.add(allOrdersFragment);
    }

    private void observeBadgeCount() {
        // Observing with this activity as lifecycle owner stops updates once it is destroyed.
        // Example: an unshipped count of 3 shows both badges; 0 or a null value hides them.
        RedDotManager.getInstance().shopCounts.observe(this, new NonNullObserver<RedDotManager.OrderCounts>() {
            @Override
            public void onValue(RedDotManager.OrderCounts value) {
                if (value == null) {
                    updateBadges(false);
                } else {
                    updateBadges(value.getUnshippedCount() > 0);
                }
            }
        });
    }

    /**
     * Only the all and unshipped tabs carry a badge, and both are always toggled together.
     */
    protected void updateBadges(boolean show) {
        if (show) {
            setTabBadgeVisible(INDEX_ALL, true);
            setTabBadgeVisible(INDEX_UNSHIPPED, true);
        } else {
            setTabBadgeVisible(INDEX_ALL, false);
            setTabBadgeVisible(INDEX_UNSHIPPED, false);
        }
    }

    private void setTabBadgeVisible(int position, boolean visible) {
        // Positions outside the tab range, tabs with no custom view, and custom views without an
        // icon1 view are all skipped without error.
        if (position < 0 || position >= tabLayout.getTabCount()) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        View tabView = tab.getCustomView();
        if (tabView != null) {
            View badge = tabView.findViewById(android.R.id.icon1);
            if (badge != null) {
                badge.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Serves the shared fragments list and the tab titles by position.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state;
     * other created pages stop at started.
     */
    private static class SellerOrderPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles;
        private final List<Fragment> fragmentList;

        public SellerOrderPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragmentList) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.titles = titles;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the titles array by page position, so it needs at least as many titles as
            // there are fragments.
            return titles[position];
        }
    }
}

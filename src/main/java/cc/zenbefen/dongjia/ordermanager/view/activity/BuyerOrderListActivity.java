/*
 * Shows the buyer's orders as pages of a ViewPager with a matching TabLayout: five
 * BuyerOrderListFragment pages, each filtered by a status argument from 0 to 4, then one
 * CouponBuyerOrderListFragment page. Tabs and pages follow each other through a pair of listeners,
 * and each page change records the current index and sends a page-view event, which onResume sends
 * again. The starting page comes from the destTab intent extra. The unpaid count from
 * RedDotManager switches a badge icon on the first two tabs.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.socket.RedDotManager;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.view.fragment.BuyerOrderListFragment;
import cc.zenbefen.dongjia.ordermanager.view.fragment.CouponBuyerOrderListFragment;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家订单列表页
 */
@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/trade/order/list/buyer")
public class BuyerOrderListActivity extends BaseActivity {

    public static final String INTENT_KEY_TAB = "destTab";

    /**
     * Values 0 to 4 equal the page positions that addFragments builds.
     */
    public static final int INDEX_ALL = 0;
    public static final int INDEX_UNPAYED = 1;
    public static final int INDEX_UNSHIPPED = 2;
    public static final int INDEX_UNCONFORMED = 3;
    public static final int INDEX_UNRATED = 4;

    public static final int INDEX_REDUNDING = 5;
    public static final int INDEX_FINISHED = 6;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Filled once by addFragments and shared with the pager adapter, so its order is the page
     * order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void bindData(ViewModelProvider defaultViewModelProviderFactory) {
        observeBadges();
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.order_activity_buyer_order_manager);
        setToolbarTitle("我的订单");

        findViewById(R.id.btnToolbarSearch).setOnClickListener(this::onSearchClick);

        initTabs();

    }

    @Override
    protected void initViewEvents() {

    }

    private void onSearchClick(View view) {
        Router2.from(this).go("dj://app/order/buyer/search");
    }

    private void initTabs() {
        // The view pager must be set up before setupTabs, because initViewPager clears every page
        // listener and would drop the tab-syncing listener if it ran afterwards.
        initViewPager();
        setupTabs();

    }

    private void initViewPager() {
        viewPager = findViewById(R.id.viewPager);
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Last page passed to selectTab, kept so onResume can report it again.
     */
    private int currentTab = 0;

    private void selectTab(int i) {
        currentTab = i;
        // Page 0 uses the bare id and other pages append their index, so page 2 gives
        // personal.my-orders.index_2.
        EventTracker.setPageId("personal.my-orders.index" + (i == 0 ? "" : ("_" + i)));
        EventTracker.create()
                .setPageName("view")
                .send();
    }

    private void setupTabs() {
        // getPageTitle indexes this same array, so it needs at least as many entries as the six
        // fragments.
        String[] titles = getResources().getStringArray(R.array.order_buyer_order_tab);

        tabLayout = findViewById(R.id.tabs);
        for (int i = 0; i < titles.length; i++) {
            // Each tab uses a custom layout, inside which setTabBadge later looks for the badge
            // icon.
            tabLayout.addTab(tabLayout.newTab()
                    .setCustomView(R.layout.order_tab_item_order_buyer)
                    .setText(titles[i]));
        }


        addFragments();


        BuyerOrderPagerAdapter adapter = new BuyerOrderPagerAdapter(getSupportFragmentManager(), titles, fragments);

        viewPager.setAdapter(adapter);

        // Tab selection moves the pager and page selection selects the tab, keeping both in step
        // from either side.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the page named by destTab, or on page 0 when the extra is missing.
        viewPager.setCurrentItem(getIntent().getIntExtra(INTENT_KEY_TAB, 0));
    }

    private void addFragments() {
        addAllFragment();

        addUnpaidFragment();

        addUnshippedFragment();

        addUnconfirmedFragment();

        addUnratedFragment();

        // The coupon page comes sixth, at position 5, after the five status pages.
        addCouponFragment();
    }

    private void addUnratedFragment() {
        Bundle b2 = new Bundle();
        b2.putInt("status", 4);
        BuyerOrderListFragment f4 = BuyerOrderListFragment.newInstance(b2);
        f4.setLazyLoad(true);
        fragments.add(f4);
    }

    private void addRefundingFragment() {
        Bundle b2 = new Bundle();
        b2.putInt("status", 5);
        BuyerOrderListFragment f4 = BuyerOrderListFragment.newInstance(b2);
        f4.setLazyLoad(true);
        fragments.add(f4);
    }


    private void addUnconfirmedFragment() {
        Bundle b2 = new Bundle();
        b2.putInt("status", 3);
        BuyerOrderListFragment f4 = BuyerOrderListFragment.newInstance(b2);
        f4.setLazyLoad(true);
        fragments.add(f4);
    }

    private void addUnshippedFragment() {
        Bundle b2 = new Bundle();
        b2.putInt("status", 2);
        BuyerOrderListFragment f4 = BuyerOrderListFragment.newInstance(b2);
        f4.setLazyLoad(true);
        fragments.add(f4);
    }

    private void addUnpaidFragment() {
        Bundle b2 = new Bundle();
        b2.putInt("status", 1);
        BuyerOrderListFragment f4 = BuyerOrderListFragment.newInstance(b2);
        f4.setLazyLoad(true);
        fragments.add(f4);
    }

    /**
     * Each status page gets its filter as the "status" int argument; the all-orders page uses 0
     * and is the only one flagged is_first.
     */
    private void addAllFragment() {
        Bundle b1 = new Bundle();
        b1.putInt("status", 0);
        b1.putBoolean("is_first", true);
        BuyerOrderListFragment f3 = BuyerOrderListFragment.newInstance(b1);
        f3.setLazyLoad(true);
        fragments.add(f3);
    }

    private void addCouponFragment() {
        CouponBuyerOrderListFragment couponf = new CouponBuyerOrderListFragment();
        couponf.setLazyLoad(true);
        fragments.add(couponf);
    }

    /**
     * Serves pages and titles by position straight from what it is given, keeping the activity's
     * list reference rather than a copy.
     */
    private static class BuyerOrderPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;
        private final List<Fragment> fragments;

        public BuyerOrderPagerAdapter(@NonNull FragmentManager fm, String[] titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void observeBadges() {
        RedDotManager.getInstance()
                .orderCounts
                .observe(this, new NonNullObserver<RedDotManager.OrderCounts>() {
                    @Override
                    public void onValue(RedDotManager.OrderCounts orderCounts) {
                        // A null value and an unpaid count of zero both hide the badges.
                        if (orderCounts == null) {
                            showBadges(false);
                        }else{
                            showBadges(orderCounts.getUnpayedCount()>0);
                        }
                    }
                });
    }

    /**
     * The all-orders tab and the unpaid tab always show the same badge state.
     */
    protected void showBadges(boolean show) {
        if (show) {
            setTabBadge(0, true);
            setTabBadge(1, true);
        } else {
            setTabBadge(0, false);
            setTabBadge(1, false);
        }
    }

    private void setTabBadge(int tab, boolean show) {

        // Out-of-range tabs, tabs without a custom view and custom views lacking an
        // android.R.id.icon1 child are skipped silently.
        if (tab >= 0 && tab < tabLayout.getTabCount()) {
            View customView = tabLayout.getTabAt(tab).getCustomView();

            if (customView != null) {
                View badgeIcon = customView.findViewById(android.R.id.icon1);
                if (badgeIcon != null) {
                    badgeIcon.setVisibility(show?View.VISIBLE:View.GONE);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the page-view event again for the page that was showing, each time the user
        // returns.
        selectTab(currentTab);
    }
}

/*
 * Shows the buyer's orders as a ViewPager of list fragments with a matching tab strip, plus a
 * search button. initViews sets the layout and calls initPagerAndTabs, which sets up the pager
 * first, then tabs, fragments and adapter; a tab listener and a page listener keep the selected
 * tab and the page in step both ways. The starting page comes from an intent extra. bindData gets
 * the view model and subscribes to a badge LiveData, showing badges on the first two tabs when the
 * count is positive. Page selection and onResume send a page-view tracking event keyed by
 * position.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.socket.MessageCenter;
import cc.zenbefen.dongjia.ordermanager.view.fragment.CouponBuyerOrderListFragment;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.ui.activity.order.helper.OrderBadgeHelper;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.BuyerOrderViewModel;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Buyer order list screen, opened through this route with LoginRequiredInterceptor attached.
 */
@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/trade/order/list/buyer")
public class BuyerOrderListActivity extends BaseActivity {

    /**
     * Positions callers can pass under INTENT_KEY_TAB to choose the first page.
     */
    public final static int INDEX_ALL = 0;
    public final static int INDEX_UNPAYED = 1;
    public final static int INDEX_UNSHIPPED = 2;
    public final static int INDEX_UNCONFORMED = 3;
    public final static int INDEX_UNRATED = 4;
    public final static int INDEX_REDUNDING = 5;
    public final static int INDEX_FINISHED = 6;
    /**
     * Intent extra read in setupTabs; when absent, the pager starts at INDEX_ALL.
     */
    public final static String INTENT_KEY_TAB = "destTab";

    private ViewPager viewPager;
    /**
     * Filled by addFragments; list order is page order, and the adapter holds this same list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;
    private BuyerOrderViewModel viewModel;
    private OrderBadgeHelper orderBadgeHelper;
    /**
     * Last selected position, reused by onResume to resend tracking.
     */
    private int currentTab = 0;

    @Override
    protected void bindData(ViewModelProvider provider) {
        this.viewModel = provider.get(BuyerOrderViewModel.class);
        observeUnreadBadges();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_buyer_order_manager);
        setToolbarTitle("我的订单");
        findViewById(R.id.btnToolbarSearch).setOnClickListener(this::onSearchClick);

        initPagerAndTabs();
    }

    @Override
    protected void initViewEvents() {

    }

    private void onSearchClick(View v) {
        VdsAgent.lambdaOnClick(v);
        Router2.from(this).go("dj://app/order/buyer/search");
    }

    private void initPagerAndTabs() {
        // vp、tab指示器
        setupViewPager();
        setupTabs();
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.viewPager);
        // Clearing runs before setupTabs adds the tab-sync listener; reversing the two calls would
        // remove that listener.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                trackPage(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    private void trackPage(int position) {
        currentTab = position;
        // Position 0 gives the base id "personal.my-orders.index"; position 3 gives the same id
        // with "_3" appended.
        EventTracker.setPageId("personal.my-orders.index" + (position == 0 ? "" : "_" + position));
        EventTracker.create().setPageName("view").send();
    }

    private void setupTabs() {
        // One tab is created per entry in this array; getPageTitle indexes the same array, so it
        // needs an entry for every fragment.
        String[] titles = getResources().getStringArray(R.array.buyer_order_tab);


        tabLayout = findViewById(R.id.tabs);
        for (int i = 0; i < titles.length; i++) {
            // Each tab uses a custom view; setTabBadgeVisible later looks for its badge view
            // inside it.
            tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_item_order_buyer).setText(titles[i]));
        }
        addFragments();
        OrderPagerAdapter adapter = new OrderPagerAdapter(
                getSupportFragmentManager(),
                titles,
                fragments);
        viewPager.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab to page: selecting a tab moves the pager to the same index.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page to tab: swiping selects the tab at the same index.
                tabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Picks the starting page; onResume later sends tracking for currentTab.
        viewPager.setCurrentItem(getIntent().getIntExtra(INTENT_KEY_TAB, INDEX_ALL));
    }

    /**
     * Call order fixes page order: all, unpaid, unshipped, unconfirmed, unrated, then coupon, so
     * the first five status values 0 to 4 match their positions.
     */
    private void addFragments() {
        addAllFragment();
        addUnpaidFragment();
        addUnshippedFragment();
        addUnconfirmedFragment();
        addUnratedFragment();
        addCouponFragment();
    }

    private void addUnratedFragment() {
        Bundle args = new Bundle();
        // Each list page gets its status filter through arguments and is marked with
        // setLazyLoad(true).
        args.putInt("status", 4);
        BuyerOrderListFragment fragment = BuyerOrderListFragment.newInstance(args);
        fragment.setLazyLoad(true);
        fragments.add(fragment);
    }



    private void addRefundingFragment() {
        Bundle args = new Bundle();
        args.putInt("status", 5);
        BuyerOrderListFragment fragment = BuyerOrderListFragment.newInstance(args);
        fragment.setLazyLoad(true);
        fragments.add(fragment);
    }

    private void addUnconfirmedFragment() {
        Bundle args = new Bundle();
        args.putInt("status", 3);
        BuyerOrderListFragment fragment = BuyerOrderListFragment.newInstance(args);
        fragment.setLazyLoad(true);
        fragments.add(fragment);
    }

    private void addUnshippedFragment() {
        Bundle args = new Bundle();
        args.putInt("status", 2);
        BuyerOrderListFragment fragment = BuyerOrderListFragment.newInstance(args);
        fragment.setLazyLoad(true);
        fragments.add(fragment);
    }

    private void addUnpaidFragment() {
        Bundle args = new Bundle();
        args.putInt("status", 1);
        BuyerOrderListFragment fragment = BuyerOrderListFragment.newInstance(args);
        fragment.setLazyLoad(true);
        fragments.add(fragment);
    }

    private void addAllFragment() {
        Bundle args = new Bundle();
        args.putInt("status", 0);
        // Only the all-orders page receives is_first set to true.
        args.putBoolean("is_first", true);
        BuyerOrderListFragment fragment = BuyerOrderListFragment.newInstance(args);
        fragment.setLazyLoad(true);
        fragments.add(fragment);
    }

    private void addCouponFragment() {
        // The coupon page is built without arguments.
        CouponBuyerOrderListFragment fragment = new CouponBuyerOrderListFragment();
        fragment.setLazyLoad(true);
        fragments.add(fragment);
    }

    private void observeUnreadBadges() {
        // The observer is bound to this activity's lifecycle.
        MessageCenter.getInstance().badgeLiveData.observe(this, new LiveDataObserver<MessageCenter.SocketBadgeInfo>() {
            @Override
            public void onDataChanged(@NonNull MessageCenter.SocketBadgeInfo data) {
                // A null badge info is treated as no unread messages.
                if (data == null) {
                    updateBadges(false);
                } else {
                    updateBadges(data.getCount() > 0);
                }
            }
        });
    }

    /**
     * Only tabs 0 and 1 carry badges, and they always show or hide together.
     */
    protected void updateBadges(boolean hasUnreadMessage) {
        if (hasUnreadMessage) {
            setTabBadgeVisible(0, true);
            setTabBadgeVisible(1, true);
        } else {
            setTabBadgeVisible(0, false);
            setTabBadgeVisible(1, false);
        }
    }

    private void setTabBadgeVisible(int index, boolean visible) {
        // Out-of-range indexes are ignored, for example when fewer than two tabs exist.
        if (index < 0 || index >= tabLayout.getTabCount()) {
            return;
        }

        View customView = tabLayout.getTabAt(index).getCustomView();
        if (customView == null) {
            return;
        }
        // The badge is found by android.R.id.icon1 inside the tab's custom view; if it is missing,
        // nothing changes.
        View badgeView = customView.findViewById(android.R.id.icon1);
        if (badgeView != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            badgeView.setVisibility(visibility);
            // VdsAgent is told about each visibility change made here.
            VdsAgent.onSetViewVisibility(badgeView, visibility);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page view for the last selected tab on every resume, including the first one
        // with tab 0.
        trackPage(currentTab);
    }

    /**
     * Returns the prebuilt fragments by index from the list the activity passed in, with titles
     * from the same positions.
     */
    private static class OrderPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles;
        private final List<Fragment> fragments;

        public OrderPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
            super(fm);

            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

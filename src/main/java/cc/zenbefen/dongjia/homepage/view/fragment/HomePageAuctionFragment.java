/*
 * Hosts the auction section: a toolbar, a login prompt bar, and a two-page ViewPager bound to a
 * TabLayout. FollowCraftsUpdateViewModel checks for new data, and its result shows or hides a
 * badge on the first tab; selecting that tab while new data exists saves the update date and
 * clears the badge. From initViewModel until onDestroy the fragment listens on PortalManager codes
 * 10000 and 10001, refreshing the badge or the update check and the login bar. onResume can switch
 * to a sub-tab requested through the activity intent, then logs a page view. getTrackParameter
 * reports the index of the current page.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.basenew.BaseFragmentV2;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.viewmodel.FollowCraftsUpdateViewModel;
import cc.zenbefen.dongjia.homepage.util.SearchNavigator;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.SearchService;
import cc.zenbefen.dongjia.widgets.TabLayoutUtils;

import com.google.android.material.tabs.TabLayout;

public class HomePageAuctionFragment extends BaseFragmentV2
        implements TrackNode {

    /**
     * Nothing is saved, so nothing is restored here.
     */
    @Override
    protected void restoreState (@Nullable Bundle savedState) {

    }

    public static final int TAB_PERSONAL = 0;
    public static final int TAB_RECOMMEND = 1;

    /**
     * Its length fixes the pager at two pages, and getPageTitle reads titles from it.
     */
    private static final String[] PAGE_TITLES = {"", ""};

    public static final String SUB_TAB_INDEX_KEY = "subTabIndex";

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private HomePageAuctionPagerAdapter pagerAdapter;
    private View searchButton;
    private ImageButton myAuctionButton;
    private View toolbarLayout;
    private FollowCraftsUpdateViewModel auctionViewModel;

    private View loginTipBar;

    private void openSearchPage () {
        Router.getInstance().openTab(0).from(requireActivity());
    }

    private void openSearchDefault () {
        SearchNavigator.openSearch(requireActivity());
    }

    /**
     * The two registrations here are undone in onDestroy. checkUpdate runs right after the
     * observer is attached, so its result reaches onUpdateResult.
     */
    @Override
    protected void initViewModel(ViewModelProvider provider) {
        auctionViewModel = provider.get(FollowCraftsUpdateViewModel.class);
        auctionViewModel.getResultLiveData().observe(this, this::onUpdateResult);
        checkUpdate();

        PortalManager.getInstance().register(10001, eventListener);
        PortalManager.getInstance().register(10000, eventListener);
    }

    @Override
    protected void bindViewModel(ViewModelProvider provider) {

    }

    /**
     * The result itself is not read; the badge follows hasNewData.
     */
    private void onUpdateResult (Result2 result) {
        // 只有第一个tab是会动态显示气泡的
        updateFirstTabBadge(auctionViewModel.hasNewData());
    }

    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.homepage_fragment_auction, container, false);
    }

    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchButton = view.findViewById(R.id.btnToolbarSearch);
        myAuctionButton = view.findViewById(R.id.btnToolbarMyAuction);
        toolbarLayout = view.findViewById(R.id.toolbarLayout);

        viewPager = view.findViewById(R.id.viewPager);
        if (getChildFragmentManager() != null) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is moved to
            // RESUMED; the other pages stay at STARTED.
            pagerAdapter = new HomePageAuctionPagerAdapter(getChildFragmentManager(),
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            viewPager.setAdapter(pagerAdapter);
        }

        tabLayout = view.findViewById(R.id.tabLayout);
        // setupWithViewPager creates one tab per adapter page. The selection listener is added
        // before tab 1 is selected, so the fragment opens on the recommended page.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected (TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (tab.getPosition() == 0) {
                    if (auctionViewModel.hasNewData()) {
                        auctionViewModel.saveUpdateDate();
                        updateFirstTabBadge(false);
                    }
                }
            }

            @Override
            public void onTabUnselected (TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected (TabLayout.Tab tab) {

            }
        });
        // Tab 1 always exists here because the adapter has two pages.
        tabLayout.getTabAt(TAB_RECOMMEND).select();

        view.findViewById(R.id.btnToolbarSearch).setOnClickListener(this::onSearchClicked);
        view.findViewById(R.id.btnToolbarMyAuction).setOnClickListener(this::onMyAuctionClicked);

        loginTipBar = view.findViewById(R.id.login_tip_bar);
        // After a full login, the callback asks for the new-customer coupon count. When that count
        // is above zero, it opens the newcomer web page.
        loginTipBar.findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                ServiceFactory.create(LoginService.class)
                        .loginFull(requireActivity(), new Callback2() {
                            @Override
                            public void callback (Object data) {
                                fetchCouponCount((Bundle) data);
                            }

                            private void fetchCouponCount(Bundle bundle) {
                                //获取新客优惠券数量
                                ServiceFactory.create(SearchService.class)
                                        .requestNewCustomerCouponCount(
                                                new Callback2<Long>() {
                                                    @Override
                                                    public void callback(Long data) {
                                                        openCouponPage(data);
                                                    }
                                                });
                            }

                            private void openCouponPage (Long data) {

                                //新客优惠券数量大于0时去领优惠券页面
                                long newCouponCount = data;
                                if (newCouponCount > 0) {
                                    Activity activity = getActivity();
                                    // The coupon result arrives through a callback, so the
                                    // activity may already be gone or finishing; in that case
                                    // nothing is opened.
                                    if (activity != null && !activity.isFinishing()) {
                                        Router2.from(activity).putString("URL", WebUrls.getNewcomerUrl()).go("dj://app/web");
                                    }
                                }
                            }
                        }, null, null);
            }
        });
        updateLoginTipVisibility();
    }

    private void onSearchClicked (View v) {
        openSearchDefault();
    }

    private void onMyAuctionClicked (View v) {
        // The lambda handed to LoginGuard runs openSearchPageAfterLogin, which opens tab 0 through
        // Router from the activity.
        LoginGuard.create(requireActivity()).requireLogin(() -> {
            openSearchPageAfterLogin();
        });
    }

    private void openSearchPageAfterLogin () {
        openSearchPage();
    }

    /**
     * The colour is applied only when the badge is shown; visibility is updated in both cases.
     */
    private void updateFirstTabBadge (boolean visible) {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (visible) {
            TabLayoutUtils.setBadgeColor(tabLayout.getTabAt(0), "");
        }

        TabLayoutUtils.setBadgeVisible(tab, visible);
    }

    @Override
    public void onResume () {
        super.onResume();
        // A sub-tab index passed in the activity intent is applied once. The extra is then removed
        // so that later resumes do not switch tabs again. An index at or beyond the tab count is
        // ignored.
        if (getActivity() != null
                && getActivity().getIntent() != null
                && getActivity().getIntent().hasExtra(SUB_TAB_INDEX_KEY)) {
            int subTabIndex = getActivity().getIntent().getIntExtra(SUB_TAB_INDEX_KEY, 0);
            if (subTabIndex < tabLayout.getTabCount() && tabLayout.getTabAt(subTabIndex) != null) {
                tabLayout.getTabAt(subTabIndex).select();
            }
            getActivity().getIntent().removeExtra(SUB_TAB_INDEX_KEY);
        }

        Tracker.trackPageView(this);
    }

    /**
     * getCount is PAGE_TITLES.length, so only positions 0 and 1 are requested, and each maps to a
     * fresh page fragment.
     */
    class HomePageAuctionPagerAdapter extends FragmentStatePagerAdapter {
        public HomePageAuctionPagerAdapter (FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem (int position) {
            if (position == TAB_PERSONAL) {
                return HomePageAuctionPersonalFragment.newInstance();
            } else if (position == TAB_RECOMMEND) {
                return HomePageAuctionRecommendFragment.newInstance();
            }
            return null;
        }

        @Override
        public int getCount () {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle (int position) {
            return PAGE_TITLES[position];
        }
    }


    /**
     * Does nothing for a null or empty colour. Otherwise Color.parseColor reads the string, for
     * example "#FF0000" tints red, and throws IllegalArgumentException for text it cannot parse.
     */
    public static void applyTint (ImageView view, String rgb) {
        if (TextUtils.isEmpty(rgb)) {
            return;
        }

        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(Color.parseColor(rgb)));
    }

    @Override
    public void onDestroy() {
        // Unregisters the same listener for both codes so that PortalManager stops calling into
        // this fragment after it is destroyed.
        PortalManager.getInstance().unregister(10001, eventListener);
        PortalManager.getInstance().unregister(10000, eventListener);
        super.onDestroy();
    }

    private void checkUpdate() {
        auctionViewModel.checkUpdate();
    }

    private ChannelListener eventListener = new ChannelListener() {
        @Override
        public void onReceive(int code, Bundle data) {
            // Code 10000 hides the first-tab badge. Code 10001 starts a new update check. Both
            // re-read the login state for the tip bar.
            if (code == 10000) {
                updateFirstTabBadge(false);
                updateLoginTipVisibility();
            } else if (code == 10001) {
                checkUpdate();
                updateLoginTipVisibility();
            }
        }
    };

    /**
     * Called at view creation and on each portal event, so the bar follows login changes while the
     * fragment is alive.
     */
    private void updateLoginTipVisibility() {
        if (UserSession.INSTANCE.isLoggedIn()) {
            loginTipBar.setVisibility(View.GONE);
        } else {
            loginTipBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String pageHash () {
        return Tracker.getFragmentPageHash(this);
    }

    @Override
    public ITrackNode parentTrackNode () {
        return null;
    }

    /**
     * The tab value is the current pager index, for example 1 while the recommended page is shown.
     * It falls back to 0 before the view exists.
     */
    @Override
    public TrackParam getTrackParameter () {
        TrackParam trackParam = new TrackParam("auction");
        if (this.viewPager != null) {
            trackParam.putParam("tab", this.viewPager.getCurrentItem());
        } else {
            trackParam.putParam("tab", 0);
        }
        return trackParam;
    }
}

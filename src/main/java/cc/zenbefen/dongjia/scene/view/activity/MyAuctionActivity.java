/*
 * Shows the user's auctions in four tabbed pages (running, awaiting payment, ended, followed)
 * backed by a ViewPager, with red badges on tabs that have items. Counts come from a view model:
 * initViews starts the request, and onCountsChanged repaints all badges when results arrive. Tab
 * selections are reported to the view model, which decides whether a tab's badge may be hidden.
 * When a selected page's fragment implements Refreshable, it is refreshed. Each page selection and
 * each resume sends a page-view event whose id carries the tab index.
 */
package cc.zenbefen.dongjia.scene.view.activity;

import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.BundleUtils;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.utils.MyAuctionType;
import cc.zenbefen.dongjia.scene.view.adapter.TitledFragmentPagerAdapter;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionAttentionFragment;
import cc.zenbefen.dongjia.scene.view.fragment.MyAuctionEndFragment;
import cc.zenbefen.dongjia.scene.view.fragment.MyAuctionFragment;
import cc.zenbefen.dongjia.scene.view.fragment.MyAuctionRunningFragment;
import cc.zenbefen.dongjia.scene.viewmodel.MyAuctionRedPointViewModel;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "dj://app/trade/auction/myauction")
public class MyAuctionActivity extends BaseActivity {

    /**
     * Extra key for the tab to open first; a missing value means tab 0.
     */
    public static final String INTENT_KEY_INDEX = "index";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyAuctionRedPointViewModel viewModel;
    private int selectedIndex;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        // Reads getIntent() rather than the passed intent.
        selectedIndex = BundleUtils.getInt(getIntent().getExtras(), INTENT_KEY_INDEX, 0);
    }

    @Override
    protected void initViewEvents() {
        setupEvents();
        // Uses viewPager, which initViews assigns, so initViews must run first.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                MyAuctionActivity.this.trackPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void trackPage(int index) {
        selectedIndex = index;
        // Index 0 gives the base id; index 2 gives personal.my-auction-orders.index_2.
        EventTracker.setPageId("personal.my-auction-orders.index" + (index == 0 ? "" : "_" + index));
        EventTracker.create().setPageName("view").send();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-sends the page view for the current tab each time the screen resumes.
        trackPage(selectedIndex);
    }

    private void setupEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(MyAuctionRedPointViewModel.class);
        viewModel.getCountsLiveData().observe(this, this::onCountsChanged);
    }

    /**
     * The result itself is ignored; badges are rebuilt from the view model's counts.
     */
    private void onCountsChanged(Result2 result2) {
        refreshTabBadges();
    }

    private void refreshTabBadges() {
        for(int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab != null) {
                // The selected tab is reported first, so its count is read after the view model
                // has handled the selection.
                if(tab.isSelected()) {
                    viewModel.onSelectTab(tab.getPosition());
                }
                int count = viewModel.getCount(i);
                if(count > 0) {
                    showBadge(tab, count);
                }else {
                    hideBadge(tab);
                }
            }
        }
    }

    /**
     * Only hides an existing badge; getBadge creates none, so a tab without one stays without.
     */
    private static void hideBadge(TabLayout.Tab tab) {
        BadgeDrawable badgeDrawable = tab.getBadge();
        if(badgeDrawable != null) {
            badgeDrawable.setVisible(false);
        }
    }

    private void showBadge(TabLayout.Tab tab, int count) {
        BadgeDrawable badgeDrawable = tab.getOrCreateBadge();
        // Only the first two tabs show a number, capped at three characters so counts over 99 show
        // as 99+; later tabs show a plain red dot.
        if(tab.getPosition() <= 1) {
            badgeDrawable.setNumber(count);
            badgeDrawable.setBadgeTextColor(Color.WHITE);
            badgeDrawable.setMaxCharacterCount(3);
        }
        badgeDrawable.setBackgroundColor(Color.RED);
        badgeDrawable.setVisible(true);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.scene_activity_my_auction);
        setToolbarTitle("我的拍卖");
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        List<String> titleStrs;
        List<Fragment> fragmentList = new ArrayList<>();
        // Titles and fragments are listed in the same order, so tab i shows title i and fragment
        // i.
        String[] tempTitles = new String[]{"进行中", "待支付", "已结束", "我的关注"};
        titleStrs = Arrays.asList(tempTitles);
        fragmentList.add(new MyAuctionRunningFragment());
        fragmentList.add(MyAuctionFragment.newInstance(MyAuctionType.MYAUCTION_PAY_WAITING));
        fragmentList.add(new MyAuctionEndFragment());
        fragmentList.add(AuctionAttentionFragment.newInstance(null, null));

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(this, titleStrs.toArray(new String[]{}), getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        // Builds the tabs from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MyAuctionActivity.this.viewModel.onSelectTab(tab.getPosition());
                // Tab positions match fragmentList indexes; the bounds check skips any other
                // position.
                if(tab.getPosition() >= 0 && tab.getPosition() < fragmentList.size()) {
                    Fragment fragment = fragmentList.get(tab.getPosition());
                    if(fragment instanceof Refreshable) {
                        ((Refreshable) fragment).refresh();
                    }
                }
                // The badge is hidden only once the view model no longer reports the tab as
                // unread.
                if(!viewModel.isUnRead(tab.getPosition())) {
                    hideBadge(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Set after the listener is added, so opening on a tab other than 0 goes through
        // onTabSelected like a tap.
        viewPager.setCurrentItem(selectedIndex);
        // Counts come back through onCountsChanged; bindData must already have set viewModel.
        viewModel.request();
    }

    /**
     * Pager fragments may implement this to reload whenever their tab is selected.
     */
    public interface Refreshable {

        void refresh();
    }
}

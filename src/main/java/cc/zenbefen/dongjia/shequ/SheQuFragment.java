/*
 * Hosts a tabbed ViewPager of pages from SheQuPagerAdapter and a toolbar with search, avatar and
 * publish buttons. initView binds the views and listeners. The observers registered in
 * initPageEvents and initViewModel use mViewPager, mSheQuAdapter, mTabLayout and mVTopView, so
 * they rely on initView having run before they fire. Page events of type 2 switch the pager,
 * socket connection changes toggle a warning on the first tab, and shared home-page config
 * restyles the top background, tabs and search icon. Each page change and each return to
 * visibility records whether the first page is showing and reports a page view.
 */
package cc.zenbefen.dongjia.shequ;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.basenew.BaseViewStoreFragment;
import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.community.util.CommunityStatistics;
import cc.zenbefen.dongjia.community.widget.CommunityPublishDialog;
import cc.zenbefen.dongjia.homepage.datamodel.bean.ToolbarStyleWrapper;
import cc.zenbefen.dongjia.homepage.config.HomePageConfig;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.socket.SocketManager;
import cc.zenbefen.dongjia.lib.util.PageName;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.ui.activity.viewmodel.PageEventViewModel;
import cc.zenbefen.dongjia.ui.activity.viewmodel.PageEventViewModel.PageEvent;
import cc.zenbefen.dongjia.widgets.TabStyler;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

@PageName(name = "index")
public class SheQuFragment extends BaseViewStoreFragment {

    private SheQuPagerAdapter mSheQuAdapter;
    private SheQuViewModel mViewModel;

    private ImageView        mIvSearch, mIvPublish, mIvAvatar;
    private ViewPager        mViewPager;
    private TabLayout        mTabLayout;
    private View mVTopView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shequ_page;
    }

    @Override
    protected void initPageEvents(ViewModelProvider provider) {
        super.initPageEvents(provider);
        provider.get(PageEventViewModel.class).getEvents().observe(this, new LiveDataObserver<PageEvent>() {
            @Override
            public void onNonNullChanged(@NonNull PageEvent event) {
                if (event.type != 2) {
                    return;
                }
                // Fall back to the first page when the requested position is out of range
                int targetIndex = event.position;
                // The check is the same as targetIndex >= count: with 3 pages, position 3 gives 3
                // + 1 > 3 and falls back to 0, while position 2 is kept.
                if (targetIndex + 1 > mSheQuAdapter.getCount()) {
                    targetIndex = 0;
                }
                mViewPager.setCurrentItem(targetIndex);
            }
        });
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        mViewModel = provider.get(SheQuViewModel.class);

        // A live connection clears the warning on the first tab and a lost one shows it; selectTab
        // ignores the call if the tab does not exist yet.
        SocketManager.getInstance().connectionState.observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onNonNullChanged(@NonNull Boolean connectionState) {
                if (connectionState) {
                    selectTab(0, false);
                } else {
                    selectTab(0, true);
                }
            }
        });

        HomePageConfig homePageConfig = HomePageConfig.getInstance();

        homePageConfig.topBackground.observe(this, drawable -> {
            setTopBackground(drawable);
        });

        homePageConfig.homeInfo.observe(this, homeInfo -> {
            bindHomeInfo(homeInfo);
        });

    }

    /**
     * A null drawable restores the toolbar colour resource, so the previous image is not left in
     * place.
     */
    private void setTopBackground(Drawable drawable) {
        if (drawable == null) {
            mVTopView.setBackgroundResource(R.color.commonToolbarColor);
        } else {
            mVTopView.setBackground(drawable);
        }
    }

    private void bindHomeInfo(ToolbarStyleWrapper toolbarWrapper) {
        // The tabs are restyled on every homeInfo change, even when the wrapper is null. The
        // search icon is reloaded only for a non-null wrapper whose style is visible; otherwise
        // the icon already shown stays.
        HomePageConfig.styleTabs(mTabLayout, toolbarWrapper,
                "#333333", "#333333", null, "#F24646");
        if ((toolbarWrapper != null && toolbarWrapper.getStyle().isVisible())) {
            HomePageConfig.loadSearchIcon(mIvSearch, toolbarWrapper.getStyle().getIconUrl());
        }
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mIvSearch = view.findViewById(R.id.ivSearch);
        mIvPublish = view.findViewById(R.id.ivPublish);
        mIvAvatar = view.findViewById(R.id.ivAvatar);
        mViewPager = view.findViewById(R.id.viewPager);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mVTopView = view.findViewById(R.id.topView);

        // The pages are child fragments of this fragment, so they live under
        // getChildFragmentManager rather than the activity's manager.
        mSheQuAdapter = new SheQuPagerAdapter(getChildFragmentManager(), getHostContext(), this);

        mViewPager.setAdapter(mSheQuAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Selected and reselected tabs are styled with 20 and unselected ones with 16, so on each
        // switch the new tab gets the larger style and the previous one the smaller.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabStyler.setTabStyle(tab, 20);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabStyler.setTabStyle(tab, 16);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TabStyler.setTabStyle(tab, 20);
            }
        });

        // Page 1 is selected before the page-change listener is added, so this initial selection
        // does not go through onPageSelected. onVisible reports the current page separately.
        mViewPager.setCurrentItem(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only position 0 counts as the first page for tracking, and every other position
                // is reported the same way.
                if (position == 0) {
                    CommunityStatistics.pageTracker.onFirstPage();
                } else {
                    CommunityStatistics.pageTracker.onOtherPage();
                }
                CommunityStatistics.reportPageView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mIvSearch.setOnClickListener(this::onSearchClick);
        mIvAvatar.setOnClickListener(this::onAvatarClick);
        mIvPublish.setOnClickListener(this::onPublishClick);
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // This repeats the onPageSelected logic, so coming back to this fragment also reports the
        // page currently shown, not just page changes.
        if (mViewPager.getCurrentItem() == 0) {
            CommunityStatistics.pageTracker.onFirstPage();
        } else {
            CommunityStatistics.pageTracker.onOtherPage();
        }
        CommunityStatistics.reportPageView();

        // When logged out, the default avatar is loaded explicitly rather than skipped, so an
        // avatar from an earlier session is replaced.
        if (UserSession.INSTANCE.isLoggedIn()) {
            ImageLoader.with(this)
                       .load(ImageUrlUtils.resolve(UserSession.INSTANCE.getUserInfo().getAvatar()))
                       .placeholder(R.drawable.user_icon_avatar_normal_new)
                       .circleCrop()
                       .into(mIvAvatar);
        } else {
            ImageLoader.with(this)
                       .load(R.drawable.user_icon_avatar_normal_new)
                       .placeholder(R.drawable.user_icon_avatar_normal_new)
                       .circleCrop()
                       .into(mIvAvatar);
        }
    }

    /**
     * Search opens without a login check, unlike the avatar and publish buttons.
     */
    private void onSearchClick(View v) {
        VdsAgent.lambdaOnClick(v);
        EventTracker.create().setPageName("click").addProperty("position", "user_search").send();
        Router2.from(getHostActivity()).go("dj://app/search/users");
    }

    private void onAvatarClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // The user page needs the uid from UserSession, so openMyUserPage is reached only through
        // the login guard.
        LoginGuard.create(getActivity()).requireLogin(() -> {
            openMyUserPage();
        });
    }

    /**
     * The click is tracked here, after the guard, so it is sent only when the guard runs the
     * action. onPublishClick tracks before its guard instead.
     */
    private void openMyUserPage() {
        EventTracker.create().setPageName("click").addProperty("position", "my_user_page").send();
        Router.getInstance().userPage(UserSession.INSTANCE.getUserInfo().getUid()).start(getActivity());
    }

    private void onPublishClick(View v) {
        VdsAgent.lambdaOnClick(v);
        EventTracker.create().setPageName("click").addProperty("position", "publish").send();
        LoginGuard.create(getActivity()).requireLogin(() -> {
            showPublishDialog();
        });
    }

    private void showPublishDialog() {
        CommunityPublishDialog.newInstance().show(getChildFragmentManager());
    }

    /**
     * Out-of-range indexes and missing tabs make this a no-op, which covers connection changes
     * that arrive before the tabs exist.
     */
    private void selectTab(int index, boolean warning) {
        if (index < 0 || index >= mTabLayout.getTabCount()) {
            return;
        }

        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (tab == null) {
            return;
        }
        TabStyler.setTabWarning(tab, warning);
    }
}

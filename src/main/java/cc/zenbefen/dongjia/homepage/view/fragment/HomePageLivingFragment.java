/*
 * Builds the live-stream home tab: a banner pager of waistband images above a TabLayout whose
 * ViewPager holds one LivingPageFragment per tab. initViews sets up the adapters and listeners,
 * observes LivingViewModel.tabsLiveData and starts the first fetch; it relies on initViewModel
 * having already set viewModel and pagerIndex. Each response with data replaces tabModels and
 * waistbandModels, then updateTabs rebuilds the tabs and reselects the remembered or default tab,
 * and updateBanner resizes and refills the banner. Pull-to-refresh sets needsRefresh and fetches
 * again, so the next updateTabs also asks the selected page to reload. App-bar expand and collapse
 * changes go to the shared HomePageViewModel under pagerIndex.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.LivingTabModel;
import cc.zenbefen.dongjia.homepage.datamodel.LivingTabsResponse;
import cc.zenbefen.dongjia.homepage.datamodel.LivingWaistbandModel;
import cc.zenbefen.dongjia.homepage.helper.LivingStateHelper;
import cc.zenbefen.dongjia.homepage.viewmodel.home.HomePageViewModel;
import cc.zenbefen.dongjia.homepage.widget.AutoScrollAdapter;
import cc.zenbefen.dongjia.homepage.widget.AutoScrollViewPager;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.gio.GioTracker;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HomePageLivingFragment extends BaseFragmentX {

    /**
     * Fragment-scoped model holding the tabs LiveData and the remembered selected tab id.
     */
    private LivingViewModel viewModel;

    private ViewPager viewPager;

    private AutoScrollViewPager<LivingBannerAdapter> bannerPager;

    private TabLayout tabLayout;

    private SmartRefreshLayout refreshLayout;

    private LivingBannerAdapter bannerAdapter;

    private LivingPagerAdapter pagerAdapter;

    private List<LivingWaistbandModel> waistbandModels;

    private List<LivingTabModel> tabModels;

    private AppBarLayout appBarLayout;

    /**
     * Shared model from initSharedViewModel that receives app-bar state changes.
     */
    private HomePageViewModel livingViewModel;

    /**
     * Read from the arguments in initViewModel; passed to every page fragment and used as the key
     * for app-bar reports.
     */
    private int pagerIndex;

    /**
     * Starts true to match an expanded app bar, so only real changes are reported.
     */
    private boolean isAppBarExpanded = true;

    /**
     * Created once per fragment instance and handed to every page fragment, so their lists share
     * recycled view holders across tabs and across view rebuilds.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Set by pull-to-refresh and cleared by updateTabs once it has asked the selected page to
     * reload.
     */
    private boolean needsRefresh = false;

    public HomePageLivingFragment() {
        recycledViewPool = new RecyclerView.RecycledViewPool();
        needsRefresh = false;
    }

    public static HomePageLivingFragment newInstance(int pagerIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("pagerIndex", pagerIndex);
        HomePageLivingFragment fragment = new HomePageLivingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        bannerPager = view.findViewById(R.id.banner_view_pager);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        tabLayout = view.findViewById(R.id.tab_layout);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);

        bannerAdapter = new LivingBannerAdapter();
        FragmentManager fragmentManager = getChildFragmentManager();
        // With this behavior only the current page is resumed; the other pages stay started.
        pagerAdapter = new LivingPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // Starts with no tabs, so getCount is 0 until the first response arrives.
        pagerAdapter.setTabModels(null);
        pagerAdapter.setPagerIndex(pagerIndex);
        pagerAdapter.setRecycledViewPool(recycledViewPool);
        viewPager.setAdapter(pagerAdapter);
        // FragmentPagerAdapter reuses a fragment it finds under its tag instead of calling
        // getItem, so restored pages would bypass the pageFragments cache and the shared pool.
        // commitAllowingStateLoss avoids a throw if state was already saved, and any exception is
        // only printed.
        try {
            // 移除状态恢复时残留的页面Fragment
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof LivingPageFragment) {
                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Responses reach dataObserver while this fragment's own lifecycle is active.
        viewModel.tabsLiveData.observe(this, dataObserver);

        bannerPager.setAdapter(bannerAdapter);

        // Links the strip to the pager; because of this link, notifyDataSetChanged in updateTabs
        // makes the TabLayout rebuild plain tabs, which updateTabs then clears.
        tabLayout.setupWithViewPager(viewPager);

        appBarLayout.addOnOffsetChangedListener(offsetListener);

        refreshLayout.setOnRefreshListener(refreshListener);

        // 首次加载
        viewModel.fetchTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_living_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Removing before adding keeps the listener from being registered twice.
        tabLayout.removeOnTabSelectedListener(tabListener);
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        // Requires the Bundle from newInstance, since getArguments is read without a null check.
        this.pagerIndex = getArguments().getInt("pagerIndex");
        viewModel = viewModelProvider.get(LivingViewModel.class);
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        super.initSharedViewModel(viewModelProvider);

        livingViewModel = viewModelProvider.get(HomePageViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.setPageId("dynamic.live.index");
        EventTracker.create().setPageName("view").send();
        GioTracker.trackPage(this, "dynamic.live.index");
    }

    @Override
    public void onDestroyView() {
        tabLayout.removeOnTabSelectedListener(tabListener);
        LivingStateHelper.reset();
        super.onDestroyView();
    }

    private void updateBanner() {
        // A null list counts as empty: the banner is hidden and autoplay stays off.
        int count = waistbandModels == null ? 0 : waistbandModels.size();
        int visibility = count > 0 ? View.VISIBLE : View.GONE;
        bannerPager.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(bannerPager, visibility);
        // Autoplay is stopped before the data changes, and it is turned on again only when there
        // are two or more banners.
        bannerPager.setAutoPlay(false);

        if (count > 0) {
            // 设置图片比例
            LivingWaistbandModel.CoverBean coverModel = waistbandModels.get(0).getCover();
            if (coverModel != null) {
                int height = coverModel.getHeight(), width = coverModel.getWidth();
                if (width > 0 && height > 0) {
                    ConstraintLayout.LayoutParams viewPagerLayoutParams = (ConstraintLayout.LayoutParams) bannerPager.getLayoutParams();
                    viewPagerLayoutParams.dimensionRatio = width + ":" + height;
                    bannerPager.setLayoutParams(viewPagerLayoutParams);
                }
            }

            // The second argument is true only when there is more than one banner.
            bannerAdapter.setData(waistbandModels, count > 1);
            bannerPager.refresh();
            bannerPager.setAutoPlay(count > 1);
        }
    }

    private void updateTabs() {
        // The listener is removed while the adapter is notified and the tabs are cleared, so
        // selections made during that rebuild do not call selectTab or send click events.
        tabLayout.removeOnTabSelectedListener(tabListener);
        pagerAdapter.setPagerIndex(pagerIndex);
        pagerAdapter.setTabModels(tabModels);
        pagerAdapter.notifyDataSetChanged();
        // Clears the title-only tabs the linked TabLayout may have rebuilt, so only the
        // custom-view tabs added below remain.
        tabLayout.removeAllTabs();
        tabLayout.addOnTabSelectedListener(tabListener);
        if (tabModels != null) {
            TabLayout.Tab initSelectTab = null;
            TabLayout.Tab defaultSelectTab = null;
            for (int index = 0; index < tabModels.size(); index++) {
                TabLayout.Tab tab = tabLayout.newTab();
                LivingTabModel tabModel = tabModels.get(index);
                tab.setCustomView(R.layout.homepage_living_tab);
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tv = tabView.findViewById(R.id.tv_tab);
                    tv.setText(tabModels.get(index).getName());
                }
                // Added unselected, then styled by calling onTabUnselected directly, because
                // adding with false fires no callback.
                tabLayout.addTab(tab, false);
                tabListener.onTabUnselected(tab);
                // 刷新保持当前页面
                if (viewModel.getSelectedTabId() == tabModel.getId()) {
                    initSelectTab = tab;
                }
                // 有默认选中的Tab
                if (tabModel.isDefault()) {
                    defaultSelectTab = tab;
                }
            }
            // The remembered id wins over the default. Example: ids 3, 5 and 8 with 5 remembered
            // and 3 marked default select position 1; if 5 is gone, 3 is chosen; if neither
            // exists, no tab is selected and needsRefresh stays set.
            if (initSelectTab == null) {
                initSelectTab = defaultSelectTab;
            }
            // 选择某个页面
            if (initSelectTab != null) {
                try {
                    // select() fires tabListener, which stores the id through viewModel.selectTab;
                    // the pager is then moved to the same index.
                    initSelectTab.select();
                    int index = initSelectTab.getPosition();
                    viewPager.setCurrentItem(index);

                    LivingTabModel tabModel = tabModels.get(index);
                    // 下拉刷新后刷新当前页面
                    if (needsRefresh) {
                        needsRefresh = false;
                        // Looked up by tab id, the key getItem stores pages under; a page not yet
                        // created returns null and gets no reload.
                        LivingPageFragment pageFragment = pagerAdapter.getPageFragment(tabModel.getId());
                        if (pageFragment != null) {
                            pageFragment.requestData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // The flag is set before fetching so that the updateTabs this fetch triggers reloads
            // the selected page.
            needsRefresh = true;
            viewModel.fetchTabs();
        }
    };

    private final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Only an offset of 0 counts as expanded; any partial collapse is reported as
            // collapsed.
            boolean expanded = verticalOffset == 0 ? true : false;
            // Repeats of the same state are ignored, so the shared model sees only transitions.
            if (expanded == isAppBarExpanded) {
                return;
            }

            if (livingViewModel != null) {
                livingViewModel.setAppBarExpanded(pagerIndex, expanded);
            }

            // Updated even when the shared model is absent, which keeps the comparison above
            // correct.
            isAppBarExpanded = expanded;
        }
    };

    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tabText = tabView.findViewById(R.id.tv_tab);
                // A selected tab gets white text on the tab background drawable; onTabUnselected
                // sets grey text with no background.
                tabText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tabText.setBackgroundResource(R.drawable.homepage_living_tab_bg);
            }

            int position = tab.getPosition();
            // Ignores tab positions beyond the current list.
            if (tabModels != null && position < tabModels.size()) {
                LivingTabModel tabModel = tabModels.get(position);
                // Remembers the id so the next updateTabs can select this tab again.
                viewModel.selectTab(tabModel.getId());
                EventTracker.create()
                        .setPageName("click_tab")
                        .addProperty("tabid", tabModel.getId())
                        .addProperty("tabname", tabModel.getName())
                        .send();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tabText = tabView.findViewById(R.id.tv_tab);
                tabText.setTextColor(Color.parseColor("#333333"));
                tabText.setBackground(null);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private final Observer<Result2<LivingTabsResponse>> dataObserver = new Observer<Result2<LivingTabsResponse>>() { // 加载数据
        @Override
        public void onChanged(Result2<LivingTabsResponse> listApiResponse) {

            // Assumes a non-null Result2; only its data field is read.
            LivingTabsResponse response = listApiResponse.data;
            // A response without data keeps the current tabs and banners, but
            // refreshLayout.finishRefresh() still runs for both outcomes.
            if (response != null) {
                tabModels = response.getTabs();
                waistbandModels = response.getWaistbands();
                updateTabs();
                updateBanner();
            }

            refreshLayout.finishRefresh();
        }
    };

    private static class LivingPagerAdapter extends FragmentPagerAdapter {

        private int pagerIndex;

        private List<LivingTabModel> tabModels;

        private RecyclerView.RecycledViewPool recycledViewPool;

        /**
         * Page fragments cached by tab id, so a tab keeps the same fragment when a refreshed list
         * moves it to a new position.
         */
        private final SparseArray<LivingPageFragment> pageFragments = new SparseArray<>();

        /**
         * True only while notifyDataSetChanged runs; see getItemPosition.
         */
        private boolean notifying;

        public LivingPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
            this.recycledViewPool = recycledViewPool;
        }

        public void setTabModels(List<LivingTabModel> list) {
            this.tabModels = list;
        }

        public void setPagerIndex(int pagerIndex) {
            this.pagerIndex = pagerIndex;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Called only for positions below getCount, so tabModels is non-null here.
            LivingTabModel tabModel = tabModels.get(position);
            LivingPageFragment pageFragment = pageFragments.get(tabModel.getId());
            if (pageFragment == null) {
                pageFragment = LivingPageFragment.newInstance(pagerIndex, tabModel);
                pageFragments.put(tabModel.getId(), pageFragment);
            }
            // The pool is set on every call, cached fragments included.
            pageFragment.setRecycledViewPool2(recycledViewPool);
            return pageFragment;
        }

        @Override
        public int getCount() {
            return tabModels == null ? 0 : tabModels.size();
        }

        /**
         * The key passed in is a tab id, matching how getItem stores pages.
         */
        public LivingPageFragment getPageFragment(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // During a notify every page reports POSITION_NONE, so the ViewPager drops its current
            // pages and requests them again; at other times the default answer keeps them.
            return notifying ? PagerAdapter.POSITION_NONE : super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            notifying = true;
            super.notifyDataSetChanged();
            notifying = false;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter builds fragment tags from this id, so pages are tagged by tab
            // id instead of by position.
            return tabModels.get(position).getId();
        }
    }

    private static class LivingBannerAdapter extends AutoScrollAdapter<LivingWaistbandModel> {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new view, and the ratio and image of its own cover are applied to
            // it.
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.homepage_living_banner_item, container, false);

            ImageView ivBanner = view.findViewById(R.id.iv_banner);
            final LivingWaistbandModel model = getItem(position);

            // 设置图片比例
            LivingWaistbandModel.CoverBean coverModel = model.getCover();
            // Same ratio rule as updateBanner, applied here to the image itself.
            if (coverModel != null && coverModel.getWidth() > 0 && coverModel.getHeight() > 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBanner.getLayoutParams();
                layoutParams.dimensionRatio = coverModel.getWidth() + ":" + coverModel.getHeight();
                ivBanner.setLayoutParams(layoutParams);
            }

            if (coverModel != null) {
                ImageLoader.with(container.getContext())
                        .load(coverModel.getUrl())
                        .centerCrop()
                        .roundCorners(4.0F)
                        .into(ivBanner);
            }

            // Sends the banner id and the 1-based real position, then routes by link type and
            // value; the container's context must be an Activity for the cast.
            ivBanner.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventTracker.create()
                            .setPageName("click_banner")
                            .addProperty("banner_id", model.getId())
                            .addProperty("pos", getRealPosition(position) + 1)
                            .send();
                    Router.getInstance().build(model.getLinkType(), model.getLinkValue()).navigation((Activity) container.getContext());
                }
            });
            // Under the PagerAdapter contract the view is added to the container and returned as
            // the page key.
            container.addView(view);
            return view;
        }
    }

}

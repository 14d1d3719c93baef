/*
 * Shows a live-content home page: a looping banner strip above a tab bar and pager whose pages are
 * LivingPageFragmentV2 instances, one per tab. The view model's bannerData delivers one
 * configuration holding both the tab list and the banner list; dataObserver stores them in the
 * tabs and banners fields and rebuilds the tabs first, then the banners. Pull-to-refresh sets
 * pendingRefresh and reloads that configuration, so the next delivery also tells the selected page
 * to reload its own content. The tab listener writes the chosen tab id back to the view model,
 * which is how a rebuild keeps the user's tab.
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
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageConfigurationModel;
import cc.zenbefen.dongjia.homepage.datamodel.LivingTabModel;
import cc.zenbefen.dongjia.homepage.datamodel.LivingWaistbandModel;
import cc.zenbefen.dongjia.homepage.util.VideoViewPool;
import cc.zenbefen.dongjia.homepage.widget.AutoScrollViewPager;
import cc.zenbefen.dongjia.homepage.widget.LoopPagerAdapter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HomePageLivingFragmentNew extends BaseFragmentX {

    private CategoryBannerViewModel viewModel;
    private SmartRefreshLayout refreshLayout;
    private AutoScrollViewPager<BannerPagerAdapter> bannerViewPager;
    private BannerPagerAdapter bannerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LivingPagerAdapter pagerAdapter;

    private List<LivingWaistbandModel> banners;
    private List<LivingTabModel> tabs;

    /**
     * Set only by pull-to-refresh and cleared in updateTabs once a tab is selected; if no tab ends
     * up selected it stays true for the next delivery.
     */
    private boolean pendingRefresh = false;

    /**
     * Passed to the page adapter so every tab page can be handed the same view pool.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    public static HomePageLivingFragmentNew newInstance() {
        Bundle args = new Bundle();
        HomePageLivingFragmentNew fragment = new HomePageLivingFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_living_fragment_new;
    }

    @Override
    protected void onViewModelProvided(@NonNull ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CategoryBannerViewModel.class);
    }

    @Override
    protected void initView(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        bannerViewPager = view.findViewById(R.id.banner_view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);

        bannerAdapter = new BannerPagerAdapter();

        FragmentManager fragmentManager = getChildFragmentManager();
        pagerAdapter = new LivingPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // With null tabs getCount returns 0, so the pager shows no pages until the first
        // configuration arrives.
        pagerAdapter.setTabs(null);
        pagerAdapter.setRecycledViewPool(recycledViewPool);
        viewPager.setAdapter(pagerAdapter);

        // Drops any LivingPageFragmentV2 still held by the child manager, such as ones it
        // restored, so pages come only from the adapter's own cache keyed by tab id.
        try {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof LivingPageFragmentV2) {
                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewModel.bannerData.observe(this, dataObserver);

        bannerViewPager.setAdapter(bannerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        refreshLayout.setOnRefreshListener(refreshListener);

        // Observation is registered before this first load, so its result reaches dataObserver.
        viewModel.loadBanners();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removing before adding keeps the listener registered at most once if this runs more than
        // once.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.setPageId("dynamic.live.index");
        EventTracker.create().setPageName("view").send();
    }

    @Override
    public void onDestroyView() {
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        // Clears the static video view pool, which is not tied to this view and would otherwise
        // keep views past its lifetime.
        VideoViewPool.clear();
        super.onDestroyView();
    }

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            pendingRefresh = true;
            viewModel.loadBanners();
        }
    };

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView tvTab = customView.findViewById(R.id.tv_tab);
                // Selected style is white text on the tab background drawable; onTabUnselected
                // reverses both.
                tvTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvTab.setBackgroundResource(R.drawable.homepage_living_tab_bg);
            }
            int index = tab.getPosition();
            // Guards against a tab reported before tabs is set or after the list shrank; only then
            // is the tab id stored, and updateTabs reads it back on the next rebuild.
            if (tabs != null && index < tabs.size()) {
                LivingTabModel tabModel = tabs.get(index);
                viewModel.setPageIndex(tabModel.getTabId());
                EventTracker.create()
                        .setPageName("click_tab")
                        .addProperty("tabid", tabModel.getTabId())
                        .addProperty("tabname", tabModel.getTitle())
                        .send();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView tvTab = customView.findViewById(R.id.tv_tab);
                tvTab.setTextColor(Color.parseColor("#333333"));
                tvTab.setBackground(null);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private final Observer<Result2<HomePageConfigurationModel>> dataObserver = new Observer<Result2<HomePageConfigurationModel>>() {
        @Override
        public void onChanged(Result2<HomePageConfigurationModel> data) {
            if (data.data != null) {
                tabs = data.data.getTab();
                banners = data.data.getWaistband();

                updateTabs();
                updateBanners();
            }

            // Runs even when data.data is null, so a failed load still ends the pull-to-refresh
            // spinner.
            refreshLayout.finishRefresh();
        }
    };

    private void updateBanners() {
        int bannerSize = banners == null ? 0 : banners.size();
        // An empty or null list hides the strip and leaves the adapter with its previous items.
        bannerViewPager.setVisibility(bannerSize > 0 ? View.VISIBLE : View.GONE);
        // Auto-play is stopped while items and layout change and turned back on at the end only
        // when there is something to rotate.
        bannerViewPager.setAutoPlay(false);
        if (bannerSize > 0) {
            LivingWaistbandModel.CoverBean cover = banners.get(0).getCover();
            if (cover != null) {
                int width = cover.getWidth();
                int height = cover.getHeight();
                if (width > 0 && height > 0) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bannerViewPager.getLayoutParams();
                    // The first cover sets the ratio for the whole strip, e.g. a 750 by 200 cover
                    // gives "750:200"; covers without a positive size keep the current ratio.
                    lp.dimensionRatio = width + ":" + height;
                    bannerViewPager.setLayoutParams(lp);
                }
            }
            // The flag tells the loop adapter to loop only when there are at least two banners,
            // matching auto-play below.
            bannerAdapter.setItems(banners, bannerSize > 1);
            bannerViewPager.refresh();
            bannerViewPager.setAutoPlay(bannerSize > 1);
        }
    }

    private void updateTabs() {
        // The listener is detached so rebuilding does not run selection callbacks that would
        // overwrite the stored page index.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        pagerAdapter.setTabs(tabs);
        // Because the TabLayout is set up with this pager, the notify makes it refill its own
        // tabs; removeAllTabs right after clears them before the custom tabs are added.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.removeAllTabs();
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        if (null == tabs) {
            return;
        }
        // 默认打开选中页
        TabLayout.Tab tab = null;
        TabLayout.Tab defaultTab = null;
        // Each tab gets the custom layout and is added unselected, then styled as unselected by
        // calling the listener directly.
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tempTab = tabLayout.newTab();
            LivingTabModel model = tabs.get(i);
            tempTab.setCustomView(R.layout.homepage_living_tab);
            View customView = tempTab.getCustomView();
            if (customView != null) {
                TextView tvTab = customView.findViewById(R.id.tv_tab);
                tvTab.setText(tabs.get(i).getTitle());
            }
            tabLayout.addTab(tempTab, false);
            tabSelectedListener.onTabUnselected(tempTab);
            // A tab whose id equals the stored page index wins over the one the server flags as
            // selected; if several match, the last wins. E.g. ids 3, 7, 9 with stored index 7 and
            // tab 9 flagged pick position 1; stored index 5 picks position 2.
            if (viewModel.getPageIndex() == model.getTabId()) {
                tab = tempTab;
            }
            if (model.isSelected()) {
                defaultTab = tempTab;
            }
        }

        if (null == tab) {
            tab = defaultTab;
        }

        if (null != tab) {
            try {
                // The listener is attached again, so select() also stores this tab id and sends
                // the click event.
                tab.select();
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);

                LivingTabModel tabModel = tabs.get(position);
                if (pendingRefresh) {
                    pendingRefresh = false;

                    // Pages are cached by tab id, so this finds the page only if the adapter has
                    // already created it; otherwise the refresh request is skipped.
                    LivingPageFragmentV2 pageFragment = pagerAdapter.getPageFragment(tabModel.getTabId());
                    if (null != pageFragment) {
                        pageFragment.getViewModel().requestAsync();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loop adapter for the banner strip; each page is inflated in instantiateItem and the view
     * itself is returned as the page key.
     */
    private static class BannerPagerAdapter extends LoopPagerAdapter<LivingWaistbandModel> {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.homepage_living_banner_item, container, false);
            ImageView ivBanner = view.findViewById(R.id.iv_banner);
            final LivingWaistbandModel item = getItem(position);
            LivingWaistbandModel.CoverBean cover = item.getCover();
            // Each item also sets its own image ratio from its cover, independent of the strip
            // ratio chosen in updateBanners.
            if (null != cover && cover.getWidth() > 0 && cover.getHeight() > 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBanner.getLayoutParams();
                layoutParams.dimensionRatio = cover.getWidth() + ":" + cover.getHeight();
                ivBanner.setLayoutParams(layoutParams);
            }
            if (null != cover) {
                ImageLoader.with(container.getContext())
                        .load(cover.getImageUrl())
                        .fitCenter()
                        .roundCorners(4.0F)
                        .into(ivBanner);
            }
            ivBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.create()
                            .setPageName("click_banner")
                            .addProperty("banner_id", item.getWaistbandId())
                            .addProperty("pos", toRealPosition(position) + 1)
                            .send();
                    // The container's context is cast to Activity, so the strip must sit in an
                    // Activity context for this to work.
                    Router.getInstance().navigate(item.getType(), item.getAddress()).start((Activity) container.getContext());
                }
            });
            container.addView(view);
            return view;
        }
    }

    /**
     * Page adapter that keeps one page fragment per tab id, so a reload with the same ids reuses
     * existing pages.
     */
    private static class LivingPagerAdapter extends FragmentPagerAdapter {
        private final SparseArray<LivingPageFragmentV2> pageFragments = new SparseArray<>();
        private List<LivingTabModel> tabs;
        private RecyclerView.RecycledViewPool recycledViewPool;
        /**
         * True only while notifyDataSetChanged runs, so that every current page is reported as
         * gone.
         */
        private boolean notifying;

        public LivingPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
            this.recycledViewPool = recycledViewPool;
        }

        public void setTabs(List<LivingTabModel> tabs) {
            this.tabs = tabs;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            LivingTabModel tabModel = tabs.get(position);
            LivingPageFragmentV2 fragment = pageFragments.get(tabModel.getTabId());
            if (null == fragment) {
                // New pages are built with index -1 and the tab model, then cached by tab id for
                // getItem and getPageFragment.
                fragment = LivingPageFragmentV2.newInstance(-1, tabModel);
                pageFragments.put(tabModel.getTabId(), fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return null == tabs ? 0 : tabs.size();
        }

        @Nullable
        public LivingPageFragmentV2 getPageFragment(int position) {
            // The argument is a tab id, not a pager position, since the cache is keyed by tab id.
            return pageFragments.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (notifying) {
                // POSITION_NONE makes the ViewPager drop every current page and ask getItem again
                // for the new tab list.
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            notifying = true;
            super.notifyDataSetChanged();
            notifying = false;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter builds fragment tags from this id, so using the tab id keeps
            // the same tab bound to the same fragment when tab positions change.
            return tabs.get(position).getTabId();
        }
    }
}

/*
 * Runs a tabbed region picker driven by RegionViewModel. bindData starts the chain at
 * Region.createMain() with level 0. Each state change either shows a network-error toast, rebuilds
 * the pages from viewModel.currentRegions and jumps to the reported level, or, when finished,
 * returns "code" and "name" with RESULT_OK and closes. A tap on the root layout or the close
 * button finishes with no result set.
 */
package cc.zenbefen.dongjia.address.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.address.R;
import cc.zenbefen.dongjia.address.datamodel.Region;
import cc.zenbefen.dongjia.address.view.fragment.AddressFragment;
import cc.zenbefen.dongjia.address.viewmodel.RegionViewModel;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/lib/address")
public class RegionChooseActivity extends BaseActivity {

    /**
     * Key of an optional region extra that bindData checks.
     */
    public static final String INTENT_KEY_SELECT_REGION = "SELECT_REGION";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View closeButton;
    private RegionPagerAdapter pagerAdapter;
    private RegionViewModel viewModel;

    @Override
    protected void bindData(ViewModelProvider provider) {
        if (getIntent().hasExtra(INTENT_KEY_SELECT_REGION)) {
            Region region = (Region) getIntent().getSerializableExtra(INTENT_KEY_SELECT_REGION);
        }
        viewModel = provider.get(RegionViewModel.class);
        viewModel.regionState.observe(this, this::onRegionStateChanged);
        // Level 0 is the first page; later levels come back through regionState.level.
        viewModel.selectRegion(Region.createMain(), 0);
    }

    // state: 0 success, 1 error, 2 finished
    private void onRegionStateChanged(RegionViewModel.RegionState regionState) {
        if (regionState.state == 1) {
            ToastUtils.showToastRes(this, R.string.address_network_error);
        } else if (regionState.state == 2) {
            Intent intent = new Intent();
            intent.putExtra("code", regionState.region.getCode());
            intent.putExtra("name", regionState.region.getPrefix() + regionState.region.getName());
            setResult(RESULT_OK, intent);
            finish();
        } else if (regionState.state == 0) {
            // Guards against a state that arrives before setupViewPager has created the adapter.
            if (pagerAdapter != null) {
                // Replaces the whole page list; because getItemPosition returns POSITION_NONE,
                // every page is rebuilt.
                pagerAdapter.updateRegions(viewModel.currentRegions);
                // The level is used directly as the page index.
                viewPager.setCurrentItem(regionState.level);
            }
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.address_activity_region_choose);
        closeButton = findViewById(R.id.btn_close);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        // Keeps up to four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
        setupViewPager();
        // Finishing here sets no result, so EditAddressActivity's RESULT_OK check leaves its
        // region unchanged.
        findViewById(R.id.root_layout).setOnClickListener(this::onRootClick);
    }

    private void onRootClick(View view) {
        finish();
    }

    private void setupViewPager() {
        // The adapter keeps this list, and updateRegions clears and refills it in place.
        pagerAdapter = new RegionPagerAdapter(getSupportFragmentManager(), new ArrayList<>());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    protected void initViewEvents() {
        closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disables the transition animation when the picker leaves the foreground.
        overridePendingTransition(0, 0);
    }

    private class RegionPagerAdapter extends FragmentStatePagerAdapter {

        private List<Region> regions;

        public RegionPagerAdapter(FragmentManager fm, List<Region> regions) {
            super(fm);
            this.regions = regions;
        }

        public void updateRegions(List<Region> array) {
            regions.clear();
            regions.addAll(array);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its level index and the code of the region at that level.
            return AddressFragment.newInstance(position, regions.get(position).getCode());
        }

        @Override
        public int getCount() {
            return regions.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A region with an empty name gets a placeholder title.
            return EmptyUtils.isEmpty(regions.get(position).getName()) ? "请选择" : regions.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager drop and recreate every page on notifyDataSetChanged, since page
            // content depends on the list that updateRegions replaces.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }
}

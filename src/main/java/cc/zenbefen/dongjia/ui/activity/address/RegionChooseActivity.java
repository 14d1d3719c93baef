/*
 * Lets the user pick a region one level at a time in a tabbed ViewPager, with one AddressFragment
 * page per level, and returns the final pick as the activity result. bindData fetches a
 * RegionViewModel, observes its regionState, and starts the walk by selecting Region.createMain()
 * at level 0. Each state 0 update refills the pager from viewModel.currentRegions and jumps to the
 * reported level. State 2 returns the code and the full name with RESULT_OK, and state 1 shows a
 * network error toast. The close button and a tap on the root layout both finish without setting a
 * result.
 */
package cc.zenbefen.dongjia.ui.activity.address;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.address.datamodel.Region;
import cc.zenbefen.dongjia.address.viewmodel.RegionViewModel;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/lib/address")
public class RegionChooseActivity extends BaseActivity {
    public static final String INTENT_KEY_SELECT_REGION = "SELECT_REGION";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View btnClose;
    private RegionViewModel viewModel;
    private RegionPagerAdapter pagerAdapter;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        if (getIntent().hasExtra(INTENT_KEY_SELECT_REGION)) {
            Region selectedRegion = (Region) getIntent()
                    .getSerializableExtra(INTENT_KEY_SELECT_REGION);
        }
        viewModel = viewModelProvider.get(RegionViewModel.class);
        // The observer is tied to this activity's lifecycle, so states stop arriving once it is
        // destroyed.
        viewModel.regionState.observe(this, this::showState);
        // Level 0 with the main region is the starting point; later selections come from
        // AddressFragment taps at index + 1.
        viewModel.selectRegion(Region.createMain(),0);
    }

    // 1 加载失败，2 选择完成，0 数据更新
    private void showState(RegionViewModel.RegionState state) {
        if (state.state == 1) {
            ToastUtils.show(this, R.string.network_error);
        } else if (state.state == 2) {
            Intent intent = new Intent();
            intent.putExtra("code", state.region.getCode());
            // The returned name is the prefix followed by the region name, concatenated directly
            // with no separator; the extras are keyed "code" and "name".
            intent.putExtra("name", state.region.getPrefix() + state.region.getName());
            setResult(RESULT_OK, intent);
            finish();
        } else if (state.state == 0) {
            // An update that arrives while pagerAdapter is still null is dropped, so this relies
            // on initViews having created the adapter first.
            if (pagerAdapter != null) {
                pagerAdapter.replaceRegions(viewModel.currentRegions);
                // state.level doubles as the page index, so the pager moves straight to the level
                // that has just been filled.
                viewPager.setCurrentItem(state.level);
            }
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_region_choose2);
        btnClose = findViewById(R.id.btn_close);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        // Keeps up to four pages on each side of the current one alive, so the earlier levels'
        // fragments are not torn down while the user moves deeper.
        viewPager.setOffscreenPageLimit(4);
        setupViewPager();

        // A tap on the root layout outside the content closes the picker, the same as the close
        // button.
        findViewById(R.id.root_layout).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        VdsAgent.lambdaOnClick(v);
        finish();
    }

    private void setupViewPager() {
        pagerAdapter = new RegionPagerAdapter(getSupportFragmentManager(), new ArrayList<>());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initViewEvents() {
        btnClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        VdsAgent.lambdaOnClick(v);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition when the activity is paused or
        // leaves.
        overridePendingTransition(0, 0);
    }

    /**
     * One page per entry in regions; each tab is titled with that entry's name.
     */
    private class RegionPagerAdapter extends FragmentStatePagerAdapter {
        private List<Region> regions;

        public RegionPagerAdapter(FragmentManager fm, List<Region> regions) {
            super(fm);
            this.regions = regions;
        }

        /**
         * FragmentStatePagerAdapter's default getItemPosition keeps pages that already exist, so
         * this refresh mainly adds or removes pages and updates the tab titles.
         */
        public void replaceRegions(List<Region> regions) {
            this.regions.clear();
            this.regions.addAll(regions);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // The page position becomes the fragment's index, which it uses to pick its list from
            // the view model; with lazy load on, the data is filled in onLoadData.
            AddressFragment fragment = AddressFragment.newInstance(position, regions.get(position).getCode());
            fragment.setLazyLoad(true);
            return fragment;
        }

        @Override
        public int getCount() {
            return regions.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A region with an empty name, such as a level not yet chosen, gets the tab title
            // "请选择".
            return CollectionUtils.isEmpty(regions.get(position).getName()) ? "请选择" : regions.get(position).getName();
        }

    }
}

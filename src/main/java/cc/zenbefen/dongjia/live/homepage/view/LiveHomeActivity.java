/*
 * Hosts a tabbed screen whose ViewPager gets its pages from HomeTabPagerAdapter and whose
 * TabLayout mirrors those pages. Whenever a tab is selected, and again when the base activity's
 * onStartTrack runs, trackSelectedTab logs the tab's 1-based position and a page view.
 * setCurrentTab lets the contract's caller switch pages by index. The toolbar's navigation button
 * simply closes the activity.
 */
package cc.zenbefen.dongjia.live.homepage.view;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.live.homepage.Contract;
import cc.zenbefen.dongjia.live.homepage.adapter.HomeTabPagerAdapter;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.zoo.widget.TabStyleHelper;

public class LiveHomeActivity extends BaseActivity implements Contract.LiveHomeView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_home);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);

        mViewPager.setAdapter(new HomeTabPagerAdapter<>(getSupportFragmentManager(), this));
        // The tabs are built from the pager's adapter here, so the adapter must be set first.
        mTabLayout.setupWithViewPager(mViewPager);
        // The style is applied after setupWithViewPager has created the tabs.
        TabStyleHelper.apply(this, mTabLayout, R.dimen.dp_8,R.dimen.dp_8);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of selection is logged; unselecting and reselecting a tab log
                // nothing.
                trackSelectedTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    void onNavigationClick(View view) {
        finish();
    }

    @Override
    public void setCurrentTab(int tab) {
        mViewPager.setCurrentItem(tab);
    }

    @Override
    public void onStartTrack() {
        super.onStartTrack();
        trackSelectedTab();
    }

    public void trackSelectedTab(){
        // The position is logged 1-based, so the first tab logs "1". If no tab is selected,
        // getSelectedTabPosition gives -1 and "0" is logged.
        LogHub.LiveHomeTab.INSTANCE.log(String.valueOf(mTabLayout.getSelectedTabPosition() + 1));
        LogHub.PageView.INSTANCE.track(this);
    }
}

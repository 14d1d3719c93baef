/*
 * Shows a two-tab product pager under a toolbar, with a search-filter drawer that opens from the
 * end edge. One SearchFilterPresenter, keyed to NEW_LAUNCH, is attached to the drawer's
 * SearchNavFragment and shared with the pager adapter, so filter choices and pages work from the
 * same state. Page changes switch the filter control on or off, since it works only off the first
 * tab, and log which tab is shown. The drawer's callbacks close it or hide the keyboard.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.repository.RepositoryFactory;
import cc.zenbefen.dongjia.homepage.datamodel.ReqSearch;
import cc.zenbefen.dongjia.homepage.presenter.SearchFilterPresenterImpl;
import cc.zenbefen.dongjia.homepage.search.SearchFilterPresenter;
import cc.zenbefen.dongjia.homepage.search.SearchFilterView;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

public class NewProductActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    // filter
    @Bind(R.id.tv_filter)
    TextView tvFilter;

    @OnClick(R.id.tv_filter)
    void clickOpenDrawer(){
        // The filter is made non-clickable on the first tab, so this guard keeps the drawer closed
        // there.
        if (tvFilter.isClickable()){
            openDrawer();
        }
    }

    public void openDrawer(){
        drawerLayout.openDrawer(GravityCompat.END);
    }
    public void closeDrawer(){
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    private SearchNavFragment navFragment;

    class DrawerCallback implements SearchNavFragment.FilterListener {
        @Override
        public void clear() {
            // Clearing the filter only hides the keyboard and leaves the drawer open, while submit
            // closes the drawer.
            NewProductActivity.this.hideSoftware();
        }

        @Override
        public void submit() {
            NewProductActivity.this.closeDrawer();
        }
    }

    private SearchNavFragment.FilterListener drawerListener = new DrawerCallback();

    private SearchFilterPresenter presenter;

    private ProductPagerAdapter pagerAdapter;

    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_PAGE = "page";

    public static final int TAB_FIRST =0;
    public static final int TAB_SECOND =1;

    /**
     * 启动新品页面
     * @param context 上下文
     * @param url URL
     */
    public static void start(Context context, String url){
        // Only the URL extra is set, so the page opens on the first tab unless the caller also
        // supplies EXTRA_PAGE.
        ActivityRouter.with(context).to(NewProductActivity.class)
                .putExtra(EXTRA_URL, url)
                .start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SearchFilterPresenterImpl(ReqSearch.SearchKey.NEW_LAUNCH.get(), null,
                RepositoryFactory.getInstance());
        // The layout and view binding must come before the drawer fragment is looked up and before
        // initPager uses the bound views.
        setContentView(R.layout.activity_new_product);
        bindViews();
        // The filter fragment comes from the layout and is cast directly, so the layout must
        // contain fragment_navi of this type.
        navFragment = (SearchNavFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navi);
        navFragment.setListener(drawerListener);
        presenter.attachView(navFragment);
        tvFilter.setClickable(false);
        initPager();
    }

    private void initPager() {
        mToolbar.setNavigationOnClickListener(this::onBackClick);
        String url = getIntent().getStringExtra(EXTRA_URL);

        pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), this, url, presenter);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page. The custom tab views below are
        // applied to those tabs, so the loop must come after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        int count = mTabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            mTabLayout.getTabAt(i).setCustomView(R.layout.include_tablayout_tab);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateFilterState(position);
                trackPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Sets the filter state for the initial page. The next call changes the page and fires
        // onPageSelected only if EXTRA_PAGE differs from the current page, for example 1 enables
        // the filter. With 0, this state stays as it is.
        updateFilterState(mViewPager.getCurrentItem());
        mViewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_PAGE, 0));

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Closing the drawer by any means hides the keyboard left open by the filter
                // fields.
                NewProductActivity.this.hideSoftware();
            }
        });
    }

    void onBackClick(View view){
        finish();
    }

    private void updateFilterState(int position) {
        // The first tab greys out the filter and disables it. Any other position makes it white
        // and clickable.
        if (position == TAB_FIRST){
            tvFilter.setClickable(false);
            tvFilter.setTextColor(Color.parseColor("#999999"));
            tvFilter.setClickable(false);
        } else {
            tvFilter.setClickable(true);
            tvFilter.setTextColor(Color.parseColor("#FFFFFFFF"));
            tvFilter.setClickable(true);
        }
    }

    public void selectPage(int page) {
        mViewPager.setCurrentItem(page);
    }

    @Override
    public void onMarkResume() {
        super.onMarkResume();
        LogHub.NewProduct.instance.onPageVisible();
        // Re-logs the current tab each time the screen is marked resumed.
        trackPage(mViewPager.getCurrentItem());
    }

    private void trackPage(int position){
        // Only two tabs are expected: position 0 logs the first tab, and every other position logs
        // the second.
        if (position == TAB_FIRST){
            LogHub.NewProduct.instance.trackFirstTab(this);
        } else {
            LogHub.NewProduct.instance.trackSecondTab(this);
        }
    }
}

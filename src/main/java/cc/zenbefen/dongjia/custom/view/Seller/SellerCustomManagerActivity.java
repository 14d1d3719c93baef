/*
 * Shows the seller's custom-order management screen as a view pager with three fixed tabs linked
 * to a tab layout. ManagerPagerAdapter builds each page from the tab title list. The screen
 * registers no data bindings or view events.
 */
package cc.zenbefen.dongjia.custom.view.Seller;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SellerCustomManagerActivity extends BaseActivity {

    private TabLayout       tabLayout;
    private ViewPager       pager;
    private ManagerPagerAdapter pagerAdapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.custom_activity_seller_manager);
        setToolbarTitle("定制管理");

        pager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        pagerAdapter = new ManagerPagerAdapter(getSupportFragmentManager(), getTabTitles());
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * Returns a resizable copy of the three titles, in the order of the pager's pages.
     */
    private List getTabTitles() {
        String[] titles = {"沟通中", "制作中", "已结束"};
        return new ArrayList(Arrays.asList(titles));
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) { }

    @Override
    protected void initViewEvents() { }
}

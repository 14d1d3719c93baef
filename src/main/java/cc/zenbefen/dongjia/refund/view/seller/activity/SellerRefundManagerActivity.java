/*
 * Shows the seller's refund list as two swipeable tabs, and the toolbar search button opens the
 * seller refund search screen. initViews inflates the layout, builds a RefundManagerPagerAdapter
 * over the support fragment manager and links the tab strip to the pager. initViewEvents then
 * wires the search button. The adapter makes a type-zero SellerRefundManagerListFragment for the
 * first page and a type-one one for the second.
 */
package cc.zenbefen.dongjia.refund.view.seller.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerRefundManagerListFragment;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

@Route(path = "dj://app/refund/manager/list/seller")
public class SellerRefundManagerActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private RefundManagerPagerAdapter pagerAdapter;

    /**
     * Empty: this screen binds no view model of its own.
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.refund_activity_seller_refund_manager);
        setToolbarTitle("退款管理");

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        pagerAdapter = new RefundManagerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the pager already has its adapter when the tabs are linked to
        // it.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initViewEvents() {
        findViewById(R.id.btnToolbarSearch).setOnClickListener(this::openSearch);
    }

    private void openSearch(View view) {
        startActivity(new Intent(this, SellerSearchRefundManagerActivity.class));
    }


    /**
     * FragmentStatePagerAdapter builds pages through getItem when it needs them. getCount fixes
     * the pages at positions 0 and 1, so the null and super fallbacks only answer positions
     * outside that range.
     */
    class RefundManagerPagerAdapter extends FragmentStatePagerAdapter {

        public RefundManagerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return SellerRefundManagerListFragment.newInstanceOfTypeZero();
            }
            if (position == 1) {
                return SellerRefundManagerListFragment.newInstanceOfTypeOne();
            }

            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "未处理";
            }

            if (position == 1) {
                return "已处理";
            }

            return super.getPageTitle(position);
        }
    }

}

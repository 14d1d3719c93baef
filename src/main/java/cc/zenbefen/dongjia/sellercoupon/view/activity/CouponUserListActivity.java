/*
 * Hosts the user's coupon list as three swipeable tabs, each a CouponUserListFragment that
 * receives its tab position under KEY_INDEX. TabLayoutMediator keeps the tabs and ViewPager2 pages
 * in step and labels them through setTabTitle. Header views open the assistance coupon list
 * directly and the coupon guide web page through Router. These listeners are set in
 * initViewEvents, which relies on initViews having already found the views.
 */
package cc.zenbefen.dongjia.sellercoupon.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.sellercoupon.R;
import cc.zenbefen.dongjia.sellercoupon.view.fragment.CouponUserListFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

@Route(path = "dj://app/coupon/list")
public class CouponUserListActivity extends BaseActivity {

    /**
     * Bundle key under which createFragment passes the page position (0, 1 or 2) to each list
     * fragment.
     */
    public static final String KEY_INDEX = "index";

    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    private TextView assistantEntry;
    private ImageView couponGuide;

    /**
     * 声明ViewModel的所有权
     *
     * @param viewModelProvider viewModel的关系持有人
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    /**
     * getItemCount is fixed at 3 and must match the three titles in setTabTitle; each page gets a
     * new Bundle holding only its position.
     */
    class CouponPagerAdapter extends FragmentStateAdapter {

        public CouponPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_INDEX, position);
            return CouponUserListFragment.newInstance(bundle);
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    /**
     * 初始化页面视图
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.coupon_activity_user_list);
        setToolbarTitle("");

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        CouponPagerAdapter ca = new CouponPagerAdapter(this);
        viewPager.setAdapter(ca);

        // attach() links the tabs to the pager after the adapter is set, calling setTabTitle for
        // each of the three positions.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tab, position)).attach();

        assistantEntry = findViewById(R.id.tvAssistant);
        couponGuide = findViewById(R.id.ivCouponGuide);
    }

    /**
     * Positions 0, 1 and 2 map to the unused, used and expired labels; any other position leaves
     * the tab without text.
     */
    private static void setTabTitle(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText("未使用");
                break;
            case 1:
                tab.setText("已使用");
                break;
            case 2:
                tab.setText("已过期");
                break;
        }
    }

    /**
     * 绑定交互事件
     */
    @Override
    protected void initViewEvents() {
        assistantEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAssistantList();
            }
        });

        couponGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(WebUrls.getCouponInstructionUrl()).navigate(CouponUserListActivity.this);
            }
        });
    }

    /**
     * Starts the assistance list by an explicit Intent rather than by its route path.
     */
    private void openAssistantList() {
        startActivity(new Intent(this, CouponUserAssistantListActivity.class));
    }
}

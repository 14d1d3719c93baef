/*
 * Shows the user's posts in two swipeable tabs, published posts first and drafts second, using a
 * ViewPager2 labelled through a TabLayoutMediator. initViews sets the adapter and the tab titles.
 * initViewEvents then selects the tab given by the tab_idx intent extra, defaulting to 0, which
 * relies on the adapter already being set.
 */
package cc.zenbefen.dongjia.community.view.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.view.fragment.DraftsFragment;
import cc.zenbefen.dongjia.community.view.fragment.PublishedPostListFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

@Route(path = "dj://app/article/draft")
public class MyShareActivity extends BaseActivity {

    /**
     * Intent extra key for the starting tab: 0 for published posts, 1 for drafts.
     */
    public static String EXTRA_TYPE = "tab_idx";


    private ViewPager2 viewPager;

    private TabLayout tabLayout;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_share);
        setToolbarTitle("我的主题");
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.layoutTab);

        SharePagerAdapter sharePagerAdapter = new SharePagerAdapter(this);
        viewPager.setAdapter(sharePagerAdapter);

        // Titles follow the adapter's order, position 0 published and 1 drafts. The mediator is
        // attached after the adapter is set, which it requires.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if (position == 0) {
                    tab.setText("已发布");
                } else if (position == 1) {
                    tab.setText("草稿箱");
                }
            }
        }).attach();
    }

    @Override
    protected void initViewEvents() {
        int tabIdx = getIntent().getIntExtra(EXTRA_TYPE, 0);
        viewPager.setCurrentItem(tabIdx);
    }

    /**
     * Creates a new fragment for each page. Position 0 is the published list, and any other
     * position, which with a count of 2 can only be 1, is the drafts list.
     */
    static class SharePagerAdapter extends FragmentStateAdapter {
        
        public SharePagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return new PublishedPostListFragment();
            } else {
                return new DraftsFragment();
            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }
        
    }
}

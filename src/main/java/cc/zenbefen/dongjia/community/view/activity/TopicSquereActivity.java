/*
 * Shows two tabs backed by a ViewPager2, each page a TopicSquereListFragment created with a
 * different integer argument. initViewEvents sets the pager adapter first and then links the tabs
 * through TabLayoutMediator, which labels them by position.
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
import cc.zenbefen.dongjia.community.view.fragment.TopicSquereListFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

@Route(path = "/shequ/topic/square")
public class TopicSquereActivity extends BaseActivity {


    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    @Override
    protected void initViews() {

        setContentView(R.layout.community_topic_squere);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.layoutTab);

    }

    @Override
    protected void initViewEvents() {

        setToolbarTitle("东家交流圈");

        TopicPagerAdapter adapter = new TopicPagerAdapter(this);
        viewPager.setAdapter(adapter);

        // attach() needs the pager to have its adapter already, since TabLayoutMediator throws
        // IllegalStateException otherwise, so this call must follow setAdapter.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Only positions 0 and 1 get labels, matching the adapter's count of 2.
                if (position == 0) {
                    tab.setText("推荐加入");
                } else if (position == 1) {
                    tab.setText("已加入");
                }

            }
        }).attach();
    }

    /**
     * Nothing is obtained from the provider here.
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    class TopicPagerAdapter extends FragmentStateAdapter {

        public TopicPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            // Position 0 maps to argument 1 and every other position maps to 2;
            // FragmentStateAdapter may call this again after discarding a page, so each call
            // builds a new fragment.
            if (position == 0) {
                return TopicSquereListFragment.newInstance(1);
            } else {
                return TopicSquereListFragment.newInstance(2);
            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}

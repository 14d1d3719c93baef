/*
 * Shows gift cards in three swipeable tabs, each page a MyGiftCardFragment built with its own
 * numeric argument. TAB_TITLES fixes both the page count and the tab labels, while getItem maps
 * page positions to fragment arguments, so the two must change together.
 */
package cc.zenbefen.dongjia.tradeline.view.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.view.fragment.MyGiftCardFragment;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

@Route(path = "dj://app/trade/mygift")
public class MyGiftCardActivity extends BaseActivity {
    /**
     * Order matters: index i labels page i, whose fragment receives i + 1.
     */
    private static final String[] TAB_TITLES = new String[]{"未兑换","已兑换","已失效"};
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.trade_line_my_gift_card);
        setToolbarTitle("我的礼品卡");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state; the others stop at started.
        viewPager.setAdapter(new GiftCardPagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        tabLayout.setupWithViewPager(viewPager);
    }



    @Override
    protected void initViewEvents() {

    }


    class GiftCardPagerAdapter extends FragmentStatePagerAdapter{

        public GiftCardPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 map to arguments 1, 2 and 3; getCount limits positions to the
            // three titles, so the null return below is not reached while both stay in step.
            if (position == 0){
                return MyGiftCardFragment.newInstance(1);
            }else if (position == 1){
                return MyGiftCardFragment.newInstance(2);
            }else if (position == 2){
                return MyGiftCardFragment.newInstance(3);
            }

            return null;
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}

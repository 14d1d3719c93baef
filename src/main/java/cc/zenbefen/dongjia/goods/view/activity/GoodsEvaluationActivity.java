/*
 * Shows one goods item's evaluations in two tabs: those for this item and those for other items.
 * bindData stores the item id from the "iid" extra. The pager adapter creates each tab's fragment
 * on demand and passes it that id. The tab shown first comes from the "index" extra, and the tab
 * strip mirrors the pager.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.view.fragment.GoodsEvaluationFragment;
import cc.zenbefen.dongjia.goods.view.fragment.GoodsOtherEvaluationFragment;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

/**
 * 作品评价列表
 */
public class GoodsEvaluationActivity extends BaseActivity {

    /**
     * Intent keys this screen reads: the item id and the starting tab.
     */
    private static final String IID_EXTRA = "iid";
    private static final String INDEX_EXTRA = "index";
    /**
     * Inner class so getItem can read goodsIid when the pager asks for a page; the id must be set
     * before the pager is attached in initViews.
     */
    public class EvaluationPagerAdapter extends FragmentStatePagerAdapter {

        public EvaluationPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds this item's evaluation list, and any other position builds the
            // list for other items; both get the same id.
            if (position == 0) {
                GoodsEvaluationFragment fragment = new GoodsEvaluationFragment();
                fragment.setItemId(goodsIid);
                return fragment;
            } else {
                GoodsOtherEvaluationFragment fragment = new GoodsOtherEvaluationFragment();
                fragment.setItemId(goodsIid);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            // Fixed at two tabs, matching the two titles below.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (position == 0) {
                return "本作品评价";
            } else {
                return "其他作品评价";
            }

        }
    }

    /**
     * Defaults to 0 when the "iid" extra is missing.
     */
    private long goodsIid;

    @Override
    protected void bindData(ViewModelProvider provider) {
        goodsIid = getIntent().getLongExtra(IID_EXTRA, 0);
    }

    private EvaluationPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void initViews() {

        setContentView(R.layout.goods_activity_evaluation);
        setToolbarTitle("评价");

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        // With this behavior only the visible fragment is resumed; the others are held at most at
        // STARTED.
        pagerAdapter = new EvaluationPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // 0 opens this item's tab and 1 the other tab; a missing extra opens the first.
        int index = getIntent().getIntExtra(INDEX_EXTRA, 0);
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void initViewEvents() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}

/*
 * Builds the two community tabs for a ViewPager: follow at position 0 and recommend at position 1.
 * getItem reuses a fragment it created earlier for a position while that fragment is still
 * reachable through the weak-reference cache. Otherwise it creates a new fragment and caches it.
 * getCount caps the title count at TAB_COUNT, and the same titles serve as tab labels.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible tab reach the resumed state.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cc.zenbefen.dongjia.community.view.fragment.HomePageSheQuFollowFragment;
import cc.zenbefen.dongjia.community.view.fragment.SheQuFragment;
import cc.zenbefen.dongjia.community.view.fragment.SheQuHomeRecommendFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 社区tab 适配器
 */
public class SheQuPagerAdapter extends FragmentPagerAdapter {
    public static final int TAB_FOLLOW = 0; // 关注tab
    public static final int TAB_RECOMMEND = 1; // 推荐tab
    public static final int TAB_COUNT = 2; // tab数量

    /**
     * Weak references let cached fragments be garbage-collected once nothing else holds them, and
     * getItem then builds a replacement for that position.
     */
    private SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();

    private List<String> titles;
    private SheQuFragment sheQuFragment;

    public SheQuPagerAdapter(FragmentManager fm, Context context, SheQuFragment sheQuFragment) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.sheQuFragment = sheQuFragment;
        // The titles are wrapped in an ArrayList so the list can be changed later; its order must
        // match TAB_FOLLOW and TAB_RECOMMEND.
        titles = new ArrayList<>(Arrays.asList("关注", "推荐"));
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        WeakReference<Fragment> fragmentWeakReference = fragmentCache.get(position);
        if (fragmentWeakReference != null) {
            fragment = fragmentWeakReference.get();
        }

        // This covers both a position seen for the first time and a fragment that was collected
        // since it was cached.
        if (fragment == null) {
            if (position == TAB_RECOMMEND) {
                fragment = new SheQuHomeRecommendFragment();
            } else if (position == TAB_FOLLOW) {
                fragment = new HomePageSheQuFollowFragment();
            } else {
                // Any position other than the two tab constants throws; getCount keeps requested
                // positions within 0 to 1.
                throw new IllegalArgumentException("该类型未实现");
            }

            WeakReference<Fragment> reference = new WeakReference<>(fragment);
            fragmentCache.put(position, reference);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // With the two titles this returns 2, and extra titles still give 2, so getItem is never
        // asked for an unsupported position.
        if (titles.size() > TAB_COUNT) {
            return TAB_COUNT;
        } else {
            return titles.size();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}

/*
 * Supplies the two pages of the old community home: position 0 gets a new follow fragment and any
 * other position gets a recommend fragment. The titles array sets both the page count and the tab
 * labels.
 */
package cc.zenbefen.dongjia.shequ;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cc.zenbefen.dongjia.community.view.fragment.HomePageSheQuFollowFragment;
import cc.zenbefen.dongjia.community.view.fragment.SheQuRecommendFragment;

/**
 * 社区首页 (旧版) 的两页: 关注与推荐
 */
public class SheQuPagerAdapter extends FragmentPagerAdapter {

    private static final int TAB_FOLLOW = 0;
    private static final String[] TITLES = {"关注", "推荐"};

    public SheQuPagerAdapter(FragmentManager fm, Context context, SheQuFragment sheQuFragment) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state, and the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == TAB_FOLLOW ? new HomePageSheQuFollowFragment() : new SheQuRecommendFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Expects a position of 0 or 1; any other value is out of the array's range.
        return TITLES[position];
    }
}

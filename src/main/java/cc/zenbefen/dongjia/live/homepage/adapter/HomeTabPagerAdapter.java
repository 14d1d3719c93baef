/*
 * Supplies the three pages of the live home to a ViewPager: TITLES sets the page count and the
 * titles, and getItem builds a new fragment for each position, so the two must list pages in the
 * same order.
 */
package cc.zenbefen.dongjia.live.homepage.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.live.homepage.view.LiveHomeCategoryFragment;
import cc.zenbefen.dongjia.live.homepage.view.LiveHomeHotFragment;
import cc.zenbefen.dongjia.live.homepage.view.LiveHomeSubscribeFragment;

/**
 * Pages of the live home: hot, category and subscribe, in that order (the subscribe tab goes
 * back to page 0 when login fails).
 */
public class HomeTabPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    /**
     * Order hot, category, subscribe matches getItem; a fourth title with no matching case would
     * show another hot page.
     */
    private static final int[] TITLES = {R.string.live_home_tab_hot, R.string.live_home_tab_category,
            R.string.live_home_tab_subscribe};

    private final Context context;

    public HomeTabPagerAdapter(FragmentManager fm, Context context) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the pager calling setUserVisibleHint on its
        // fragments as pages change, instead of limiting off-screen fragments to the STARTED
        // state.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new LiveHomeCategoryFragment();
            case 2:
                return new LiveHomeSubscribeFragment();
            // Position 0 and any position other than 1 or 2 give the hot page.
            default:
                return new LiveHomeHotFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return context.getString(TITLES[position]);
    }
}

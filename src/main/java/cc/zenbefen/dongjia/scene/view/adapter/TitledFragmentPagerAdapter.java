/*
 * Pages a fixed list of fragments in a ViewPager, with a title for each page and only the current
 * page's fragment resumed. The page count follows the titles, not the fragments, so the two lists
 * must line up. Null titles give zero pages.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.Arrays;
import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public static final int DEFAULT_BEHAVIOR = 1;
    private final List<Fragment> fragments;
    private List<String> titles;

    public TitledFragmentPagerAdapter(Context context,
                                      String[] titles,
                                      FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        if (titles != null) {
            // Arrays.asList gives a fixed-size list over the caller's array, so setPageTitle can
            // replace entries but the number of titles cannot change.
            this.titles = Arrays.asList(titles);
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Indexed by page position, so there must be a fragment for every title.
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        if (EmptyUtils.isEmpty3(titles)) return 0;
        return this.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    public void setPageTitle(int position, String title) {
        // Needs titles to have been given; notifyDataSetChanged lets the pager redraw the new
        // title.
        this.titles.set(position, title);
        notifyDataSetChanged();
    }
}

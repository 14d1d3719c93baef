/*
 * Pages a caller-supplied list of fragments through a FragmentStatePagerAdapter, which can destroy
 * pages that leave the window and restore their state when they return. Page titles come from an
 * optional array that is indexed by the same positions as the fragments.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cc.zenbefen.dongjia.base.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private List<String> titles;

    public FragmentListAdapter(Context ctx, String[] pageTitles, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so the caller's later changes to it affect what getItem
        // and getCount return.
        this.fragments = fragments;
        if (pageTitles != null) {
            // Arrays.asList wraps the array without copying it, so the resulting list has a fixed
            // size and reflects later writes to pageTitles.
            titles = Arrays.asList(pageTitles);
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // When StringUtils.isEmpty reports the list empty, the pager shows no pages and never asks
        // getItem for one.
        return StringUtils.isEmpty(fragments) ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by page position, so the title array must be in the same order as the
        // fragments and at least as long.
        return titles.get(position);
    }
}

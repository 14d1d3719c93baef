/*
 * Supplies the discover pager's fragments by position and caches each one it creates in a
 * SparseArray, so getPage can later reach a created page's list and scroll it to the top. Position
 * 0 is always the preference feed and position 1 the live page, whatever those tabs hold. From
 * position 2 on, the tag of the tab at that position selects the content feed.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cc.zenbefen.dongjia.homepage.HomePageTab;
import cc.zenbefen.dongjia.homepage.view.fragment.ContentFragment;
import cc.zenbefen.dongjia.homepage.view.fragment.HomeLivingFragment;
import cc.zenbefen.dongjia.homepage.view.fragment.PreferenceFragment;
import cc.zenbefen.dongjia.homepage.widget.HomeFloorWidget;
import cc.zenbefen.dongjia.homepage.widget.RecyclerHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages under the older discover tabs: the first tab (picks) shows the preference feed, the live
 * tab the live rooms, the others the content feed of their tag.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled only by getItem; a position that was never requested stays null here.
     */
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private List<HomePageTab> tabs = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setTabs(List<HomePageTab> tabs) {
        // Only swaps the list; it does not notify the pager.
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = pages.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = PreferenceFragment.newInstance();
            } else if (position == 1) {
                fragment = HomeLivingFragment.newInstance();
            } else {
                // Cached pages keep the tag they were built with, even after a later setTabs.
                fragment = ContentFragment.newInstance(tabs.get(position).getTagId());
            }
            pages.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return tabs == null ? 0 : tabs.size();
    }

    /**
     * The page at position, or null while it has no list yet.
     */
    public HomeFloorWidget getPage(int position) {
        Fragment fragment = pages.get(position);
        if (fragment instanceof RecyclerHost && ((RecyclerHost) fragment).getRecyclerView() != null) {
            RecyclerHost host = (RecyclerHost) fragment;
            // The lambda reads getRecyclerView at the time it is called, not when it is built.
            return () -> host.getRecyclerView().scrollToPosition(0);
        }
        return null;
    }
}

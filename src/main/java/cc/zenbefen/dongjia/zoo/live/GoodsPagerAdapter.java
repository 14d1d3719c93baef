/*
 * Serves a caller-built list of fragments to a pager: getCount is the list size and getItem
 * returns the fragment at that position.
 */
package cc.zenbefen.dongjia.zoo.live;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per live item, each an AuctionGoodsFragment.
 */
public class GoodsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held as given, not copied, so a change to the caller's list changes the pages.
     */
    private final List<Fragment> fragments;

    public GoodsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

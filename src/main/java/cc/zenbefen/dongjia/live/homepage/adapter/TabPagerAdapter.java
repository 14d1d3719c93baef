package cc.zenbefen.dongjia.live.homepage.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cc.zenbefen.dongjia.live.homepage.view.LiveHomeSubscribeCraftsmenFragment;
import cc.zenbefen.dongjia.live.homepage.view.LiveHomeSubscribeLiveFragment;

/**
 * Pages of the subscribe tab: the subscribed lives, then the subscribed craftsmen (the two tabs
 * of LiveSubscribeTabLayout, whose layout holds their names).
 */
public class TabPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private static final int PAGES = 2;

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new LiveHomeSubscribeCraftsmenFragment();
        }
        return new LiveHomeSubscribeLiveFragment();
    }

    @Override
    public int getCount() {
        return PAGES;
    }
}

/*
 * Gives one BuyerCustomOrderFragment per title, passing the page position as the list's tab index.
 */
package cc.zenbefen.dongjia.custom.view.Buyer;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 我的定制的 tab（全部、沟通中、制作中、已结束），tab 的位置即列表的 tab 参数。
 */
class CustomPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> titles;

    CustomPagerAdapter(FragmentManager fm, List<String> titles) {
        // With this behavior only the visible page reaches the resumed state; the other pages stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 is the first title; the order of titles must match the tab values the list
        // expects.
        return BuyerCustomOrderFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count follows the titles list, so adding a title adds a page.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

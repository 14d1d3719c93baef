/*
 * Gives one SellerCustomOrderFragment per title, passing the page position as its tab index.
 */
package cc.zenbefen.dongjia.custom.view.Seller;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 定制管理的 tab（沟通中、制作中、已结束）。
 */
class ManagerPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> titles;

    ManagerPagerAdapter(FragmentManager fm, List<String> titles) {
        // Only the visible page is resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The tab index is the position, so titles must be in the order the list expects.
        return SellerCustomOrderFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles list.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

/*
 * Feeds a ViewPager one list page per category tab, building each page from the tab's id and
 * titling it with the tab's name.
 */
package cc.zenbefen.dongjia.custom.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cc.zenbefen.dongjia.custom.datamodel.CustomCategory.CategoryTab;

import java.util.List;

/**
 * 一个定制分类的 tab，每个 tab 一页匠人列表。
 */
class TabPagerAdapter extends FragmentStatePagerAdapter {

    private final List<CategoryTab> tabs;

    TabPagerAdapter(FragmentManager fm, List<CategoryTab> tabs) {
        // Only the page on screen is resumed; the others stop at started, and the state adapter
        // keeps the state of pages it drops.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return MenListFragment.newInstance(tabs.get(position).getTabId());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}

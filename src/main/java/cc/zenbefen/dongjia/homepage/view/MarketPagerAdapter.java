/*
 * Pages the market screen by category. setCategories copies the tab list into the adapter's own
 * list and notifies the pager. Each page is a MarketContentFragment built from its category's id
 * and titled with that category's title.
 */
package cc.zenbefen.dongjia.homepage.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cc.zenbefen.dongjia.data.vo.homepage.category.Category2;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场页的分页：每个分类一页 MarketContentFragment。
 */
public class MarketPagerAdapter extends FragmentStatePagerAdapter {

    private final MarketFragment host;
    private final List<Category2> categories = new ArrayList<>();

    public MarketPagerAdapter(MarketFragment host, FragmentManager fm) {
        super(fm);
        this.host = host;
    }

    public void setCategories(List<Category2> tabs) {
        categories.clear();
        // A null list leaves no pages, because getCount then returns 0.
        if (tabs != null) {
            categories.addAll(tabs);
        }
        notifyDataSetChanged();
    }

    public List<Category2> getCategories() {
        // Returns the adapter's own list, not a copy, so changes made through it bypass
        // notifyDataSetChanged.
        return categories;
    }

    @Override
    public Fragment getItem(int position) {
        return MarketContentFragment.newInstance(categories.get(position).getId());
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getTitle();
    }
}

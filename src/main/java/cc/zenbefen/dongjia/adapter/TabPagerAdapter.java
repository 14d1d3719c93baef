/*
 * Serves fragments and page titles to a ViewPager in two modes. The list constructors take the
 * titles and fragments ready-made. The tab-strip constructors take fragments keyed by position in
 * a SparseArray, together with an empty title list that addTab fills. notifyDataSetChanged then
 * puts this adapter on the pager if it is not there already and binds the strip. So every addTab
 * call comes first, matching the fragments in count and order.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

import java.util.Arrays;
import java.util.List;

/**
 * Fragment pages with their tab titles, title i belonging to fragment i.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    /**
     * Position i of this list is page i, and titles must have an entry at each of its positions.
     */
    private final List<? extends Fragment> fragments;
    // Older user space screens: tabs are added one by one, and the strip is bound to the pager
    // once they are all in (notifyDataSetChanged).
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private boolean isSelf;
    private boolean isCertified;

    public TabPagerAdapter(Context context, List<String> titles, FragmentManager fragmentManager,
                           List<? extends Fragment> fragments) {
        // Only the current page's fragment is resumed; the other pages stay merely started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    public TabPagerAdapter(Context context, String[] titles, FragmentManager fragmentManager,
                           List<? extends Fragment> fragments) {
        // Arrays.asList gives a fixed-size list, so addTab can be used only with the tab-strip
        // constructors.
        this(context, Arrays.asList(titles), fragmentManager, fragments);
    }

    public TabPagerAdapter(FragmentManager fragmentManager, PagerSlidingTabStrip tabStrip, ViewPager viewPager,
                           SparseArray<? extends Fragment> fragmentsByPosition, boolean isCertified) {
        // This form always passes isSelf as true.
        this(fragmentManager, tabStrip, viewPager, fragmentsByPosition, true, isCertified);
    }

    public TabPagerAdapter(FragmentManager fragmentManager, PagerSlidingTabStrip tabStrip, ViewPager viewPager,
                           SparseArray<? extends Fragment> fragmentsByPosition, boolean isSelf, boolean isCertified) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        List<Fragment> list = new ArrayList<>();
        // Values are read by key i, not by index: keys {0,1,2} give three pages, while keys {0,2}
        // give a size of 2 and a null second page. The keys must therefore be 0 up to size-1.
        for (int i = 0; i < fragmentsByPosition.size(); i++) {
            list.add(fragmentsByPosition.get(i));
        }
        this.titles = new ArrayList<>();
        this.fragments = list;
        this.tabStrip = tabStrip;
        this.viewPager = viewPager;
        this.isSelf = isSelf;
        this.isCertified = isCertified;
    }

    /**
     * Adds the title of the next tab; tag, args and icon name the page for the older screens.
     */
    public void addTab(String title, String tag, Bundle args, int iconRes) {
        // Only the title is kept, and the tabs take the order of the calls.
        titles.add(title);
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T getFragment(int position) {
        // The caller chooses T; a fragment of another type fails with a ClassCastException where
        // the result is assigned.
        return (T) fragments.get(position);
    }

    public List<? extends Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The adapter is set only the first time, so later notifications do not reset the pager's
        // adapter.
        if (viewPager != null && viewPager.getAdapter() != this) {
            viewPager.setAdapter(this);
        }
        if (tabStrip != null) {
            // Binding the strip again makes it rebuild its tabs from the current page titles.
            tabStrip.setViewPager(viewPager);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This throws if fewer titles than fragments were added.
        return titles.get(position);
    }
}

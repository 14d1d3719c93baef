/*
 * Supplies one home tab fragment per CategoryTag, choosing the fragment class by tag type. Each
 * fragment is cached by position, so later requests return the same instance. getFragmentHost
 * reads that cache to reach a tab's RecyclerHost.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cc.zenbefen.dongjia.homepage.CategoryTag;
import cc.zenbefen.dongjia.homepage.view.fragment.ContentFragment;
import cc.zenbefen.dongjia.homepage.view.fragment.HomeLivingFragment;
import cc.zenbefen.dongjia.homepage.view.fragment.PreferenceFragment;
import cc.zenbefen.dongjia.homepage.widget.RecyclerHost;

import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    // 缓存本地fragment
    // 防止重复创建
    private final SparseArray<Fragment> fragmentCache = new SparseArray<>();

    /**
     * Returns null for a position past the tab list, for a tab whose fragment has not been created
     * yet, or for a fragment that is not a RecyclerHost.
     */
    public RecyclerHost getFragmentHost(int i) {
        if (i < tabs.size()) {
            Fragment fragment = fragmentCache.get(i);
            if (fragment instanceof RecyclerHost) {
                return (RecyclerHost) fragment;
            }
        }
        return null;
    }

    private List<CategoryTag> tabs;

    public HomeFragmentPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Neither notifies the adapter nor clears the cache, so a position that already has a fragment
     * keeps it after the tabs change.
     */
    public void setTabs(List<CategoryTag> tabs) {
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int i) {
        CategoryTag categoryTag = tabs.get(i);
        int type = categoryTag.getType();
        // The cache is keyed by position, so two tabs of the same type each get their own
        // fragment.
        Fragment fragment = fragmentCache.get(i);
        if (fragment != null) {
            return fragment;
        }
        // 按标签类型创建对应页面
        switch (type) {
            // Type 0 and any unknown type give the preference page, types 1 and 3 the live page,
            // and types 2 and 4 a content page that is told its type.
            case 0:
                fragment = PreferenceFragment.newInstance();
                break;
            case 1:
            case 3:
                fragment = HomeLivingFragment.newInstance();
                break;
            case 2:
            case 4:
                fragment = ContentFragment.newInstance(categoryTag.getType());
                break;
            default:
                fragment = PreferenceFragment.newInstance();
                break;
        }
        // 缓存
        fragmentCache.put(i, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }
}

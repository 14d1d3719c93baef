/*
 * Provides the two search result tabs. Index 0 is a SearchResultFragment and index 1 is a
 * SearchResultCraftsmenNewFragment. The page count and the tab titles both come from the one
 * titles array.
 */
package cc.zenbefen.dongjia.search.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cc.zenbefen.dongjia.search.view.fragment.SearchResultCraftsmenNewFragment;
import cc.zenbefen.dongjia.search.view.fragment.SearchResultFragment;

public class SearchResultPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] titles = new String[]{"作品", "匠人"};

    public SearchResultPagerAdapter(FragmentManager fm) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible tab's fragment to the
        // resumed state. The other tab stops at started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public Fragment getItem(int i) {
        // A new fragment is built on each call. FragmentStatePagerAdapter asks for one whenever it
        // holds no live instance for the position.
        Fragment fragment;
        switch (i) {
            case 0:
                fragment = new SearchResultFragment();
                break;
            case 1:
                fragment = new SearchResultCraftsmenNewFragment();
                break;
            default:
                fragment = new SearchResultFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count and the titles share one array, so any title added here also becomes a page
        // that getItem has to map.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

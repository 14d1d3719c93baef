/*
 * Supplies the search result tabs: each page is a SearchResultAllFragment created with its tab
 * index, and the titles and count both come from TITLES.
 */
package cc.zenbefen.dongjia.search.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cc.zenbefen.dongjia.search.view.fragment.SearchResultAllFragment;

public class SearchResultPagerAdapter2 extends FragmentStatePagerAdapter {

    public static final String[] TITLES = {" 全部 ", "最新上架", " 拍卖 ", " 一口价 "};

    public SearchResultPagerAdapter2(@NonNull FragmentManager fm) {
        // With this behavior only the visible fragment reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {

        // Pages 1 to 3 pass their own index; any other value, including 0, gets type 0.
        switch (i) {
            case 1:
                return SearchResultAllFragment.newInstance(1);
            case 2:
                return SearchResultAllFragment.newInstance(2);
            case 3:
                return SearchResultAllFragment.newInstance(3);
            default:
                return SearchResultAllFragment.newInstance(0);
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    /**
     * Maps a tab index to a search type: 1 to 3 return themselves and any other value, such as 5,
     * returns 0.
     */
    public static int toSearchType(int index) {

        switch (index) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;

        }
    }
}

package cc.zenbefen.dongjia.homepage.util;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.homepage.datamodel.HomePageTabItemModel;
import cc.zenbefen.dongjia.homepage.view.HomePageWebViewFragment;
import cc.zenbefen.dongjia.homepage.view.fragment.HomePageRecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The older home's tabs: which page each tab shows, and when the tab strip stays hidden.
 */
public class TabUtils {

    /** The native home page; every other tab is a web page at its pageUrl. */
    public static final String NATIVE_INDEX_URL = "app://dongjia/appIndex";

    /**
     * No strip is needed for no tab or a single one.
     */
    public static boolean isTabListEmpty(List<HomePageTabItemModel> tabs) {
        return tabs == null || tabs.size() <= 1;
    }

    /**
     * The native home page brings its own header, so the strip hides over it (and over a position
     * with no tab).
     */
    public static boolean isPositionHidden(List<HomePageTabItemModel> tabs, int position) {
        if (tabs == null || position < 0 || position >= tabs.size()) {
            return true;
        }
        HomePageTabItemModel.Data data = tabs.get(position).getData();
        return data == null || NATIVE_INDEX_URL.equals(data.getPageUrl());
    }

    public static Fragment createFragment(int position, List<HomePageTabItemModel> tabs, int currentItem) {
        HomePageTabItemModel.Data data = position < tabs.size() ? tabs.get(position).getData() : null;
        if (data == null || NATIVE_INDEX_URL.equals(data.getPageUrl())) {
            return HomePageRecommendFragment.newInstance(position, new ArrayList<>(tabs), currentItem);
        }
        return HomePageWebViewFragment.newInstance(position, data.getPageUrl());
    }
}

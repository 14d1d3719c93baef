package cc.zenbefen.dongjia.homepage.widget.adapter.tab;

import android.os.Bundle;

import cc.zenbefen.dongjia.homepage.datamodel.HomePageTabItemModel;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * The older home's tab strip: tab titles from the tab models, text colours shared by all tabs,
 * and the bundles the tabs exchange through the portal (10010 / 10011).
 */
public class TabLayoutHelper {

    private static final String KEY_POSITION = "position";
    private static final String KEY_VISIBLE = "visible";

    public static int selectedTextColor;
    public static int unselectedTextColor;

    private final TabLayout tabLayout;
    private boolean indicatorEnabled = true;

    public TabLayoutHelper(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public static Bundle createTabBundle(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        return bundle;
    }

    public static Bundle createPageVisibilityBundle(int position, boolean visible) {
        Bundle bundle = createTabBundle(position);
        bundle.putBoolean(KEY_VISIBLE, visible);
        return bundle;
    }

    /**
     * -1 when the bundle holds no position.
     */
    public static int getPositionFromBundle(Bundle bundle) {
        return bundle == null ? -1 : bundle.getInt(KEY_POSITION, -1);
    }

    /**
     * Same as getPositionFromBundle; the discover page reads the home's page index this way.
     */
    public static int getPageIndex(Bundle bundle) {
        return getPositionFromBundle(bundle);
    }

    public void setIndicatorEnabled(boolean enabled) {
        this.indicatorEnabled = enabled;
    }

    public void init() {
        if (!indicatorEnabled) {
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
        applyColors();
    }

    public void addTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }

    public void bindTabs(List<HomePageTabItemModel> tabs, int selected) {
        for (int i = 0; i < tabLayout.getTabCount() && i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            HomePageTabItemModel.Data data = tabs.get(i).getData();
            if (tab != null && data != null) {
                tab.setText(data.getPageTitle());
            }
        }
        applyColors();
        selectTab(selected);
    }

    public void selectTab(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    /**
     * Drops the listeners added through addTabSelectedListener when the page goes.
     */
    public void release() {
        tabLayout.clearOnTabSelectedListeners();
    }

    private void applyColors() {
        if (selectedTextColor != 0 || unselectedTextColor != 0) {
            tabLayout.setTabTextColors(unselectedTextColor, selectedTextColor);
        }
    }
}

/*
 * Inner tabs of the community side of the collection screen, switching between collected posts and
 * collected courses inside a child container. Tabs are built from SocialTabItem entries, in the
 * same order as the tab positions. Child fragments are created on first selection and cached by
 * tab id, so switching back reuses the same instance. The selected tab gets a filled background
 * with white text, and the unselected one is reset.
 */
package cc.zenbefen.dongjia.ui.activity.works;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.community.view.fragment.CollectedCoursesFragment;
import cc.zenbefen.dongjia.community.view.fragment.CollectedPostListFragment;
import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SocialFragment extends BaseFragmentX {

    private ConstraintLayout toolBar;
    private ListenerTabLayout tabLayout;
    private FrameLayout container;


    /**
     * Keyed by SocialTabItem id, so it holds at most one fragment per id.
     */
    private final SparseArray<Fragment> fragmentCache = new SparseArray<>();

    private List<SocialTabItem> tabs = new ArrayList<>();

    public static SocialFragment newInstance() {

        Bundle args = new Bundle();

        SocialFragment fragment = new SocialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews(View view) {
        toolBar = view.findViewById(R.id.cl_tool_bar);
        tabLayout = view.findViewById(R.id.tab_layout);
        container = view.findViewById(R.id.fl_fragment_container);
        setupTabs();
        // setupTabs adds the first tab as selected before the listener is attached, so
        // onTabSelected is called by hand here to style that tab and show its fragment.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tabListener.onTabSelected(tab);
        }
    }

    /**
     * 添加Tab
     */
    private void setupTabs() {
        SocialTabItem community = new SocialTabItem("交流", SocialTabItem.TAB_COMMUNITY);
        SocialTabItem study = new SocialTabItem("学习" , SocialTabItem.TAB_STUDY);

        tabs.clear();
        tabs.add(community);
        tabs.add(study);
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.works_category_tab);
            TextView tv = tab.getCustomView().findViewById(R.id.tv_tab);
            tv.setText(tabs.get(i).getTitle());
            // Only index 0 is added as selected; the listener is registered after the loop, so
            // these calls trigger no selection events.
            tabLayout.addTab(tab, i == 0);
        }
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // Relies on the custom view set in setupTabs; a tab without it would have no view to
            // look up here.
            TextView tv = tab.getCustomView().findViewById(R.id.tv_tab);
            tv.setBackgroundResource(R.drawable.works_category_tab_bg);
            tv.setTextColor(Color.WHITE);
            int type = tabs.get(position).getTabId();
            Fragment fragment = fragmentCache.get(type);
            // On a cache miss the fragment is built for the id. An id matching neither constant
            // leaves it null, and null is stored for that id. The check below then skips the
            // transaction.
            if (fragment == null) {
                if (type == SocialTabItem.TAB_COMMUNITY) {
                    fragment = new CollectedPostListFragment();
                } else if (type == SocialTabItem.TAB_STUDY) {
                    fragment = new CollectedCoursesFragment();
                }
                fragmentCache.put(type, fragment);
            }
            if (fragment != null) {
                // Uses the child fragment manager so the nested fragment belongs to this fragment;
                // the tag is "work_" plus the id, for example "work_2" for the study tab.
                getChildFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment, "work_" + type).commitAllowingStateLoss();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Undoes the selected styling: no background and opaque dark grey text.
            TextView tv = tab.getCustomView().findViewById(R.id.tv_tab);
            tv.setBackground(null);
            tv.setTextColor(Color.parseColor("#ff333333"));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Title and id pair for one inner tab; the ids also serve as fragmentCache keys.
     */
    public static class SocialTabItem {

        public static final int TAB_COMMUNITY = 1;
        public static final int TAB_STUDY = 2;


        public SocialTabItem(String title, int tabId) {
            this.title = title;
            this.tabId = tabId;
        }

        private String title;
        private int tabId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.social_fragment;
    }
}

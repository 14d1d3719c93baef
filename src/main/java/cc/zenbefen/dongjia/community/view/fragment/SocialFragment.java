/*
 * Hosts two tabs, 交流 and 学习, and swaps their child fragments inside one container by hiding and
 * showing them rather than replacing them. On selection, the child is looked up first in a
 * SparseArray keyed by tab type. If it is not there, it is looked up in the child FragmentManager
 * under a tag equal to that type as a string, which finds fragments restored after recreation.
 * Only then is a new one created. initViews builds the tabs and then calls the selection listener
 * by hand for tab 0.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class SocialFragment extends BaseFragmentX {

    private ConstraintLayout toolBar;
    private ListenerTabLayout tabLayout;
    private FrameLayout fragmentContainer;

    private Fragment currentFragment;
    /**
     * Keyed by TabItem type, not tab position; the same number, as a string, is the fragment's tag
     * in the child manager.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private List<TabItem> tabItems = new ArrayList<>();

    public static SocialFragment newInstance() {
        Bundle args = new Bundle();
        SocialFragment fragment = new SocialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_collect;
    }

    @Override
    protected void initViews(View root) {
        toolBar = root.findViewById(R.id.cl_tool_bar);
        tabLayout = root.findViewById(R.id.tab_layout);
        fragmentContainer = root.findViewById(R.id.fl_fragment_container);
        initTabs();
        // Tab 0 was selected in initTabs before the listener was attached, so that selection did
        // not fire it; this call shows the first child.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tabSelectedListener.onTabSelected(tab);
        }
    }

    @Override
    protected void bindViewModel(ViewModelProvider provider) {

    }

    private void initTabs() {
        TabItem collectedPostTab = new TabItem("交流", TabItem.TYPE_SOCIAL);
        TabItem collectedCoursesFragment = new TabItem("学习", TabItem.TYPE_STUDY);
        tabItems.clear();
        tabItems.add(collectedPostTab);
        tabItems.add(collectedCoursesFragment);
        for (int i = 0; i < tabItems.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.community_collect_category_tab);
            TextView tv_tab = tab.getCustomView().findViewById(R.id.tv_tab);
            tv_tab.setText(tabItems.get(i).getTitle());
            // Only the first tab is added as selected, and the listener is attached after the
            // loop, so these additions trigger no switch.
            tabLayout.addTab(tab, i == 0);
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int selectPos = tab.getPosition();
            TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab);
            tvTitle.setBackgroundResource(R.drawable.community_collect_category_tab_bg);
            tvTitle.setTextColor(Color.WHITE);

            int type = tabItems.get(selectPos).getType();
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            Fragment selectFragment = fragments.get(type);
            if (selectFragment == null) {
                // After recreation the SparseArray starts empty while the manager may still hold
                // the fragment under its tag; reusing it avoids adding a second copy.
                selectFragment = childFragmentManager.findFragmentByTag(String.valueOf(type));
            }
            if (selectFragment == null) {
                // A type matching neither case leaves selectFragment null; null is then cached,
                // and the add/show step below is skipped.
                switch (type) {
                    case TabItem.TYPE_SOCIAL:
                        selectFragment = new CollectedPostListFragment();
                        break;
                    case TabItem.TYPE_STUDY:
                        selectFragment = new CollectedCoursesFragment();
                        break;
                }
            }
            fragments.put(type, selectFragment);
            // currentFragment is null on the first selection, including after recreation. In that
            // case every restored tab fragment other than the selected one is hidden, so the
            // children do not overlap.
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            } else {
                for (TabItem item : tabItems) {
                    Fragment restored = childFragmentManager.findFragmentByTag(String.valueOf(item.getType()));
                    if (restored != null && restored != selectFragment) {
                        transaction.hide(restored);
                    }
                }
            }
            if (selectFragment != null) {
                if (!selectFragment.isAdded()) {
                    transaction.add(R.id.fl_fragment_container, selectFragment, String.valueOf(type));
                } else {
                    transaction.show(selectFragment);
                }
                currentFragment = selectFragment;
            }
            // Applied synchronously, so isAdded and currentFragment are already up to date for the
            // next tab change; the state-loss variant does not throw if state was already saved.
            transaction.commitNowAllowingStateLoss();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Undoes the selected style set in onTabSelected by removing the background and
            // restoring the dark text color.
            TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab);
            tvTitle.setBackground(null);
            tvTitle.setTextColor(Color.parseColor("#ff333333"));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Pairs a tab title with a type; the type chooses the child fragment class and also serves as
     * its cache key and fragment tag.
     */
    public static class TabItem {

        public static final int TYPE_SOCIAL = 1;
        public static final int TYPE_STUDY = 2;

        private String title;
        private int type;

        public TabItem(String title, int type) {
            this.title = title;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

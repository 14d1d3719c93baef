/*
 * Builds a row of five category tabs and shows one child fragment per category in a container
 * under them. initTabs fills categories and adds a tab for each, in the same order, so a tab's
 * position indexes the categories list. Selecting a tab maps that position to a category type,
 * creates or reuses the fragment for that type from fragmentCache, and replaces the container's
 * content with it, while restyling the selected and unselected tab labels. onResume reports a page
 * view to EventTracker.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.AuctionService;
import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;
import cc.zenbefen.dongjia.user.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WorksFragment extends BaseFragmentX {

    private ConstraintLayout toolBar;
    private ListenerTabLayout tabLayout;
    private FrameLayout fragmentContainer;
    /**
     * Child fragments keyed by WorkCategory type, so switching back to a tab reuses its earlier
     * instance.
     */
    private final SparseArray<Fragment> fragmentCache = new SparseArray<>();
    /**
     * Order defines tab positions: showCategory reads categories.get(position), so this list and
     * the tabs must stay in step.
     */
    private List<WorkCategory> categories = new ArrayList<>();

    public static WorksFragment newInstance() {
        Bundle args = new Bundle();
        WorksFragment fragment = new WorksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_collect_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initView(View view) {
        toolBar = view.findViewById(R.id.cl_tool_bar);
        tabLayout = view.findViewById(R.id.tab_layout);
        fragmentContainer = view.findViewById(R.id.fl_fragment_container);
        initTabs();
        // The first tab is selected inside initTabs before the listener is attached, so its
        // selection callback never fired; calling it here shows the first category and styles its
        // label.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tabSelectedListener.onTabSelected(tab);
        }
    }

    private void initTabs() {

        WorkCategory category1 = new WorkCategory("一口价", 1);
        WorkCategory category2 = new WorkCategory("拍卖", 2);
        WorkCategory category3 = new WorkCategory("众筹", 3);
        WorkCategory category4 = new WorkCategory("押窑", 4);
        WorkCategory category5 = new WorkCategory("伙拼", 5);

        // Cleared so repeated calls do not append a second set of categories.
        categories.clear();

        categories.add(category1);
        categories.add(category2);
        categories.add(category3);
        categories.add(category4);
        categories.add(category5);
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tmpTab = tabLayout.newTab();
            // Each tab uses a custom layout whose tv_tab text view the selection listener later
            // restyles, so every tab needs this view.
            tmpTab.setCustomView(R.layout.user_works_category_tab);
            TextView tabTextView = tmpTab.getCustomView().findViewById(R.id.tv_tab);
            tabTextView.setText(categories.get(i).getTitle());
            // Only the first tab is added as selected.
            tabLayout.addTab(tmpTab, i == 0);
        }
        // Attached after all tabs are added, so adding them fires no selection callbacks.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Position of the selected tab, used as an index into categories.
            final int position = tab.getPosition();
            showCategory(position);
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_tab);
            tabTextView.setBackgroundResource(R.drawable.user_works_category_tab_bg);
            tabTextView.setTextColor(Color.WHITE);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_tab);
            // Unselected labels lose the selected background and go back to a dark grey text
            // color.
            tabTextView.setBackground(null);
            tabTextView.setTextColor(Color.parseColor("#ff333333"));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void showCategory(int index) {
        // Cache lookup is by type, not position; e.g. position 1 gives type 2 (TYPE_AUCTION),
        // whose fragment comes from the AuctionService created by ServiceFactory.
        final int type = categories.get(index).getType();
        Fragment fragment = fragmentCache.get(type);
        if (fragment == null) {
            if (type == WorkCategory.TYPE_FIXED_PRICE) {
                fragment = MyCollectItemFragment.newInstance();
            } else if (type == WorkCategory.TYPE_AUCTION) {
                fragment = ServiceFactory.create(AuctionService.class).getAuctionAttentionFragment();
            } else if (type == WorkCategory.TYPE_CROWDFUNDING) {
                fragment = MyCollectCrowdingFragment.newInstance();
            } else if (type == WorkCategory.TYPE_YAYAO) {
                fragment = YaYaoFragment.newInstance();
            } else if (type == WorkCategory.TYPE_HUOPING) {
                fragment = HuoPingFragment.newInstance();
            }

            // A type with no matching branch stores null, so the lookup misses again on the next
            // selection.
            fragmentCache.put(type, fragment);
        }
        if (fragment != null) {
            // replace swaps out whatever the container held, and the tag "work_" plus the type
            // (e.g. "work_4") names the fragment. commitAllowingStateLoss lets the switch run even
            // after the fragment manager has saved its state.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment, "work_" + type).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page id is set first, then the view event is built and sent.
        EventTracker.setPageId("personal.my-collection");
        EventTracker.create().setPageName("view").send();
    }

    /**
     * Title plus integer type for one tab; the TYPE constants are the values initTabs assigns and
     * showCategory compares against.
     */
    public static class WorkCategory {
        public static final int TYPE_FIXED_PRICE = 1;
        public static final int TYPE_AUCTION = 2;
        public static final int TYPE_CROWDFUNDING = 3;
        public static final int TYPE_YAYAO = 4;
        public static final int TYPE_HUOPING = 5;
        private String title;
        private int type;

        public WorkCategory(String title, int type) {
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

/*
 * Builds the "works" collection page: a row of five fixed category tabs above a container that
 * shows one child fragment at a time. initView finds the views, and addTabs fills both the
 * categories list and the tab row. Selecting a tab runs showCategory, which takes the category id
 * at the tab's position, creates that category's fragment on first use, keeps it in a SparseArray
 * cache and swaps it into the container. One selection listener handles both tab styling and
 * fragment switching.
 */
package cc.zenbefen.dongjia.ui.activity.works;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.view.fragment.MyAuctionAttentionFragment;
import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;
import cc.zenbefen.dongjia.user.view.fragment.HuoPingFragment;
import cc.zenbefen.dongjia.user.view.fragment.MyCollectCrowdingFragment;
import cc.zenbefen.dongjia.user.view.fragment.MyCollectItemFragment;
import cc.zenbefen.dongjia.user.view.fragment.YaYaoFragment;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class WorksFragment extends BaseFragmentX {
    /**
     * Factory that attaches an empty argument bundle; nothing in this class reads it.
     */
    public static WorksFragment newInstance() {
        Bundle args = new Bundle();

        WorksFragment fragment = new WorksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ConstraintLayout toolBar;
    private ListenerTabLayout tabLayout;
    private FrameLayout fragmentContainer;

    /**
     * Child fragments keyed by category id (1–5), so returning to a tab reuses the same instance
     * instead of creating another.
     */
    private final SparseArray<Fragment> fragmentCache = new SparseArray<>();
    /**
     * Tab order: the index of each entry matches the position of its tab, which showCategory
     * relies on.
     */
    private List<TabCategory> categories = new ArrayList<>();

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Position in the tab row, also used as the index into categories.
            int index = tab.getPosition();
            showCategory(index);
            // addTabs gives every tab the works_category_tab custom view, so the tv_tab lookup
            // finds its label.
            TextView tv = tab.getCustomView().findViewById(R.id.tv_tab);
            tv.setBackgroundResource(R.drawable.works_category_tab_bg);
            tv.setTextColor(0xffffffff);
        }

        @Override public void onTabUnselected(TabLayout.Tab tab) {
            TextView tv = tab.getCustomView().findViewById(R.id.tv_tab);
            // Undoes the selected look by clearing the tab background and setting dark grey text.
            tv.setBackground(null);
            tv.setTextColor(Color.parseColor("#ff333333"));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        // empty
    }

    @Override
    protected void initView(View view) {
        toolBar = view.findViewById(R.id.cl_tool_bar);
        tabLayout = view.findViewById(R.id.tab_layout);
        fragmentContainer = view.findViewById(R.id.fl_fragment_container);

        // addTab selects the first tab before any listener is registered, so no selection callback
        // fires; calling onTabSelected directly afterwards styles that tab and shows its fragment.
        addTabs();
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);

        if (firstTab != null) {
            tabSelectedListener.onTabSelected(firstTab);
        }
    }


    private void addTabs() {
        TabCategory fixed = new TabCategory("一口价", TabCategory.TYPE_FIXED_PRICE);
        TabCategory auction = new TabCategory("拍卖", TabCategory.TYPE_AUCTION);
        TabCategory crowd = new TabCategory("众筹", TabCategory.TYPE_CROWDFUNDING);
        TabCategory pledge = new TabCategory("押窑", TabCategory.TYPE_PLEDGE);
        TabCategory group = new TabCategory("伙拼", TabCategory.TYPE_GROUP_BUY);

        // Cleared first so the list holds only these five entries.
        categories.clear();
        categories.add(fixed);
        categories.add(auction);
        categories.add(crowd);
        categories.add(pledge);
        categories.add(group);

        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.works_category_tab);
            TextView tv = tab.getCustomView().findViewById(R.id.tv_tab);
            tv.setText(categories.get(i).getName());
            // Only the first tab (i == 0) is added as selected.
            tabLayout.addTab(tab, i == 0);
        }

        // Registered after the loop, so adding tabs triggers no callback.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private void showCategory(int index) {
        int categoryId = categories.get(index).getId();
        // On a cache miss the fragment for that id is created; e.g. position 2 gives id 3
        // (crowdfunding), so a MyCollectCrowdingFragment is made and stored under key 3.
        Fragment fragment = fragmentCache.get(categoryId);
        if (fragment == null) {
            if (categoryId == TabCategory.TYPE_FIXED_PRICE) {
                fragment = MyCollectItemFragment.newInstance();
            } else if (categoryId == TabCategory.TYPE_AUCTION) {
                fragment = MyAuctionAttentionFragment.newInstance();
            } else if (categoryId == TabCategory.TYPE_CROWDFUNDING) {
                fragment = MyCollectCrowdingFragment.newInstance();
            } else if (categoryId == TabCategory.TYPE_PLEDGE) {
                fragment = YaYaoFragment.newInstance();
            } else if (categoryId == TabCategory.TYPE_GROUP_BUY) {
                fragment = HuoPingFragment.newInstance();
            }
            // An id that matches no branch stores null, and the null check below then skips the
            // transaction.
            fragmentCache.put(categoryId, fragment);
        }

        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The tag is built from the id, e.g. "work_3" for crowdfunding.
            String tag = "work_" + categoryId;
            FragmentTransaction replaced = transaction.replace(R.id.fl_fragment_container, fragment, tag);
            // Reports the replace to the GrowingIO SDK with the same arguments as the real
            // transaction.
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_fragment_container, fragment, tag, replaced);
            // commitAllowingStateLoss lets the switch go through even after state is saved, at the
            // cost that it may not survive a state restore.
            replaced.commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the tracking page id before sending, so each resume records a "view" event for that
        // page.
        EventTracker.setPageId("personal.my-collection");
        EventTracker.create().setPageName("view").send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.work_fragment;
    }

    /**
     * Pairs a tab label with a numeric id; the id selects the child fragment and is its cache key.
     */
    public static class TabCategory {
        public static final int TYPE_FIXED_PRICE = 1; // 一口价
        public static final int TYPE_AUCTION = 2; // 拍卖
        public static final int TYPE_CROWDFUNDING = 3; // 众筹
        public static final int TYPE_PLEDGE = 4; // 押窑
        public static final int TYPE_GROUP_BUY = 5; // 伙拼

        private String name;
        private int id;

        public TabCategory(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}

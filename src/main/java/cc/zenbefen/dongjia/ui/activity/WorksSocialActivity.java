/*
 * Collection screen, reached through the route path on the class, with two tabs that swap a works
 * fragment and a community fragment in one container. initViews builds both tabs from WorksTabItem
 * entries kept in tabs, in the same order as the tab positions. It then shows the works fragment
 * first. The selection listener is attached only after both tabs exist, so selecting the first tab
 * while adding it fires nothing, and the first fragment is placed by an explicit transaction
 * instead.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.ui.activity.works.SocialFragment;
import cc.zenbefen.dongjia.ui.activity.works.WorksFragment;
import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/user/collect")
public class WorksSocialActivity extends BaseActivity {

    /**
     * Tab ids stored in each WorksTabItem; onTabSelected compares these ids rather than tab
     * positions.
     */
    public static final int TAB_ID_WORK = 1;
    public static final int TAB_ID_SOCIAL = 2;
    public static final int TAB_DEFAULT = 1;

    private ImageView backButton;

    private ListenerTabLayout tabLayout;

    private WorksFragment worksFragment;
    private SocialFragment socialFragment;

    /**
     * Kept parallel to the tab layout: entry i describes tab position i, which onTabSelected
     * relies on when it indexes this list.
     */
    private List<WorksTabItem> tabs = new ArrayList<>();

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.works_social_activity);
        // Emptied before the two entries are added, so a repeated initViews call does not leave
        // earlier entries that would shift the position-to-item mapping.
        tabs.clear();
        backButton = findViewById(R.id.btn_left);
        backButton.setOnClickListener(this::onBackClicked);
        tabLayout = findViewById(R.id.tab_layout);
        worksFragment = WorksFragment.newInstance();
        socialFragment = SocialFragment.newInstance();
        WorksTabItem workTabItem = new WorksTabItem("作品", TAB_ID_WORK);
        tabs.add(workTabItem);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.work_social_tab);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
        textView.setText(workTabItem.getTitle());
        // Added as the selected tab while no listener is attached yet, so this call triggers no
        // fragment transaction.
        tabLayout.addTab(tab, true);
        WorksTabItem socialTabItem = new WorksTabItem("社区", TAB_ID_SOCIAL);
        tabs.add(socialTabItem);
        tab = tabLayout.newTab();
        tab.setCustomView(R.layout.work_social_tab);
        TextView secondTextView =  tab.getCustomView().findViewById(R.id.tv_tab);
        secondTextView.setText(socialTabItem.getTitle());
        tabLayout.addTab(tab , false);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved; the change is then lost if that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, worksFragment).commitAllowingStateLoss();
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Looks up the WorksTabItem at the selected position and swaps in the fragment for its id.
     * Both fragments are created once in initViews and reused on every switch. An id matching
     * neither constant changes nothing.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            WorksTabItem tabItem = tabs.get(position);
            if (tabItem.getTabId() == TAB_ID_WORK) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, worksFragment).commitAllowingStateLoss();
            } else if (tabItem.getTabId() == TAB_ID_SOCIAL) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, socialFragment).commitAllowingStateLoss();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void initViewEvents() {

    }

    /**
     * Title and id pair describing one tab.
     */
    private static class WorksTabItem {
        private String title;
        private int tabId;

        public WorksTabItem(String title, int tabId) {
            this.title = title;
            this.tabId = tabId;
        }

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
}

/*
 * Collections screen with two tabs, one for works and one for community posts. Each tab position
 * maps to a TabItem holding its type, and the selected tab's fragment replaces whatever fills the
 * container. The works fragment is created directly, and the community fragment comes from
 * CommunityFeedService via ServiceFactory. Both instances are kept in fields, so switching tabs
 * back and forth reuses them.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.CommunityFeedService;
import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.view.fragment.WorksFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/user/collect")
public class WorksSocialActivity extends BaseActivity {

    // 作品
    public static final int TAB_ID_WORK = 1;
    // 社区
    public static final int TAB_ID_SOCIAL = 2;
    // 默认tab
    public static final int TAB_DEFAULT = TAB_ID_WORK;

    private ImageView backButton;
    private ListenerTabLayout tabLayout;

    /**
     * Index i describes tab i in tabLayout; onTabSelected depends on that match.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private WorksFragment worksFragment;
    private Fragment postCollectFragment;

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_works_collect);
        // Emptied first, so the two adds below are always at positions 0 and 1.
        tabItems.clear();
        backButton = findViewById(R.id.btn_left);
        backButton.setOnClickListener(this::onBackClick);
        tabLayout = findViewById(R.id.tab_layout);
        worksFragment = WorksFragment.newInstance();
        postCollectFragment = ServiceFactory.create(CommunityFeedService.class).getPostCollectFragment();

        TabItem item = new TabItem("作品", TAB_ID_WORK);
        tabItems.add(item);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.user_work_social_tab);
        ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setText(item.getTitle());
        tabLayout.addTab(tab, true);

        item = new TabItem("社区", TAB_ID_SOCIAL);
        tabItems.add(item);
        tab = tabLayout.newTab();
        tab.setCustomView(R.layout.user_work_social_tab);
        ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setText(item.getTitle());
        tabLayout.addTab(tab, false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, worksFragment).commitAllowingStateLoss();
        // Registered last, so only later user selections trigger fragment swaps.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void bindData(ViewModelProvider provider) {

    }

    @Override
    protected void initViewEvents() {

    }

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Looks the item up by position, which works only while tabItems stays in step with
            // the tabs.
            int position = tab.getPosition();
            TabItem item = tabItems.get(position);
            if (item.getType() == TAB_ID_WORK) {
                // Replace removes the fragment currently in the container before adding this one.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, worksFragment).commitAllowingStateLoss();
            } else if (item.getType() == TAB_ID_SOCIAL) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, postCollectFragment).commitAllowingStateLoss();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        // Reselecting the current tab does nothing.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Pairs a tab's displayed title with the type that onTabSelected compares against TAB_ID_WORK
     * and TAB_ID_SOCIAL.
     */
    private static class TabItem {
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

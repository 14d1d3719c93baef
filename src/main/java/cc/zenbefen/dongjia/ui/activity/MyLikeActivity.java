/*
 * Shows the user's collected items in four tabs; each tab is backed by one fragment in the same
 * container, and only one is visible at a time. onCreate either creates and adds the four
 * fragments, or finds them by tag after recreation, then shows the works fragment. Each tab
 * handler compares currentType with its own type. If they differ, it runs one hide/show
 * transaction and updates the four tab selection states. onResume reports a page view each time
 * the screen returns to the front.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.community.view.fragment.CollectedCoursesFragment;
import cc.zenbefen.dongjia.community.view.fragment.CollectedPostListFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.user.view.fragment.MyCollectCrowdingFragment;
import cc.zenbefen.dongjia.user.view.fragment.MyCollectItemFragment;
import cc.zenbefen.dongjia.widget.TabView;

@Route(path = "dj://app/user/collect")
public class MyLikeActivity extends BaseActivity {

    private CollectedPostListFragment sharesFragment;
    private MyCollectItemFragment worksFragment;
    private MyCollectCrowdingFragment crowdfundingFragment;
    private CollectedCoursesFragment coursesFragment;

    /**
     * These codes are only compared with currentType to tell which tab is showing.
     */
    public static final String TYPE_SHARE = "1";
    public static final String TYPE_CROWDFUNDING = "4";
    public static final String TYPE_WORK = "3";
    public static final String TYPE_COURSES = "5";

    /**
     * The tags let findFragmentByTag recover the same fragment instances after the activity is
     * recreated.
     */
    private static final String TAG_WORKS = "works";
    private static final String TAG_CROWDFUNDING = "crowdfunding";
    private static final String TAG_SHARES = "shares";
    private static final String TAG_COURSES = "courses";

    private String currentType;

    private TabView worksTab;
    private TabView shareTab;
    private TabView crowdfundingTab;
    private TabView coursesTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        new ToolbarHelper(findViewById(R.id.toolbar)).setOnBackClickListener(this::onBackClick);
        initFragmentTran();

        // currentType starts at TYPE_WORK on every creation, restored or not, matching the
        // transaction below that always shows the works fragment.
        currentType = TYPE_WORK;

        // A non-null works fragment is taken to mean all four were restored, so the other three
        // are looked up by tag without null checks.
        worksFragment = (MyCollectItemFragment) mFragmentManager.findFragmentByTag(TAG_WORKS);
        if (worksFragment == null) {
            worksFragment = MyCollectItemFragment.newInstance();
            sharesFragment = new CollectedPostListFragment();
            crowdfundingFragment = MyCollectCrowdingFragment.newInstance();
            coursesFragment = new CollectedCoursesFragment();

            // Every fragment is added exactly once, on first creation, and the tab handlers never
            // add again. Adding an already-added fragment makes FragmentManager throw.
            mFragmentTransaction
                    .add(R.id.fl_container, worksFragment, TAG_WORKS)
                    .add(R.id.fl_container, crowdfundingFragment, TAG_CROWDFUNDING)
                    .add(R.id.fl_container, sharesFragment, TAG_SHARES)
                    .add(R.id.fl_container, coursesFragment, TAG_COURSES);
        } else {
            sharesFragment = (CollectedPostListFragment) mFragmentManager.findFragmentByTag(TAG_SHARES);
            crowdfundingFragment = (MyCollectCrowdingFragment) mFragmentManager.findFragmentByTag(TAG_CROWDFUNDING);
            coursesFragment = (CollectedCoursesFragment) mFragmentManager.findFragmentByTag(TAG_COURSES);
        }
        // mFragmentTransaction is used after initFragmentTran. On first launch this single commit
        // carries the four adds together with the initial hide/show steps.
        mFragmentTransaction
                .hide(sharesFragment)
                .hide(crowdfundingFragment)
                .hide(coursesFragment)
                .show(worksFragment)
                .commit();

        worksTab = findViewById(R.id.tab_works);
        shareTab = findViewById(R.id.tab_share);
        crowdfundingTab = findViewById(R.id.tab_crowdfunding);
        coursesTab = findViewById(R.id.tabCourses);

        worksTab.setOnClickListener(this::onWorksTabClick);
        shareTab.setOnClickListener(this::onShareTabClick);
        crowdfundingTab.setOnClickListener(this::onCrowdfundingTabClick);
        coursesTab.setOnClickListener(this::onCoursesTabClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Tapping the tab already showing does nothing. Otherwise a new transaction shows the works
     * fragment, hides the other three and marks only this tab as selected.
     */
    private void onWorksTabClick(View view) {
        if (!currentType.equals(TYPE_WORK)) {
            currentType = TYPE_WORK;
            mFragmentManager.beginTransaction()
                    .hide(sharesFragment)
                    .hide(crowdfundingFragment)
                    .hide(coursesFragment)
                    .show(worksFragment)
                    .commit();

            worksTab.setSelected(true);
            shareTab.setSelected(false);
            crowdfundingTab.setSelected(false);
            coursesTab.setSelected(false);
        }
    }

    /**
     * Same pattern for the shares tab: only a switch from another tab runs a transaction.
     */
    private void onShareTabClick(View view) {
        if (!currentType.equals(TYPE_SHARE)) {
            currentType = TYPE_SHARE;
            mFragmentManager.beginTransaction()
                    .hide(worksFragment)
                    .show(sharesFragment)
                    .hide(crowdfundingFragment)
                    .hide(coursesFragment)
                    .commit();

            shareTab.setSelected(true);
            worksTab.setSelected(false);
            crowdfundingTab.setSelected(false);
            coursesTab.setSelected(false);
        }
    }

    /**
     * Same pattern for the crowdfunding tab; currentType is updated before the transaction.
     */
    private void onCrowdfundingTabClick(View view) {
        if (!currentType.equals(TYPE_CROWDFUNDING)) {
            currentType = TYPE_CROWDFUNDING;
            mFragmentManager.beginTransaction()
                    .show(crowdfundingFragment)
                    .hide(worksFragment)
                    .hide(sharesFragment)
                    .hide(coursesFragment)
                    .commit();

            crowdfundingTab.setSelected(true);
            shareTab.setSelected(false);
            worksTab.setSelected(false);
            coursesTab.setSelected(false);
        }
    }

    /**
     * Same pattern for the courses tab, which is the fourth fragment sharing the container.
     */
    private void onCoursesTabClick(View view) {
        if (!currentType.equals(TYPE_COURSES)) {
            currentType = TYPE_COURSES;
            mFragmentManager.beginTransaction()
                    .hide(crowdfundingFragment)
                    .hide(worksFragment)
                    .hide(sharesFragment)
                    .show(coursesFragment)
                    .commit();

            crowdfundingTab.setSelected(false);
            shareTab.setSelected(false);
            worksTab.setSelected(false);
            coursesTab.setSelected(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page id is set before the event is built, so each resume sends a view event under
        // the collection page id, including returns from other screens.
        EventTracker.setPageId("personal.my-collection");

        EventTracker.create().setPageName("view").send();
    }
}

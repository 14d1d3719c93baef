/*
 * Switches between published posts and drafts, two fragments that share one container with only
 * one shown. onCreate finds the tabs and toolbar and wires the listeners. init then either
 * recovers both fragments by tag after recreation, or adds new ones with published showing.
 * currentTab records the visible tab, and onTabClickToResetFragment is the one place that flips it
 * together with the fragment visibility.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.community.view.fragment.DraftsFragment;
import cc.zenbefen.dongjia.community.view.fragment.PublishedPostListFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.widget.TabView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Route(path = "dj://app/article/draft")
public class MyShareActivity extends BaseActivity implements View.OnClickListener {

    public static String EXTRA_TYPE = "tab_idx";

    /**
     * showTabIdx picks the starting tab. It is read only when the fragments are created fresh, not
     * after recreation.
     */
    public static void instance(Context context, int showTabIdx) {
        Intent intent = new Intent();
        intent.setClass(context, MyShareActivity.class);
        intent.putExtra(EXTRA_TYPE, showTabIdx);
        context.startActivity(intent);
    }

    public static final int TYPE_PUBLISHED = 0;
    public static final int TYPE_DRAFT = 1;

    /**
     * The annotation has source retention, so lint can check ints annotated with TabType but
     * nothing is enforced at run time.
     */
    @IntDef({
            TYPE_PUBLISHED,
            TYPE_DRAFT
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {
    }

    TabView publishedTab;
    TabView draftsTab;

    private ToolbarHelper toolbar;

    private static final String TAG_PUBLISHED = "published";
    private static final String TAG_DRAFTS = "drafts";

    private PublishedPostListFragment publishedFragment;
    private DraftsFragment draftsFragment;


    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initViews();
        setListener();
        init();
    }

    public void initViews() {
        publishedTab = findViewById(R.id.tab_published);
        draftsTab = findViewById(R.id.tab_drafts);
        toolbar = new ToolbarHelper(findViewById(R.id.toolbar));
        initFragmentTran();
    }

    private void onBackClick(View v) {
        finish();
    }


    public void setListener() {
        toolbar.setOnBackClickListener(this::onBackClick);
        publishedTab.setOnClickListener(this);
        draftsTab.setOnClickListener(this);
    }

    public void init() {
        int showTabIdx = getIntent().getIntExtra(EXTRA_TYPE, 0);

        publishedFragment = (PublishedPostListFragment) mFragmentManager.findFragmentByTag(TAG_PUBLISHED);
        draftsFragment = (DraftsFragment) mFragmentManager.findFragmentByTag(TAG_DRAFTS);
        if (publishedFragment != null && draftsFragment != null) {
            // After recreation the visible tab is inferred from whether the drafts fragment is
            // hidden, and the intent's tab index is ignored.
            currentTab = draftsFragment.isHidden() ? TYPE_PUBLISHED : TYPE_DRAFT;
            publishedTab.setSelected(currentTab == TYPE_PUBLISHED);
            draftsTab.setSelected(currentTab == TYPE_DRAFT);
            return;
        }
        publishedFragment = new PublishedPostListFragment();
        draftsFragment = new DraftsFragment();
        mFragmentTransaction
                .add(R.id.fl_container, publishedFragment, TAG_PUBLISHED)
                .add(R.id.fl_container, draftsFragment, TAG_DRAFTS)
                .show(publishedFragment)
                .hide(draftsFragment)
                .commit();
        // currentTab is still TYPE_PUBLISHED here, so any index other than 0 flips once to drafts.
        // For example, 1 or 5 both show drafts, via a second transaction after the add.
        if (showTabIdx != currentTab) {
            onTabClickToResetFragment();
        }
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // Only a tap on the tab that is not showing flips; tapping the active tab does nothing.
        if (viewId == R.id.tab_published) {
            if (currentTab == TYPE_DRAFT) {
                onTabClickToResetFragment();
            }
        } else if (viewId == R.id.tab_drafts) {
            if (currentTab == TYPE_PUBLISHED) {
                onTabClickToResetFragment();
            }
        }
    }

    public void onTabClickToResetFragment() {
        // Toggles between the two types: TYPE_PUBLISHED (0) becomes TYPE_DRAFT (1) and back. Both
        // tab states and the fragment visibility are then set to match the new value.
        currentTab = (currentTab == TYPE_PUBLISHED) ? TYPE_DRAFT : TYPE_PUBLISHED;
        publishedTab.setSelected(currentTab == TYPE_PUBLISHED);
        draftsTab.setSelected(currentTab == TYPE_DRAFT);

        mFragmentManager
                .beginTransaction()
                .show(currentTab == TYPE_PUBLISHED ? publishedFragment : draftsFragment)
                .hide(currentTab == TYPE_PUBLISHED ? draftsFragment : publishedFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

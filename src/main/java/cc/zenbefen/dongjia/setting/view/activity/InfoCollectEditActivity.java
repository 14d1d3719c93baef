/*
 * Hosts a two-page information-collection flow using one of two fragment sets, chosen by the
 * "plan" extra: 1, or a missing extra, selects the first and second fragments, and any other value
 * selects the B fragments. initViews marks information collection as done in
 * InfoCollectPreferences. It then reuses fragments the FragmentManager already holds under their
 * tags, or creates new ones, and shows page 0. setCurrentPage is public, so other code can switch
 * pages later. onResume sets the tracking page id for the active plan, and back finishes the
 * screen only when the screen was opened from settings.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.InfoCollectPreferences;
import cc.zenbefen.dongjia.setting.viewmodel.ListViewModel;
import cc.zenbefen.dongjia.setting.view.fragment.InfoCollectFirstBFragment;
import cc.zenbefen.dongjia.setting.view.fragment.InfoCollectFirstFragment;
import cc.zenbefen.dongjia.setting.view.fragment.InfoCollectSecondBFragment;
import cc.zenbefen.dongjia.setting.view.fragment.InfoCollectSecondFragment;

/**
 * <p>
 * Description: 信息采集编辑页
 * <p>
 */
public class InfoCollectEditActivity extends BaseActivity {


    /**
     * Only PLAN_FIRST is tested. Any other plan value, not just PLAN_SECOND, selects the B
     * fragments.
     */
    private static final int PLAN_FIRST = 1;
    private static final int PLAN_SECOND = 2;

    private ListViewModel viewModel;

    /**
     * Intent extra keys: the plan number and a flag saying the screen was opened from settings.
     */
    public static String INTENT_KEY_PLAN = "plan";
    public static String INTENT_KEY_FROM_SETTING = "from_setting";

    /**
     * Only the pair for the active plan is assigned; the other pair stays null.
     */
    private InfoCollectFirstFragment firstFragment;
    private InfoCollectSecondFragment secondFragment;

    private InfoCollectFirstBFragment firstBFragment;
    private InfoCollectSecondBFragment secondBFragment;

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(ListViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing extra defaults to PLAN_FIRST, so the page id is "dj.boota".
        if(getIntent().getIntExtra(INTENT_KEY_PLAN,InfoCollectEditActivity.PLAN_FIRST) == PLAN_FIRST){
            EventTracker.setPageId("dj.boota");
        }else {
            EventTracker.setPageId("dj.bootb");
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.setting_activity_info_collect);
        // The flag is set as soon as the screen is built, before any fragment is shown.
        InfoCollectPreferences.getInstance(this).setInfoCollect(true);
        if(this.getIntent().getIntExtra(INTENT_KEY_PLAN,InfoCollectEditActivity.PLAN_FIRST) == PLAN_FIRST){
            // Looking up by tag reuses a fragment the manager still holds, for example after the
            // activity is recreated, instead of adding a duplicate. The tags must match those used
            // in setCurrentPage.
            firstFragment = (InfoCollectFirstFragment) getSupportFragmentManager().findFragmentByTag("firstFragment");
            if (firstFragment == null) { firstFragment = new InfoCollectFirstFragment(); }
            secondFragment = (InfoCollectSecondFragment) getSupportFragmentManager().findFragmentByTag("secondFragment");
            if (secondFragment == null) { secondFragment = new InfoCollectSecondFragment(); }
        }else {
            firstBFragment = (InfoCollectFirstBFragment) getSupportFragmentManager().findFragmentByTag("firstBFragment");
            if (firstBFragment == null) { firstBFragment = new InfoCollectFirstBFragment(); }
            secondBFragment = (InfoCollectSecondBFragment) getSupportFragmentManager().findFragmentByTag("secondBFragment");
            if (secondBFragment == null) { secondBFragment = new InfoCollectSecondBFragment(); }
        }

        setCurrentPage(0);

    }

    /**
     * Item 0 shows the first page and any other value shows the second. A page is added under its
     * tag only once, then shown while its partner is hidden.
     */
    public void setCurrentPage(int item) {
        if(this.getIntent().getIntExtra(INTENT_KEY_PLAN,InfoCollectEditActivity.PLAN_FIRST) == PLAN_FIRST){
            if (item == 0) {
                if (getSupportFragmentManager().findFragmentByTag("firstFragment") == null) {
                    // commitAllowingStateLoss lets the commit go ahead even after the activity
                    // state has been saved; in that case the change may be lost on restore.
                    getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, firstFragment, "firstFragment").commitAllowingStateLoss();
                }
                getSupportFragmentManager().beginTransaction().show(firstFragment).hide(secondFragment).commitAllowingStateLoss();
            } else {
                if (getSupportFragmentManager().findFragmentByTag("secondFragment") == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, secondFragment, "secondFragment").commitAllowingStateLoss();
                }
                getSupportFragmentManager().beginTransaction().show(secondFragment).hide(firstFragment).commitAllowingStateLoss();
            }
        }else {
            if (item == 0) {
                if (getSupportFragmentManager().findFragmentByTag("firstBFragment") == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, firstBFragment, "firstBFragment").commitAllowingStateLoss();
                }
                getSupportFragmentManager().beginTransaction().show(firstBFragment).hide(secondBFragment).commitAllowingStateLoss();
            } else {
                if (getSupportFragmentManager().findFragmentByTag("secondBFragment") == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, secondBFragment, "secondBFragment").commitAllowingStateLoss();
                }
                getSupportFragmentManager().beginTransaction().show(secondBFragment).hide(firstBFragment).commitAllowingStateLoss();

            }
        }
    }

    @Override
    protected void onBackPressedCompat() {
        // Back closes the screen only when the from_setting extra is true; otherwise this override
        // does nothing.
        if(this.getIntent().getBooleanExtra(INTENT_KEY_FROM_SETTING,false)){
            this.finish();
        }
    }
}

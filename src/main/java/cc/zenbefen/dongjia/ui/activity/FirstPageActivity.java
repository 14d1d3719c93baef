/*
 * Hosts the launch screen in first_page_container. It shows the guide fragment when the version
 * stored in shared preferences is below AppConfig.GUIDE_VERSION, and the splash fragment
 * otherwise. After the first fragment is committed, it runs app start initialization and the
 * startup task. switchFragment lets fragments replace the content, and the back key only closes
 * the activity when no tracked fragment is visible.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.AppStartUtils;
import cc.zenbefen.dongjia.Utils.StartupTask;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.push.rom.PushChannelHelper;
import cc.zenbefen.dongjia.ui.fragment.StartNavFragment;
import cc.zenbefen.dongjia.ui.fragment.SplashFragment;

public class FirstPageActivity extends BaseActivity {

    /**
     * Preference key for the last guide version shown; it defaults to 0 when nothing is stored.
     */
    private static String VERSION_KEY = "verison";

    /**
     * Set for the splash fragment and by switchFragment, but not for the guide, so it stays null
     * while the guide shows.
     */
    private Fragment currentFragment; //当前fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);

        com.orhanobut.logger.Logger.i("push channel#" + PushChannelHelper.getChannel(), new Object[0]);
        setupWindow();
        showInitialFragment();

        // Runs after the first fragment transaction has been committed.
        AppStartUtils.init((Context) this);
        StartupTask.getInstance().start();
    }


    /**
     * 显示对应fragment,比较SP中存储的版本号和AppConfig中设置的版本号,
     * 如果小于才显示Guide页面
     */
    private void showInitialFragment() {
        int version = ZenbeFenApplication.mPrefrence.getInt(VERSION_KEY, 0);
        if (version < AppConfig.GUIDE_VERSION) {

            StartNavFragment guideFragment = new StartNavFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.first_page_container, guideFragment);
            fragmentTransaction.commit();

            // Saved as soon as the guide is shown, so leaving early still counts. If GUIDE_VERSION
            // were 2 and the stored value 0, the guide shows once and the splash shows after that.
            saveVersion();
        } else {
            currentFragment = new SplashFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.first_page_container, currentFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * 记录版本号,只在显示Guide页面时执行
     */
    private void saveVersion() {
        ZenbeFenApplication.mPrefrence.edit().putInt(VERSION_KEY, AppConfig.GUIDE_VERSION).apply();
    }

    /**
     * 切换Fragment
     *
     * @param newFragment 指定Fragment
     */
    public void switchFragment(Fragment newFragment) {
        currentFragment = newFragment;
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.first_page_container, currentFragment);
        fragmentTransaction.commit();
    }

    /**
     * 返回键事件, 当前fragment可见时不退出
     */
    @Override
    public void onBackPressed() {
        // While a tracked fragment is visible, back is ignored entirely, since super is never
        // called.
        if (currentFragment == null || !currentFragment.isVisible()){
            finish();
        }
    }
}

package cc.zenbefen.dongjia.ui.activity.base;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.ui.activity.BaseActivity;

/**
 * Older base of screens that load their content with sync() and place their parts as fragments.
 */
public class BaseSyncActivity extends BaseActivity {

    /**
     * Adds the fragment into the container under the tag; des are the screen's extras for it.
     */
    public void addFragment(Fragment fragment, String fragTag, int containerId, Object... des) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, fragTag).commitAllowingStateLoss();
    }
}

package cc.zenbefen.dongjia.ui.activity.base;

import cc.zenbefen.dongjia.ui.activity.BaseActivity;

/**
 * Older base of the app's plain screens; everything comes from BaseActivity.
 */
public class AppActivity extends BaseActivity {
}

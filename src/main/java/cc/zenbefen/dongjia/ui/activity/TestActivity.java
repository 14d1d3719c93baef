/*
 * An empty activity that adds nothing to AppActivity.
 */
package cc.zenbefen.dongjia.ui.activity;

public class TestActivity extends cc.zenbefen.dongjia.ui.activity.base.AppActivity {
}

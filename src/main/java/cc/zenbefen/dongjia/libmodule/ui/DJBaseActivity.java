/*
 * Base activity that creates one loading dialog on demand and dismisses it on destroy. It makes
 * the status bar transparent in onCreate unless a subclass opts out, and pins font scale to the
 * default by rewriting the resources configuration. It also hands permission results to
 * PermissionHelper and sends a tracking event whenever the activity finishes.
 */
package cc.zenbefen.dongjia.libmodule.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cc.zenbefen.dongjia.widgets.LoadingDialog;
import cc.zenbefen.dongjia.libmodule.utils.PermissionHelper;
import cc.zenbefen.dongjia.lib.util.StatusBarUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

public class DJBaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    protected LoadingDialog loadingDialog;

    /**
     * Created on the first call and reused afterwards; once onDestroy clears the field, a later
     * call builds a new one.
     */
    protected LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isStatusBarEnabled()) {
            StatusBarUtils.setTransparentStatusBar(getWindow());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        releaseLoadingDialog();
        super.onDestroy();
    }

    /**
     * Dismisses the dialog, then drops the reference; does nothing if getLoadingDialog was never
     * called.
     */
    private void releaseLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 不让系统字体缩放导致界面背离设计稿预期样子
     * 需要监听 onConfigurationChanged 和 getResources 方法
     * 处理fontScale
     * */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called here only for its side effect of resetting fontScale; its return
        // value is discarded.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any scale other than exactly 1 (for example 1.15 from a larger system font) replaces the
        // configuration with defaults, whose fontScale is 1, so later calls see 1 and skip this
        // block.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every permission result goes to PermissionHelper together with this activity instead of
        // the activity's own handling.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
        // 监听页面 返回 按钮事件
        EventTracker.create().setPageName("return").send();
        super.finish();
    }

    /**
     * Subclasses return false to skip the transparent status bar in onCreate.
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }
}

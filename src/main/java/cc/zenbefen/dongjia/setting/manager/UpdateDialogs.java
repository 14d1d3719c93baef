/*
 * Builds a full-width, non-cancelable update prompt from an AppVersionBean and routes its three
 * buttons. ivUpdate opens the store details page and falls back to the web download page. ivCancel
 * opens the web page directly. ivClose exits the app on a forced update and otherwise dismisses.
 * Both pages start through launchForResult, which registers a one-off result launcher under a key
 * numbered from the shared requestCounter. When a launched page returns, a non-forced prompt is
 * dismissed and cancelCallback runs, while a forced prompt stays on screen.
 */
package cc.zenbefen.dongjia.setting.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.datamodel.AppVersionBean;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class UpdateDialogs {

    /**
     * Shared by all calls so that each registry key, "requestResult:0", "requestResult:1" and so
     * on, is distinct within the process.
     */
    private static AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Same as the three-argument overload, with no cancelCallback.
     */
    public static AlertDialog createUpdateDialog(final FragmentActivity topActivity, @Nullable AppVersionBean bean) {
        return createUpdateDialog(topActivity, bean, null);
    }

    public static AlertDialog createUpdateDialog(final FragmentActivity topActivity, @Nullable AppVersionBean bean, final Runnable cancelCallback) {
        // Returns null, without showing anything, for a missing or finishing activity or a null
        // bean, so callers must handle null.
        if (topActivity == null || topActivity.isFinishing()) {
            return null;
        }
        if (bean == null) {
            return null;
        }
        // Not cancelable, so back presses and outside touches do nothing and only the buttons can
        // close it.
        final AlertDialog promptDlg = new AlertDialog.Builder(topActivity, R.style.Setting_AppUpdateAlert)
                .setCancelable(false)
                .create();
        final Window window = promptDlg.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        // show() must come before setContentView. AlertDialog installs its own content when it is
        // first created, which would replace a layout set earlier and make the findViewById calls
        // below fail.
        promptDlg.show();
        promptDlg.setContentView(R.layout.setting_dialog_app_update);
        TextView tvApkInfo = promptDlg.findViewById(R.id.tvApkInfo);
        if (tvApkInfo != null) {
            // Divides by 1,000,000, not 1024². For example, a size of 15600000 shows 15.60M, and
            // Locale.CHINA keeps the decimal point a dot.
            tvApkInfo.setText(String.format(Locale.CHINA, "最新版本:%s    新版本大小:%.2fM", bean.code, 1.0f * bean.size / (1000 * 1000)));
        }
        TextView tvLog = promptDlg.findViewById(R.id.tvUpdateLog);
        if (tvLog != null) {
            // A null or empty description shows the built-in default text instead.
            tvLog.setText(TextUtils.isEmpty(bean.description) ? "部分功能优化" : bean.description);
        }

        final View ivUpdate = promptDlg.findViewById(R.id.ivUpdate);
        final View ivCancel = promptDlg.findViewById(R.id.ivCancel);
        final View ivClose = promptDlg.findViewById(R.id.ivClose);
        if (ivUpdate != null) {
            // A listener is attached only when the layout contains that view.
            ivUpdate.setOnClickListener(v -> onUpdateClicked(topActivity, bean, promptDlg, cancelCallback, v));
        }
        if (ivCancel != null) {
            ivCancel.setOnClickListener(v -> onCloseClicked(topActivity, bean, cancelCallback, promptDlg, v));
        }
        if (ivClose != null) {
            ivClose.setOnClickListener(v -> onDismissClicked(bean, promptDlg, cancelCallback, v));
        }
        return promptDlg;
    }

    private static void onUpdateClicked(FragmentActivity topActivity, AppVersionBean bean, AlertDialog promptDlg, Runnable cancelCallback, View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // With FLAG_ACTIVITY_NEW_TASK, the platform can deliver a canceled result as soon as
            // the activity starts. onMarketLaunchResult may therefore run before the user comes
            // back.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=cc.zenbefen.dongjia"));
            launchForResult(topActivity, intent, result -> {
                onMarketLaunchResult(topActivity, bean, promptDlg, cancelCallback, result);
            });
        } catch (Exception ignored) {
            openWebDownload(topActivity, bean, cancelCallback, promptDlg);
        }
    }

    private static void onMarketLaunchResult(FragmentActivity topActivity, AppVersionBean bean, AlertDialog promptDlg, Runnable cancelCallback, Intent result) {
        // Results that arrive after the activity has started finishing are ignored.
        if (topActivity.isFinishing()) {
            return;
        }
        // A forced update leaves the prompt up, so the user cannot get past it.
        if (bean.forceUpdate) {
            return;
        }
        if (promptDlg.isShowing()) {
            promptDlg.dismiss();
        }
        if (cancelCallback != null) {
            cancelCallback.run();
        }
    }

    private static void onCloseClicked(FragmentActivity topActivity, AppVersionBean bean, Runnable cancelCallback, AlertDialog promptDlg, View v) {
        openWebDownload(topActivity, bean, cancelCallback, promptDlg);
    }

    private static void onDismissClicked(AppVersionBean bean, AlertDialog promptDlg, Runnable cancelCallback, View v) {
        if (bean.forceUpdate) {
            // On a forced update, closing the prompt exits the whole app instead of dismissing it.
            ActivityStack.getInstance().exitApp();
        } else {
            promptDlg.dismiss();
            if (cancelCallback != null) {
                cancelCallback.run();
            }
        }
    }

    private static void openWebDownload(FragmentActivity topActivity, AppVersionBean bean, Runnable cancelCallback, AlertDialog promptDlg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("https://pkg.shop.example/detail" +
                    ".html?p=appAndroid"));
            launchForResult(topActivity, intent, result -> {
                onWebResultHandled(topActivity, bean, promptDlg, cancelCallback, result);
            });
        } catch (Exception ignored) {
            // Reached only when the web page cannot be launched either, so the user is told to
            // update from an app market by hand.
            ToastUtils.showToast(topActivity, "您的手机暂不支持自动更新，请到应用市场搜索\"示例商城\"更新");
        }
    }

    private static void onWebResultHandled(FragmentActivity topActivity, AppVersionBean bean, AlertDialog promptDlg, Runnable cancelCallback, Intent result) {
        if (topActivity.isFinishing()) {
            return;
        }
        if (bean.forceUpdate) {
            return;
        }
        if (promptDlg.isShowing()) {
            promptDlg.dismiss();
        }
        if (cancelCallback != null) {
            cancelCallback.run();
        }
    }

    /**
     * Registers straight on the ActivityResultRegistry with an explicit key, so it can be called
     * at any lifecycle state. The price is that each launcher must be unregistered by hand. Any
     * activity that is not a ComponentActivity gets an IllegalArgumentException.
     */
    public static void launchForResult(Activity activity, Intent request, final ActivityResultCallback<Intent> resultCallback) {
        if (activity instanceof ComponentActivity) {
            ComponentActivity componentActivity = (ComponentActivity) activity;
            ActivityResultLauncher<Intent> launcher = componentActivity.getActivityResultRegistry().register("requestResult:" + requestCounter.getAndIncrement(), new IntentResultContract(), resultCallback);
            // Unregisters the launcher when the activity is destroyed, releasing its callback if
            // no result ever came.
            componentActivity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        launcher.unregister();
                    }
                }
            });
            // If launching fails, the key is released at once and the exception is rethrown, so
            // the caller's catch block can run its fallback.
            try {
                launcher.launch(request);
            } catch (Exception e) {
                launcher.unregister();
                throw e;
            }
        } else {
            throw new IllegalArgumentException("activity 不是 Component Activity");
        }
    }

    /**
     * Passes the request intent through unchanged and returns the result data intent as it comes.
     * The result code is ignored, and the returned intent may be null.
     */
    static class IntentResultContract extends ActivityResultContract<Intent, Intent> {

        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return buildIntent(context, input);
        }

        @Override
        public Intent parseResult(int resultCode, @Nullable Intent intent) {
            return parseIntent(resultCode, intent);
        }

        public Intent parseIntent(int resultCode, Intent intent) {
            return intent;
        }

        public Intent buildIntent(@NonNull Context context, Intent input) {
            return input;
        }
    }

}

/*
 * Builder for one runtime permission request tied to an activity. Creating it attaches a new
 * PermissionFragment. addPermissions and addPermissionGroups keep only permissions that are not
 * yet granted, without duplicates. setListener also hands the listener to the fragment. start then
 * either reports success at once, asks the optional interceptor, or lets the fragment ask the
 * system. Results from the system arrive through the fragment, and doRequest calls the listener
 * directly, so setListener must be called before start. Static helpers check a single permission
 * and open the app's settings page.
 */
package cc.zenbefen.dongjia.lib.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限申请说明类
 */
public class PermissionRequest {

    //权限申请Tag
    private static final String TAG = "PermissionFragment";
    //申请权限标识
    static final int REQUEST_CODE = 17185;

    //申请权限集合
    private List<String> permissions = new ArrayList<>();
    //上下文
    private Activity activity;
    //权限申请结果监听
    private PermissionResultListener listener;
    //权限申请处理
    private PermissionFragment fragment;
    //权限处理前置拦截器
    private PermissionInterceptor interceptor;

    /**
     * Runs the transaction immediately so the fragment is attached before any requestPermissions
     * call; commitAllowingStateLoss lets this succeed even after the activity has saved its state.
     */
    private PermissionRequest(Activity activity) {
        this.activity = activity;
        permissions.clear();
        fragment = new PermissionFragment();
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public static PermissionRequest create20(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest setInterceptor(PermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * The fragment keeps its own reference, so the listener must be set here rather than on the
     * field alone.
     */
    public PermissionRequest setListener(PermissionResultListener listener) {
        this.listener = listener;
        this.fragment.setListener(listener);
        return this;
    }

    /**
     * 申请权限 会自动过滤已授权权限
     *
     * @param permissions 申请权限集合 -/{@link android.Manifest.permission}
     */
    public PermissionRequest addPermissions(String... permissions) {
        // Filtering uses the grant state at the time of this call, not at start.
        collectMissing(permissions);
        return this;
    }

    /**
     * 申请多组权限 会自动过滤已授权权限
     *
     * @param permissionGroups 申请权限集合 -/{@link android.Manifest.permission}
     */
    public PermissionRequest addPermissionGroups(String[]... permissionGroups) {
        collectPermissionGroups(permissionGroups);
        return this;
    }

    public void start() {
        doRequest();
    }

    /**
     * Example: asking for CAMERA and RECORD_AUDIO with CAMERA already granted sends only
     * RECORD_AUDIO to the interceptor or to the system.
     */
    private void doRequest() {
        if (isRuntimePermissionSupported()) {
            int len = permissions.size();
            if (len > 0) {
                String[] requestPermissions = permissions.toArray(new String[len]);
                if (interceptor != null) {
                    // onConfirm forwards the same array to the system; onReject reports all of the
                    // permissions as denied without showing any system prompt.
                    this.interceptor.process(requestPermissions, new PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            fragment.requestPermissions(requestPermissions, REQUEST_CODE);
                        }

                        @Override
                        public void onReject() {
                            listener.onDenied(Arrays.asList(requestPermissions));
                        }
                    });
                } else {
                    fragment.requestPermissions(requestPermissions, REQUEST_CODE);
                }
            } else {
                // No permission was missing, so onGranted receives an empty list.
                listener.onGranted(this.permissions);
            }
        } else {
            // Below API 23 permissions are granted at install time, so onGranted fires at once
            // with whatever was collected.
            listener.onGranted(this.permissions);
        }
    }

    private void requestPermissions(String[] permissions) {
        if (isRuntimePermissionSupported()) {
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    private void collectPermissionGroups(String[]... permissionGroups) {
        for (String[] permissions : permissionGroups) {
            collectMissing(permissions);
        }
    }

    private void collectMissing(String... permissions) {
        for (String permission : permissions) {
            // A permission is kept only if it is currently denied and not already listed, so
            // first-seen order is kept and repeats across groups are dropped.
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED &&
                    !this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
    }

    /**
     * Before API 23 every permission counts as granted; otherwise the live grant state is checked.
     */
    public static boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 提示设置对话框
     */
    public static void showSettingsDialog(Activity activity, String message) {
        // Back presses and outside taps cannot close this dialog, so the user must pick a button;
        // Cancel has a null listener and only closes it.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("去设置", (di, i) -> onSettingsClicked(activity, di, i))
                .setNegativeButton("取消", null)
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void onSettingsClicked(Activity activity, DialogInterface di, int i) {
        openAppSettings(activity);
    }

    /**
     * 打开设置
     */
    public static void openAppSettings(Activity activity) {
        // Skips the launch when the activity is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The package: URI points at this app's own details page in system settings.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        // NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same as openAppSettings but launched through the support fragment; it also returns quietly
     * when the fragment has no activity, and it adds no NEW_TASK flag.
     */
    public static void openAppSettingsFromFragment(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        fragment.startActivity(intent);
    }
}

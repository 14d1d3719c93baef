/*
 * Checks runtime permissions and requests them in one of two ways: through the activity's own
 * result flow with a request code, or through PermissionRequest with a callback. checkAndRequest
 * returns at once, and the answer later reaches the activity's onRequestPermissionsResult. request
 * leaves the result to PermissionRequest's listener.
 */
package cc.zenbefen.dongjia.Utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;

import java.util.List;

/**
 * 检查并申请运行时权限。
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when every permission is held; otherwise the missing ones are requested from the
     * activity with the request code, and false is returned.
     */
    public static boolean checkAndRequest(Activity activity, int requestCode, String[] permissions) {
        // At the first permission not held, the whole array is requested, not just that one, and
        // the loop ends; an empty array returns true.
        for (String permission : permissions) {
            if (!PermissionRequest.hasPermission(activity, permission)) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the storage permissions, requesting them when missing.
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        return checkAndRequest(activity, requestCode, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * The callback is called without a null check, so it must not be null; the granted and denied
     * lists are not passed on to it.
     */
    static void request(Activity activity, String[] permissions, final PermissionRequester.Callback callback) {
        PermissionRequest.create20(activity)
                .addPermissions(permissions)
                .setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> granted) {
                        callback.onGranted();
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        callback.onDenied();
                    }
                })
                .start();
    }
}

package cc.zenbefen.dongjia.Utils;

import android.Manifest;
import android.app.Activity;



/**
 * 申请读写存储和相机权限（相册、拍照用）。
 * The request runs through {@link PermissionRequest}, which receives the result itself.
 */
public class PermissionRequester {

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * The request code is kept for the callers' own bookkeeping; results do not pass through
     * the activity.
     */
    public void requestPermissions(Activity activity, int requestCode, final Callback callback) {
        PermissionUtils.request(activity, PERMISSIONS, callback);
    }

    public void request(Activity activity, int requestCode, Callback callback) {
        requestPermissions(activity, requestCode, callback);
    }

    /**
     * Requests just the given permissions.
     */
    public void request(Activity activity, int requestCode, Callback callback, String... permissions) {
        PermissionUtils.request(activity, permissions, callback);
    }

    /**
     * Results reach the callback directly, so nothing is left to do here.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

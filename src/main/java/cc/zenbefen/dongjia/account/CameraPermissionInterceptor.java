/*
 * Route guard that lets navigation continue only when camera permission is already granted.
 * Otherwise it shows a short toast and fails the route, without requesting the permission.
 */
package cc.zenbefen.dongjia.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cc.zenbefen.dongjia.lib.router.RouteAction;
import cc.zenbefen.dongjia.lib.router.RouteCallback;

public class CameraPermissionInterceptor extends RouteAction {
    @Override
    public void perform(Activity activity, Intent intent, String url, RouteCallback callback) {

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onSuccess();
        } else {
            Toast.makeText(activity, "请检查相机权限", Toast.LENGTH_SHORT).show();
            callback.onFailure();
        }
    }
}

/*
 * Checks runtime permissions and asks for any that are missing, telling the caller whether it can
 * proceed right away.
 */
package com.brivazo.tt.ui.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 聊天页用到的运行时权限。check 按功能码（17 相册）检查并在缺少时申请
 */
public class PermissionHelper {

    // 相册：读写存储
    public static final int CODE_ALBUM = 17;

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // A single missing permission is enough to return false; an empty array returns true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 已有全部权限时返回 true；否则发起申请并返回 false
     */
    public static boolean request(Activity activity, int requestCode, String[] permissions) {
        if (hasPermissions(activity, permissions)) {
            return true;
        }
        // The answer arrives later in the Activity's onRequestPermissionsResult with this
        // requestCode, so a false return means waiting for that callback.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    public static boolean check(Activity activity, int code) {
        // Whatever code is passed, the same two storage permissions are requested; code only
        // serves as the request code.
        return request(activity, code, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}

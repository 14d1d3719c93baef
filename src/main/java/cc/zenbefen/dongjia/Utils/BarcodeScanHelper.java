package cc.zenbefen.dongjia.Utils;

import android.Manifest;
import android.app.Activity;

/**
 * 扫码前申请相机权限。
 */
public class BarcodeScanHelper {

    public interface ScanCallback extends PermissionRequester.Callback {
    }

    /**
     * The request code is kept for the callers' own bookkeeping; the result reaches the callback
     * directly.
     */
    public void request(Activity activity, int requestCode, ScanCallback callback) {
        PermissionUtils.request(activity, new String[]{Manifest.permission.CAMERA}, callback);
    }
}

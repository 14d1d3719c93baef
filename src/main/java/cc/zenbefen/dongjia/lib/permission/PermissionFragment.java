/*
 * A headless fragment that receives the system's permission result and turns it into one listener
 * call: onGranted with every requested permission when none was denied, otherwise onDenied with
 * only the denied ones. PermissionRequest attaches it and sets the listener before requesting.
 */
package cc.zenbefen.dongjia.lib.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 申请动态权限Fragment 用于处理申请权限回调
 **/
public class PermissionFragment extends Fragment {

    private PermissionResultListener listener;

    public void setListener(PermissionResultListener listener) {
        this.listener = listener;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive after the fragment has left its activity are dropped.
        if (getActivity() != null) {
            dispatchResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 分发申请回调结果
     */
    public void dispatchResult(int requestCode, String[] permissions, int[] grantResults) {
        if (listener == null) {
            return;
        }
        List<String> deniedList = new ArrayList<>();
        // Only results for PermissionRequest.REQUEST_CODE are dispatched; any other code produces
        // no callback.
        if (requestCode == PermissionRequest.REQUEST_CODE) {
            boolean isAllGranted = true;
            // Permissions and grant results are matched by index, and an empty result array counts
            // as all granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    deniedList.add(permissions[i]);
                    isAllGranted = false;
                }
            }
            if (isAllGranted) {
                listener.onGranted(Arrays.asList(permissions));
            } else {
                listener.onDenied(deniedList);
            }

        }
    }
}

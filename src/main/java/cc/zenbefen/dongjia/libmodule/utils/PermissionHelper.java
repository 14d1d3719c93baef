package cc.zenbefen.dongjia.libmodule.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * Hands a permission result the activity received to whoever asked for it through the
     * activity's result registry (fragments, the permission fragment). A request code nobody
     * registered is ignored.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (!(activity instanceof ComponentActivity)) {
            return;
        }
        Intent data = new Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        ((ComponentActivity) activity).getActivityResultRegistry().dispatchResult(requestCode, Activity.RESULT_OK, data);
    }
}

/*
 * Starts the system camera so that it writes its photo into a given file. The answer comes back
 * through a headless CameraFragment that holds the file and the callback. The fragment is attached
 * synchronously before the camera intent is started from it.
 */
package cc.zenbefen.dongjia.lib.mediacenter.common;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cc.zenbefen.dongjia.lib.mediacenter.view.fragment.CameraFragment;

import java.io.File;

/**
 * 调用系统相机拍照，照片保存到指定文件。
 * The result comes back through a headless CameraFragment, which passes the file to the callback
 * only when the capture succeeded.
 */
@SuppressWarnings("deprecation")
public class CaptureLauncher {

    private static final int REQUEST_CAPTURE = 34;

    public interface CaptureCallback {
        void onSuccess(File file);
    }

    public static void captureImage(Activity activity, File file, CaptureCallback callback) {
        CameraFragment fragment = new CameraFragment();
        fragment.setFile(file);
        fragment.setListener(callback);
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, "CameraFragment").commitAllowingStateLoss();
        // startActivityForResult needs the fragment attached.
        fm.executePendingTransactions();

        // The camera gets a content Uri under the package name plus ".file.authority". That
        // authority must match a FileProvider declared for the app and cover the file's folder.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".file.authority", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These grants let the camera app write the file behind the Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            fragment.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}

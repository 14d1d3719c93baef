/*
 * Hands a captured file to a CaptureLauncher.CaptureCallback once the activity started under
 * request code 34 returns RESULT_OK. setListener and setFile must be called before the result
 * arrives. Without a listener the result is ignored, and any other result code produces no
 * callback at all.
 */
package cc.zenbefen.dongjia.lib.mediacenter.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cc.zenbefen.dongjia.lib.mediacenter.common.CaptureLauncher;

import java.io.File;

/**
 * 相机拍照处理
 * <p>
 *     通过设置的 {@link CaptureLauncher.CaptureCallback}
 *     MediaCenter只处理拍照并保存拍照结果到 {@link File} ，并通过 {@link CaptureLauncher.CaptureCallback#onSuccess(File)}
 *     方法将拍摄结果反馈给调用者
 * </p>
 */
@SuppressWarnings("deprecation")
public class CameraFragment extends Fragment {

    private CaptureLauncher.CaptureCallback listener;

    private File file;

    public void setListener(CaptureLauncher.CaptureCallback listener) {
        this.listener = listener;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (listener != null && requestCode == 34) {
            if (resultCode == Activity.RESULT_OK) {
                // Delivery is posted to the main looper, so onSuccess runs on the main thread
                // after onActivityResult has returned.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(this::deliverResult);
            }
        }
    }

    private void deliverResult() {
        listener.onSuccess(file);
    }

}

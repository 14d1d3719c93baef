package cc.zenbefen.dongjia.video.record;

import android.hardware.Camera;

/**
 * The camera CameraManager opened.
 */
public interface CameraOpenCallback {

    void onOpened(Camera camera);
}

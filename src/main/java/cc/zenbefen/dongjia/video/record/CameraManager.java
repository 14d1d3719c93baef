/*
 * Keeps at most one back camera for the app through a single shared instance. openCamera frees any
 * earlier camera, opens a new one, turns it to the screen rotation, applies the torch setting and
 * hands it to the callback; stopPreview frees it. The torch flag outlives each camera, so a later
 * open restores it.
 */
package cc.zenbefen.dongjia.video.record;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * The one camera the recorder uses: opens it turned to the screen's rotation, switches the torch,
 * and frees it when the preview stops.
 */
public class CameraManager {

    private static final CameraManager INSTANCE = new CameraManager();

    private Camera camera;
    private boolean flashOn;

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public void openCamera(Activity activity, int rotation, CameraOpenCallback callback) {
        // Freeing the earlier camera first means two open calls never hold two cameras. If the
        // open fails, the callback is not called.
        stopPreview();
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        camera.setDisplayOrientation(displayOrientation(rotation));
        applyFlash();
        callback.onOpened(camera);
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void toggleFlash() {
        flashOn = !flashOn;
        applyFlash();
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * With no camera, only the flag changes. If the device does not list the mode, or gives no
     * list at all, the camera is left untouched.
     */
    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private static int displayOrientation(int rotation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // Subtracts the screen rotation from the sensor's mounting angle and keeps the result in
        // 0..359, e.g. sensor 90 with ROTATION_270 gives (90 - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }
}

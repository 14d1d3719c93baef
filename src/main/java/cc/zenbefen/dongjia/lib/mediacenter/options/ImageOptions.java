/*
 * Holds image-picking settings that MediaPicker copies into Intent extras. The defaults are at
 * most 9 items, camera on, editing off, and no forced crop ratio. Because the camera is on by
 * default, setting these options adds a CAMERA permission request unless setCameraEnabled(false)
 * is called.
 */
package cc.zenbefen.dongjia.lib.mediacenter.options;

public class ImageOptions {

    private int maxCount = 9;

    private boolean cameraEnabled = true;

    private boolean editEnabled = false;

    /**
     * Null unless set; nothing here checks its format.
     */
    private String forceCropRatio;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
    }

    public void setForceCropRatio(String forceCropRatio) {
        this.forceCropRatio = forceCropRatio;
    }

    public String getForceCropRatio() {
        return forceCropRatio;
    }
}

package cc.zenbefen.dongjia.lib.imageeditor.model;

import android.graphics.Matrix;
import android.text.TextUtils;

/**
 * 一张图片的编辑状态。
 * <p>
 * cropRatio holds the path of the saved crop (empty until cropped) and cropWidth/cropHeight its
 * size; zoom holds the chosen width:height ratio, matrix the pan and zoom of the crop view and
 * scale the preset ratio closest to the original. Two states are equal when they are for the same
 * source path.
 */
public class EditImageState {

    private final String path;

    private String cropRatio;

    private int cropWidth;

    private int cropHeight;

    private float scale;

    private float zoom;

    private Matrix matrix;

    public EditImageState(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCropRatio() {
        return cropRatio;
    }

    public void setCropRatio(String cropRatio) {
        this.cropRatio = cropRatio;
    }

    public boolean hasCropRatio() {
        return !TextUtils.isEmpty(cropRatio);
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditImageState)) {
            return false;
        }
        String other = ((EditImageState) obj).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

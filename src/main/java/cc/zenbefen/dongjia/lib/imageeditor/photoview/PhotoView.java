package cc.zenbefen.dongjia.lib.imageeditor.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 可缩放、拖动的图片控件。
 * <p>
 * The "supp" matrix is the user's pan and zoom on top of the fitted base matrix (the drawable
 * fitted and centred in the view, or filling it with scale type CENTER_CROP); the display matrix
 * is the two combined.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Copies the current display matrix into the given one.
     */
    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(getDisplayMatrix());
    }

    /**
     * Restores a pan and zoom taken with getSuppMatrix. A null matrix does nothing.
     */
    public void setSuppMatrix(Matrix matrix) {
        if (matrix != null) {
            setDisplayMatrix(new Matrix(matrix));
        }
    }

    /**
     * Copies the user's pan and zoom into the given matrix: the display matrix with the fitted
     * base removed. Without a drawable or a size it is the identity.
     */
    public void getSuppMatrix(Matrix matrix) {
        Matrix base = computeBaseMatrix();
        Matrix inverse = new Matrix();
        if (base == null || !base.invert(inverse)) {
            matrix.reset();
            return;
        }
        matrix.set(getDisplayMatrix());
        matrix.preConcat(inverse);
    }

    private Matrix computeBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Matrix base = new Matrix();
        if (getScaleType() == ScaleType.CENTER_CROP) {
            // Fills the view on both axes, centred (the crop screens' frame).
            float scale = Math.max(viewWidth / (float) drawable.getIntrinsicWidth(),
                    viewHeight / (float) drawable.getIntrinsicHeight());
            base.postScale(scale, scale);
            base.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2f,
                    (viewHeight - drawable.getIntrinsicHeight() * scale) / 2f);
            return base;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        base.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        return base;
    }
}

/*
 * Scales its drawable uniformly so that it fills the content width, then pins it to the top or
 * bottom according to the matrixType attribute, so vertical overflow is cut off. The MATRIX scale
 * type is forced, and the image matrix is recomputed whenever the frame is set and again after
 * layout.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cc.zenbefen.dongjia.uitoy.R;

public class CropImageView extends AppCompatImageView {

    /**
     * TOP unless the XML attribute says otherwise.
     */
    private MatrixType matrixType = MatrixType.TOP;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ImageView applies setImageMatrix only under the MATRIX scale type.
        setupScaleType();
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.CropImageView, 0, 0);
            try {
                // Unknown values fall back to TOP through fromValue.
                matrixType = MatrixType.fromValue(a.getInteger(R.styleable.CropImageView_matrixType, 0));
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs again here with the final size, because the call in setFrame happens before the
        // frame changes.
        updateMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs before super.setFrame, so getWidth and getHeight still report the previous frame.
        updateMatrix();
        return super.setFrame(l, t, r, b);
    }

    private void setupScaleType() {
        setScaleType(ScaleType.MATRIX);
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // Without a drawable there is nothing to scale, and the current matrix is left unchanged.
        if (drawable == null) {
            return;
        }
        Matrix matrix = getImageMatrix();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // The scale comes from width alone: a 540x1200 drawable in a 1080-wide view gives 2.0,
        // making the image 2400 tall.
        float scale = viewWidth / (float) drawableWidth;   // 以宽度缩放铺满
        matrix.reset();     // 回复初始状态
        switch (matrixType) {
            case TOP:
                matrix.setScale(scale, scale);
                break;
            case BOTTOM:
                matrix.setScale(scale, scale);
                // Shifts the image up so its bottom meets the content bottom; with viewHeight 1600
                // and a scaled height of 2400, the translation is -800.
                matrix.postTranslate(0, viewHeight - scale * drawableHeight);
                break;
        }
        setImageMatrix(matrix);
    }

    private enum MatrixType {

        TOP(0), BOTTOM(1);

        private final int value;

        MatrixType(int val) {
            value = val;
        }

        public static MatrixType fromValue(int value) {
            for (MatrixType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Default for any value that matches no constant.
            return TOP;
        }

    }

}

package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private static final String TAG = "CropImageView";

    private static final float DEFAULT_OFFSET_X = 0.5f;
    private static final float DEFAULT_OFFSET_Y = 0.5f;

    private float offsetX = DEFAULT_OFFSET_X;
    private float offsetY = DEFAULT_OFFSET_Y;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);

        setScaleType(ImageView.ScaleType.MATRIX);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyCropOffset();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        applyCropOffset();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        applyCropOffset();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        applyCropOffset();
    }

    /**
     * Sets the offset values with a float between 0 and 1.
     * {@code offsetX} is applied to the X axis and {@code offsetY} to the Y axis.
     * If the Drawable is too narrow to fill the ImageView, {@code offsetX} is not applied.
     * Same goes for {@code offsetY} but on the Y axis.
     * Throws {@link IllegalArgumentException} if any of the currently stored offsets is less
     * than 0 or bigger than 1.
     *
     * @param offsetX Offset on horizontal axis.
     * @param offsetY Offset on vertical axis.
     */
    public void setOffset(float offsetX, float offsetY) {
        if (this.offsetX < 0 || this.offsetY < 0 || this.offsetX > 1 || this.offsetY > 1) {
            throw new IllegalArgumentException(
                    "Offset values must be a float between 0.0 and 1.0");
        }

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        applyCropOffset();
    }

    private void applyCropOffset() {
        final Matrix matrix = getImageMatrix();
        final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = 0;
        int drawableHeight = 0;

        if (getDrawable() != null) {
            drawableWidth = getDrawable().getIntrinsicWidth();
            drawableHeight = getDrawable().getIntrinsicHeight();
        }
        float scale;
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scale = viewHeight / (float) drawableHeight;
        } else {
            scale = viewWidth / (float) drawableWidth;
        }

        Log.d(TAG, "applyCropOffset: scale = " + scale);

        float viewWidthFloat = (float) viewWidth;
        float viewHeightFloat = (float) viewHeight;

        float scaledWidth = viewWidthFloat / scale;
        float scaledHeight = viewHeightFloat / scale;

        float targetX = offsetX * (drawableWidth - scaledWidth);
        float targetY = offsetY * (drawableHeight - scaledHeight);

        matrix.setRectToRect(
                new RectF(targetX, targetY, scaledWidth + targetX, scaledHeight + targetY),
                new RectF(0, 0, viewWidthFloat, viewHeightFloat),
                Matrix.ScaleToFit.FILL
        );

        // Apply matrix
        setImageMatrix(matrix);
    }
}

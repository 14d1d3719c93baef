/*
 * Measures the image view so its height follows a fixed height-to-width ratio of its measured
 * width. The ratio comes from the ratioX/ratioY layout attributes read at construction, or from
 * the setRatio calls. While the ratio is not positive, onMeasure leaves measuring to the parent
 * class.
 */
package cc.zenbefen.dongjia.imageloader;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.imageloader.glide.GlideImageView;

/**
 * 比例布局imageView
 */
@Deprecated
public class ImageViewEx extends GlideImageView {
    /**
     * Height divided by width; -1 means no ratio, so measuring is left to the superclass.
     */
    private float ratio = -1;


    public ImageViewEx(Context context) {
        super(context);
        loadAttributes(null);
    }

    public ImageViewEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public ImageViewEx(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }


    /**
     * Both ratioX and ratioY must be present and non-zero, or ratio keeps its previous value; for
     * example ratioX=4 and ratioY=3 give 0.75. A null attrs, as from the one-argument constructor,
     * skips reading entirely.
     */
    public void loadAttributes(AttributeSet attrs) {
        float w = 0;
        float h = 0;
        TypedArray a = null;
        if (attrs != null) {
            a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewEx);
            if (a != null) {
                try {
                    int indexCount = a.getIndexCount();
                    for (int i = 0; i < indexCount; ++i) {
                        int index = a.getIndex(i);
                        if (index == R.styleable.ImageViewEx_ratioX) {
                            w = a.getInt(index, 0);
                        }
                        if (index == R.styleable.ImageViewEx_ratioY) {
                            h = a.getInt(index, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (a != null) {
                        a.recycle();
                    }
                }
            }
        }
        // The values are held as floats so the division keeps fractions; opposite signs give a
        // negative ratio, which onMeasure ignores.
        if (w != 0 && h != 0) {
            ratio = h / w;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the width spec alone and the height spec is ignored; the product is
        // truncated, so width 333 with ratio 0.75 gives height 249.
        if (ratio > 0) {
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int height = (int) (width * ratio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // The ratio sets the measured height, so a layout pass is requested.
        requestLayout();
    }

    @Override
    public void setRatio(float ratioX, float ratioY) {
        // Arguments 16 and 9 give 0.5625, so a view 1080px wide is measured 607px high.
        this.ratio = ratioY / ratioX;
        requestLayout();
    }
}

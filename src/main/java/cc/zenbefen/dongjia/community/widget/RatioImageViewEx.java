/*
 * Sizes an image view so that its height is a fixed fraction of its width. The fraction comes from
 * the integer ratioX and ratioY XML attributes read in each constructor, or from setRatio at
 * runtime, and otherwise stays at 0.56.
 */
package cc.zenbefen.dongjia.community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;

/**
 * 固定宽高比
 * 能够显示图片的ImageView
 */
public class RatioImageViewEx extends ImageViewEx {

    static final float DEFAULT_RATIO = 0.59f;

    public RatioImageViewEx(Context context) {
        super(context);
        loadAttributes(null);
    }

    public RatioImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public RatioImageViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    /**
     * A missing or zero value for either attribute leaves ratio2 unchanged. The array is recycled
     * in finally so it is released even if reading throws. Example: ratioX 16 and ratioY 9 give
     * 9/16 = 0.5625; the 1.0f factor keeps the division from being integer, which would give 0.
     */
    @Override
    public void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = null;
            try {
                ta = getContext().obtainStyledAttributes(attrs, R.styleable.RatioImageView);
                if (ta != null) {
                    int count = ta.getIndexCount();
                    int attr;
                    for (int i = 0; i < count; i++) {
                        attr = ta.getIndex(i);
                        if (attr == R.styleable.RatioImageView_ratioX) {
                            ratioX = ta.getInt(attr, 0);
                        }
                        if (attr == R.styleable.RatioImageView_ratioY) {
                            ratioY = ta.getInt(attr, 0);
                        }
                    }
                }
            } finally {
                if (ta != null) {
                    ta.recycle();
                }
            }
        }

        if (ratioX != 0 && ratioY != 0) {
            ratio2 = 1.0f * ratioY / ratioX;
        }
    }

    /**
     * These initializers run after the super constructor returns and before the loadAttributes
     * call in the constructor body, so parsed attributes replace 0.56.
     */
    float ratio2 = 0.56f;
    int ratioX;
    int ratioY;

    /**
     * The parent's height spec is ignored: height is width times ratio2, truncated. Example: width
     * 1080 at 0.5625 is 607.5, measured as 607.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = (int) (width * ratio2);
        setMeasuredDimension(width, height);
    }

    /**
     * requestLayout makes the new ratio apply on the next measure pass.
     */
    @Override
    public void setRatio(float ratio) {
        this.ratio2 = ratio;
        requestLayout();
    }
}

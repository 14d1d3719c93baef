/*
 * Image view whose measured height follows its width times ratio3. The ratio comes from two
 * integer attributes, a width part and a height part, read by loadAttributes in each constructor,
 * or from setRatio later. If either part is missing or zero the default 0.56 is kept.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;

/**
 * 宽高都可以设定比例的ImageView
 * 第一个属性指定宽度比例, 第二个属性指定高度比例
 * 高度 = 宽度 * 高度比例 / 宽度比例
 */

public class RatioImageViewEx extends ImageViewEx {

    static final float DEFAULT_RATIO = 0.59F;
    /**
     * Height-to-width factor used by onMeasure.
     */
    float ratio3 = 0.56F;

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

    int ratioWidth, ratioHeight;

    @Override
    public void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // getIndex returns a position inside R.styleable.RatioImageView, so 0 is its first
            // attribute (width part) and 1 its second (height part).
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            try {
                if (typedArray != null) {
                    final int N = typedArray.getIndexCount();
                    for (int i = 0; i < N; i++) {
                        int attr = typedArray.getIndex(i);
                        if (attr == 0) {
                            ratioWidth = typedArray.getInt(attr, 0);
                        }
                        if (attr == 1) {
                            ratioHeight = typedArray.getInt(attr, 0);
                        }
                    }
                }
            } finally {
                if (typedArray != null) {
                    // Recycling in finally returns the TypedArray even if reading an attribute
                    // throws.
                    typedArray.recycle();
                }
            }
        }

        // Both parts must be non-zero, which also keeps the division from dividing by zero; e.g.
        // width 16, height 9 gives 0.5625.
        if (ratioWidth != 0 && ratioHeight != 0) {
            ratio3 = ((float) ratioHeight) / ((float) ratioWidth);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height spec is ignored and the product is truncated; e.g. width 1080 with 0.56 gives
        // about 604.8, so height 604.
        setMeasuredDimension(width, (int) (width * ratio3));
    }

    @Override
    public void setRatio(float ratio) {
        ratio3 = ratio;
        // The ratio sets the measured height, so a layout pass is requested.
        requestLayout();
    }
}

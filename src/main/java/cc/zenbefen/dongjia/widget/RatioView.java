/*
 * Plain view whose measured height is its width times ratio. The ratio defaults to 0.59 and
 * becomes height part over width part when both integer attributes are present and non-zero, or
 * whatever setRatio passes. onMeasure takes the width from the spec and ignores the height spec.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import cc.zenbefen.dongjia.R;

/**
 * 宽高都可以设定比例的View
 * 第一个属性指定宽度比例, 第二个属性指定高度比例
 * 高度 = 宽度 * 高度比例 / 宽度比例
 */

public class RatioView extends View {

    static final float DEFAULT_RATIO = 0.59F;
    float ratio = 0.59F;

    public RatioView(Context context) {
        super(context);
        parseAttributes(null);
    }

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    public RatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(attrs);
    }

    int ratioWidth, ratioHeight;

    public void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Indexes 0 and 1 are positions inside R.styleable.RatioView: width part first, height
            // part second.
            TypedArray primaryTA = getContext().obtainStyledAttributes(attrs, R.styleable.RatioView);
            try {
                if (primaryTA != null) {
                    final int N = primaryTA.getIndexCount();
                    for (int i = 0; i < N; i++) {
                        int attr = primaryTA.getIndex(i);
                        if (attr == 0) {
                            ratioWidth = primaryTA.getInt(attr, 0);
                        }
                        if (attr == 1) {
                            ratioHeight = primaryTA.getInt(attr, 0);
                        }
                    }
                }
            } finally {
                if (primaryTA != null) {
                    primaryTA.recycle();
                }
            }
        }

        if (ratioWidth != 0 && ratioHeight != 0) {
            // The cast makes this float division; e.g. width 3, height 2 gives about 0.667 rather
            // than 0.
            ratio = (float) ratioHeight / ratioWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height is truncated; e.g. width 300 with 0.59 gives about 177.
        setMeasuredDimension(width, (int) (width * ratio));
    }

    /**
     * The value is used as given and replaces any attribute ratio; e.g. 1.0 makes the view square.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // The ratio sets the measured height, so a layout pass is requested.
        requestLayout();
    }
}

/*
 * FrameLayout whose height is forced to its width times ratio. The ratio starts at 0.59 and is
 * replaced by height part over width part when both integer attributes are set and non-zero, or by
 * setRatio at any time. onMeasure turns the computed height into an exact spec and lets
 * FrameLayout measure the children against it.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cc.zenbefen.dongjia.R;

/**
 * 会改变宽高比例的布局
 * 仅仅设置的是宽度,高度会自动跟随
 */

public class RatioRelativeLayout extends FrameLayout {

    static final float DEFAULT_RATIO = 0.59F;
    float ratio = 0.59F;

    public RatioRelativeLayout(Context context) {
        super(context);
        parseAttributes(null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(attrs);
    }

    int ratioWidth, ratioHeight;

    public void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Indexes 0 and 1 are positions inside R.styleable.RatioRelativeLayout: width part
            // first, height part second.
            TypedArray primaryTA = getContext().obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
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

        // Only when both parts are non-zero; e.g. width 4, height 3 gives 0.75.
        if (ratioWidth != 0 && ratioHeight != 0) {
            ratio = ((float) ratioHeight) / ((float) ratioWidth);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the incoming spec, the height spec is replaced by EXACTLY; e.g. width
        // 720 and ratio 0.59 give about 424.8, truncated to 424.
        int specHeight = (int) (getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec) * ratio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY));
    }

    public void setRatio(float ratio) {
        // A new ratio changes the height spec, so a fresh layout pass is needed.
        this.ratio = ratio;
        requestLayout();
    }
}

/*
 * Lays out its children in a frame whose height is its width times a ratio. The ratio defaults to
 * 0.59, can come from the ratioX and ratioY XML attributes parsed in every constructor, and can be
 * changed with setRatio, after which the layout is redone.
 */
package cc.zenbefen.dongjia.community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cc.zenbefen.dongjia.community.R;

/**
 * 固定宽高比例的布局
 */
public class RatioRelativeLayout extends FrameLayout {

    static final float DEFAULT_RATIO = 0.59F;

    public RatioRelativeLayout(Context context) {
        super(context);
        parseAttributes(null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int styleDef) {
        super(context, attrs, styleDef);
        parseAttributes(attrs);
    }

    /**
     * These initializers run after the super constructor returns and before parseAttributes is
     * called in the constructor body, so attribute values overwrite the 0.59 default.
     */
    float ratio = DEFAULT_RATIO;
    int ratioX;
    int ratioY;

    /**
     * A zero or absent value for either attribute keeps the current ratio, and the TypedArray is
     * recycled in finally even if reading fails. Example: ratioX 4 and ratioY 3 give 3/4 = 0.75.
     */
    public void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = null;
            try {
                ta = getContext().obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
                if (ta != null) {
                    int count = ta.getIndexCount();
                    int attr;
                    for (int i = 0; i < count; i++) {
                        attr = ta.getIndex(i);
                        if (attr == R.styleable.RatioRelativeLayout_ratioX) {
                            ratioX = ta.getInt(attr, 0);
                        }
                        if (attr == R.styleable.RatioRelativeLayout_ratioY) {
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
            ratio = 1.0f * ratioY / ratioX;
        }
    }

    /**
     * The computed height replaces the incoming height spec as EXACTLY before super.onMeasure
     * runs, so children are measured against it as well. Example: width 1080 at 0.59 gives 637.2,
     * truncated to 637.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        int realHeight = (int) (width * ratio);

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * requestLayout makes the new ratio apply on the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }
}

/*
 * RelativeLayout whose height is its width times a ratio. The ratio comes from XML as integer
 * width and height attributes, computed as height over width when both are non-zero, or it is set
 * directly with setRatio. onMeasure then passes an exact height spec to the normal RelativeLayout
 * measure.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cc.zenbefen.dongjia.R;

/**
 * 功能描述：按照比率进行布局
 */

public class RatioFrameLayout extends RelativeLayout {

    //按照宽度的比率进行展示
    float ratioWidth, ratioHeight;
    /**
     * Height divided by width. With the default of 0, the measured height is 0 until a ratio is
     * supplied.
     */
    float ratio = 0;

    public RatioFrameLayout(Context context) {
        super(context);

        parseAttributes(null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        parseAttributes(attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        parseAttributes(attrs);
    }


    public void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = null;

            try {
                a = getContext().obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
                if (null != a) {
                    int count = a.getIndexCount();
                    for (int index = 0; index < count; ++index) {
                        int attr = a.getIndex(index);

                        // Indices 0 and 1 are the first two attributes of the RatioFrameLayout
                        // styleable, read as integers.
                        if (attr == 0) {
                            ratioWidth = a.getInt(attr, 0);
                        }

                        if (attr == 1) {
                            ratioHeight = a.getInt(attr, 0);
                        }
                    }
                }
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }

        // Example: ratioWidth 16 and ratioHeight 9 give 0.5625. If either value is 0, ratio keeps
        // its current value.
        if (ratioHeight != 0 && ratioWidth != 0) {
            ratio = ratioHeight / ratioWidth;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // Example: a width of 1080 at ratio 0.5625 gives 607.5, which the int cast truncates to
        // 607. The parent's height spec is not used.
        float height = width * ratio;

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY));
    }


    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes the new ratio apply in the next measure pass.
        requestLayout();
    }
}

/*
 * LinearLayout whose measured height equals its width times a ratio. The ratio is parsed from XML
 * as width and height integers, or set with setRatio, and onMeasure applies it as an exact height
 * spec.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cc.zenbefen.dongjia.R;

public class RatioLinearLayout extends LinearLayout {

    int ratioWidth, ratioHeight;

    /**
     * Height-to-width ratio used when the XML does not supply two non-zero values.
     */
    float ratio = 0.59f;

    public RatioLinearLayout(Context context) {
        super(context);

        this.parseAttributes(null);
    }

    public RatioLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.parseAttributes(attrs);
    }

    public RatioLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.parseAttributes(attrs);
    }


    private void parseAttributes(AttributeSet attrs) {
        if(attrs != null){
            TypedArray a = null;
            try{
                a = getContext().obtainStyledAttributes(attrs, R.styleable.RatioLinearLayout);
                if(a != null){
                    int count = a.getIndexCount();
                    for(int index =0; index< count; ++index){
                        int attr = a.getIndex(index);

                        // Indices 0 and 1 are the first two attributes of the RatioLinearLayout
                        // styleable: the width and height parts of the ratio.
                        if(attr == 0){
                            ratioWidth = a.getInt(attr, 0);
                        }

                        if(attr == 1){
                            ratioHeight = a.getInt(attr, 0);
                        }
                    }
                }
            }finally {
                if(a != null){
                    a.recycle();
                }
            }
        }

        if (ratioHeight != 0 && ratioWidth != 0) {
            // Both values are cast to float before dividing, so 4 and 3 give 0.75 instead of
            // integer division's 0.
            ratio = ((float) ratioHeight) / ((float) ratioWidth);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec, while the parent's height spec is ignored entirely.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        float height = width * ratio;

        // Example: a width of 1000 at the default 0.59 gives an exact height spec of 590.
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY));
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Triggers a new measure pass with the updated ratio.
        requestLayout();
    }
}

/*
 * onSizeChanged and onTextChanged both call refitText, which lowers the text size step by step
 * from the size recorded at construction until one line fits.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size, down to half the size it was given, so a single line fits
 * its width.
 */
public class AutoScaleTextView extends TextView {

    /**
     * This is the text size in px at construction, from XML or the default. refitText's own
     * setTextSize does not change it, so shorter text can grow back to it.
     */
    private float maxTextSize;

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public AutoScaleTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refitText(getText().toString(), w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    private void refitText(String text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, and maxTextSize is 0 until the constructor records it, so
        // any earlier call returns here.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        // The trial sizes are set on a copy, so the view's paint changes only through the final
        // setTextSize.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        float minSize = maxTextSize / 2;
        paint.setTextSize(size);
        // The size drops 1 px at a time. With max 40 px and text 500 px wide in 400 px, the width
        // falls in step with the size, so the loop stops near 32. It stops at the floor even if
        // the text is still too wide, and with max 41 the floor 20.5 gives a final size of 20.
        while (size > minSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // The unit is pixels because size was derived from getTextSize, which is in px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}

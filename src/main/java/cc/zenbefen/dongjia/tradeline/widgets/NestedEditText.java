/*
 * Edit field that, while it has focus, stops its grandparent view from intercepting touches, so
 * drags go to its own text instead of an outer scrolling container.
 */
package cc.zenbefen.dongjia.tradeline.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class NestedEditText extends AppCompatEditText {
    public NestedEditText(Context context) {
        super(context);
    }

    public NestedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hasFocus()) {
            // Sent on each touch while focused; needs at least two parent levels.
            this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Edit text for use inside a scrolling parent: while it has focus, each touch asks the parent to
 * stop intercepting, so drags reach the text field.
 */
package cc.zenbefen.dongjia.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 放在滚动容器中的输入框: 获得焦点时拖动用于滚动文字, 而不是滚动外层
 */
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
        // When unfocused, the parent may still take the gesture; the event is always passed on to
        // super.
        if (hasFocus() && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}

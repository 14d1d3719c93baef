/*
 * Keeps a text view from reporting a click after the same press has already fired a long click.
 * Every long-click listener is wrapped so that firing sets a flag. onTouchEvent then consumes the
 * next ACTION_UP, so the superclass never turns it into a click. ACTION_DOWN clears the flag for
 * the next press.
 */
package cc.zenbefen.dongjia.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class FixClickTextView extends AppCompatTextView {

    private boolean longClickFired = false;

    public FixClickTextView(Context context) {
        this(context, null);
    }

    public FixClickTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Wraps even a null listener, so the flag is still set when a long click fires.
        super.setOnLongClickListener(v -> dispatchLongClick(l, v));
    }

    private boolean dispatchLongClick(OnLongClickListener listener, View v) {
        longClickFired = true;
        if (listener != null) {
            return listener.onLongClick(v);
        }
        // With no listener the long click is reported as not handled, yet the flag already
        // suppresses the following click.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && longClickFired) {
            // 长按状态下，不触发点击事件
            longClickFired = false;
            // Returning here skips super.onTouchEvent, which is where the click would be performed
            // on release.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            longClickFired = false;
        }
        return super.onTouchEvent(event);
    }
}

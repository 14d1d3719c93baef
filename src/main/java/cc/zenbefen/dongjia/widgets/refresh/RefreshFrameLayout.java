package cc.zenbefen.dongjia.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container around one scrolling child: pulling down shows the spinner and calls
 * the OnRefreshListener; setRefreshing(false) hides the spinner again.
 */
public class RefreshFrameLayout extends SwipeRefreshLayout {

    public RefreshFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RefreshFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private boolean plainDispatch;

    /**
     * Hands the event to the children as a plain frame would, without the pull-to-refresh
     * gesture.
     */
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        plainDispatch = true;
        try {
            return super.dispatchTouchEvent(ev);
        } finally {
            plainDispatch = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !plainDispatch && super.onInterceptTouchEvent(ev);
    }
}

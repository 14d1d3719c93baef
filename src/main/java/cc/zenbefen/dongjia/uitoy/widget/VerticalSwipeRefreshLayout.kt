/*
 * A SwipeRefreshLayout that stops intercepting once a finger moves far enough sideways, so
 * horizontally scrolling children keep the gesture. onInterceptTouchEvent stores the down x in
 * prevX and compares each move against it.
 */
package cc.zenbefen.dongjia.uitoy.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class VerticalSwipeRefreshLayout(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var prevX = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                prevX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Horizontal drags beyond the slop are left to the children
                val xDiff = Math.abs(ev.x - prevX)
                // The threshold is the system slop plus 60 px; with a slop of 16, a 77 px shift
                // returns false, while 76 px goes to the parent's pull handling.
                if (xDiff > touchSlop + 60) {
                    return false
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

}

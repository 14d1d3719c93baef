/*
 * A ScrollView that stops claiming a touch gesture once it has moved more sideways than up or
 * down, leaving horizontal drags to its children.
 */
package cc.zenbefen.dongjia.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SearchTopScrollView extends ScrollView {

    private float totalDy, totalDx, lastX, lastY;

    public SearchTopScrollView(Context context) {
        super(context);
    }

    public SearchTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTopScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchTopScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
               // Totals restart on each new gesture. The down event still goes to ScrollView so
               // that it can track the gesture.
               totalDx = totalDy = 0;
               lastX = ev.getX();
               lastY = ev.getY();
               return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_MOVE://横向滑动时不拦截
                float currentX = ev.getX();
                float currentY = ev.getY();

                // Absolute steps are summed across every move event. Example: moves of (5,2) then
                // (4,3) give totalDx 9 and totalDy 5, so interception is refused.
                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);

                lastX = currentX;
                lastY = currentY;

                // 判断横向和纵向移动的距离
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }

        // Vertical-dominant moves and all other actions fall through to ScrollView's own decision.
        return super.onInterceptTouchEvent(ev);
    }
}

// Stand-in for DragTopLayout's github.chenupt.dragtoplayout.AttachUtil (not served).
package github.chenupt.dragtoplayout;

import android.widget.AbsListView;

public class AttachUtil {

    /** True when the list shows its first row from the top, so the panel above may be dragged. */
    public static boolean isAdapterViewAttach(AbsListView view) {
        if (view != null && view.getChildCount() > 0) {
            return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
        }
        return true;
    }
}

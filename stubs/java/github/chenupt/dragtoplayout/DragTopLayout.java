// Stand-in for DragTopLayout's github.chenupt.dragtoplayout.DragTopLayout (not served). It has no
// drag gesture, so the top panel stays expanded.
package github.chenupt.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragTopLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED, COLLAPSED
    }

    private PanelState state = PanelState.EXPANDED;
    private boolean touchMode = true;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getState() {
        return state;
    }

    public void setTouchMode(boolean shouldIntercept) {
        this.touchMode = shouldIntercept;
    }
}

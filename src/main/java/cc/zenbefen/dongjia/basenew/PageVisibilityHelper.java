/*
 * Tracks a page's visibility and turns state changes into onShow and onHide callbacks. In normal
 * mode each change to SHOW or HIDE is dispatched at once. In lazy mode a change is dispatched only
 * while the page is ready. setReady then replays a show when the page becomes ready while shown,
 * or a hide when it stops being ready while shown. Setting the same state or ready value twice
 * does nothing.
 */
package cc.zenbefen.dongjia.basenew;

public class PageVisibilityHelper {

    public static final int STATE_NONE = 0;
    public static final int STATE_SHOW = 1;
    public static final int STATE_HIDE = 2;

    /**
     * Starts at STATE_NONE; a change to STATE_NONE is stored but never dispatched.
     */
    protected int state;
    protected boolean lazy;
    protected boolean ready;

    protected VisibilityListener listener;

    public PageVisibilityHelper(boolean lazy, VisibilityListener listener) {
        this.state = STATE_NONE;
        this.lazy = lazy;
        this.listener = listener;
    }

    public PageVisibilityHelper(VisibilityListener listener) {
        this(false, listener);
    }

    public PageVisibilityHelper() {
        this(false, null);
    }

    public void setState(int state) {
        if (this.state == state) return;
        if (!lazy) {
            if (state == STATE_SHOW) {
                dispatchShow();
            } else if (state == STATE_HIDE) {
                dispatchHide();
            }
        } else {
            // In lazy mode changes are only dispatched once the page is ready
            if (state == STATE_SHOW) {
                if (ready) {
                    dispatchShow();
                }
            } else if (state == STATE_HIDE) {
                if (ready) {
                    dispatchHide();
                }
            }
        }
        // The state is stored even when lazy mode skipped the dispatch. For example,
        // setState(SHOW) before ready sends nothing, but a later setReady(true) then sends onShow.
        this.state = state;
    }

    public void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    public void setReady(boolean ready) {
        if (this.ready == ready) return;
        // setReady dispatches whether or not lazy is set, and it acts only while the state is
        // SHOW.
        if (ready && state == STATE_SHOW) {
            dispatchShow();
        } else if (!ready && state == STATE_SHOW) {
            dispatchHide();
        }
        this.ready = ready;
    }

    private void dispatchHide() {
        if (listener != null) {
            listener.onHide();
        }
    }

    private void dispatchShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public interface VisibilityListener {
        void onShow();

        void onHide();
    }
}

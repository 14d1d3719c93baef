/*
 * Pull-to-refresh container on PtrFrameLayout that installs its own header and a classic footer.
 * refreshAutomatically starts a refresh and sets a one-shot flag. The handler wrapper from
 * setPtrHandler consumes that flag and skips the caller's begin callback for that one refresh.
 * Once initTouchSlop has run, dispatchTouchEvent watches each gesture's first moves. Whether the
 * gesture turns mostly horizontal or mostly vertical first decides which dispatch path the rest of
 * it takes.
 */
package cc.zenbefen.dongjia.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class DJRefreshLayout extends PtrFrameLayout {
    /**
     * One-shot flag: set by refreshAutomatically and cleared by the first begin callback that
     * reads it.
     */
    private boolean autoRefreshPending = false;
    private boolean touchSlopInited = false;
    private float downY;
    private float downX;
    private boolean shouldDispatchSuper;
    private int touchSlop;
    private boolean gestureDecided;

    public DJRefreshLayout(Context context) {
        super(context);
        initViews();
    }

    public DJRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public DJRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The header and footer are also registered as UI handlers, so they receive the refresh state
     * callbacks.
     */
    void initViews() {
        PtrHeaderView header = new PtrHeaderView(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);

        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(getContext());
        setFooterView(footer);
        addPtrUIHandler(footer);
        setForceBackWhenComplete(true);
    }

    /**
     * 自动刷新
     */
    public void refreshAutomatically() {
        // The flag is set first, so it is already in place when the begin callback fires.
        autoRefreshPending = true;
        autoRefresh(true, true);
    }

    /**
     * Wraps the given handler and forwards only the two begin callbacks. Whichever begin fires
     * first, refresh or load more, clears a pending flag and is skipped.
     */
    public void setPtrHandler(final PtrDefaultHandler2 handler) {
        super.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                if (!DJRefreshLayout.this.consumeAutoRefresh()) {
                    handler.onRefreshBegin(frame);
                }
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (!DJRefreshLayout.this.consumeAutoRefresh()) {
                    handler.onLoadMoreBegin(frame);
                }
            }
        });
    }

    /**
     * Returns true at most once per refreshAutomatically call, resetting the flag as it reads it.
     */
    private boolean consumeAutoRefresh() {
        if (this.autoRefreshPending) {
            this.autoRefreshPending = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化
     */
    public void initTouchSlop() {
        // Until this runs, dispatchTouchEvent passes every event straight to the parent class.
        touchSlopInited = true;
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchSlopInited) {
            return super.dispatchTouchEvent(ev);
        }

        // getAction is not masked, so pointer-down and pointer-up events for extra fingers match
        // no case and keep the current route.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                shouldDispatchSuper = false;
                gestureDecided = false;
                break;
            // While undecided, each move goes to dispatchTouchEventSupper. Example with touchSlop
            // 20: 30 across and 10 down picks dispatchTouchEventSupper for the rest of the
            // gesture; 5 across and 30 down picks super.dispatchTouchEvent; equal offsets decide
            // nothing.
            case MotionEvent.ACTION_MOVE:
                if (!gestureDecided) {
                    shouldDispatchSuper = true;
                    float curY = ev.getY();
                    float curX = ev.getX();
                    float offsetX = Math.abs(curX - downX);
                    float offsetY = Math.abs(curY - downY);
                    if (offsetX != offsetY) {
                        if (offsetX > touchSlop && offsetX > offsetY) {
                            gestureDecided = true;
                            shouldDispatchSuper = true;
                        } else if (offsetY > touchSlop) {
                            gestureDecided = true;
                            shouldDispatchSuper = false;
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                shouldDispatchSuper = false;
                gestureDecided = false;
                break;
            // Up and cancel reset the state, so these final events always go through
            // super.dispatchTouchEvent.
            case MotionEvent.ACTION_UP:
                shouldDispatchSuper = false;
                gestureDecided = false;
                break;
        }

        if (shouldDispatchSuper) {
            return dispatchTouchEventSupper(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}

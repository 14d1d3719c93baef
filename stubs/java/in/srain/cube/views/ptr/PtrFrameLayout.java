// Stand-in for ultra-ptr's in.srain.cube.views.ptr.PtrFrameLayout with the load-more fork's API
// (Mode, setMode, setFooterView, loadMoreComplete). It holds a header, the content and a footer.
// A refresh starts through autoRefresh (there is no pull gesture): the UI handlers are told each
// step, the handler's onRefreshBegin (or onLoadMoreBegin) runs, and refreshComplete or
// loadMoreComplete ends it. While it runs the header (or footer) is shown when kept.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrFrameLayout extends ViewGroup {

    public enum Mode {
        NONE, REFRESH, BOTH
    }

    private static final byte PTR_STATUS_INIT = 1;
    private static final byte PTR_STATUS_PREPARE = 2;
    private static final byte PTR_STATUS_LOADING = 3;
    private static final byte PTR_STATUS_COMPLETE = 4;

    private View headerView;
    private View footerView;
    private View contentView;
    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private Mode mode = Mode.REFRESH;
    private boolean keepHeaderWhenRefresh = true;
    private boolean disableWhenHorizontalMove;
    private boolean forceBackWhenComplete;
    private byte status = PTR_STATUS_INIT;
    private boolean loadingMore;
    // Shown part of the header (positive) or of the footer (negative).
    private int offset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout file: header and content, or the content alone. A header or
        // footer set in code comes first and is kept.
        List<View> others = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                others.add(child);
            }
        }
        if (others.size() >= 2 && headerView == null) {
            headerView = others.remove(0);
        }
        if (!others.isEmpty()) {
            contentView = others.get(0);
        }
    }

    public void setHeaderView(View header) {
        if (headerView != null && headerView != header) {
            removeView(headerView);
        }
        headerView = header;
        if (header.getParent() != this) {
            addView(header, 0, wrapHeight(header));
        }
    }

    public void setFooterView(View footer) {
        if (footerView != null && footerView != footer) {
            removeView(footerView);
        }
        footerView = footer;
        if (footer.getParent() != this) {
            addView(footer, wrapHeight(footer));
        }
    }

    private static LayoutParams wrapHeight(View view) {
        LayoutParams params = view.getLayoutParams();
        return params != null ? params : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        this.keepHeaderWhenRefresh = keep;
    }

    /**
     * Only stored: with no touch handling here it changes nothing, unlike ultra-ptr, which leaves
     * horizontal moves to the content when this is set.
     */
    public void disableWhenHorizontalMove(boolean disable) {
        this.disableWhenHorizontalMove = disable;
    }

    /**
     * Only stored: completion here always puts the header or footer back at once, so there is no
     * scroll-back to force.
     */
    public void setForceBackWhenComplete(boolean force) {
        this.forceBackWhenComplete = force;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /**
     * atOnce is not read: the header or footer is shown at once with no scroll animation, unlike
     * ultra-ptr, which animates the pull-out unless atOnce is true.
     */
    public void autoRefresh(boolean atOnce) {
        autoRefresh(atOnce, true);
    }

    /** Starts a refresh from the header, or with {@code header} false a load-more from the footer. */
    public void autoRefresh(boolean atOnce, boolean header) {
        if (status != PTR_STATUS_INIT || mode == Mode.NONE) {
            return;
        }
        if (!header && (mode != Mode.BOTH || !(ptrHandler instanceof PtrHandler2))) {
            return;
        }
        loadingMore = !header;
        View side = loadingMore ? footerView : headerView;
        int sideHeight = side == null ? 0 : side.getMeasuredHeight();

        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : sideHandlers()) {
            handler.onUIRefreshPrepare(this);
        }
        indicator.setHeight(sideHeight);
        indicator.setCurrentPos(sideHeight);
        offset = keepHeaderWhenRefresh ? (loadingMore ? -sideHeight : sideHeight) : 0;
        for (PtrUIHandler handler : sideHandlers()) {
            handler.onUIPositionChange(this, false, status, indicator);
        }
        status = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : sideHandlers()) {
            handler.onUIRefreshBegin(this);
        }
        requestLayout();
        if (ptrHandler != null) {
            if (loadingMore) {
                ((PtrHandler2) ptrHandler).onLoadMoreBegin(this);
            } else {
                ptrHandler.onRefreshBegin(this);
            }
        }
    }

    /**
     * Ends the refresh at once, unlike ultra-ptr, which scrolls the header back with an animation.
     */
    public void refreshComplete() {
        finish();
    }

    public void loadMoreComplete() {
        finish();
    }

    private void finish() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        List<PtrUIHandler> handlers = sideHandlers();
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : handlers) {
            handler.onUIRefreshComplete(this);
        }
        offset = 0;
        indicator.setCurrentPos(0);
        for (PtrUIHandler handler : handlers) {
            handler.onUIPositionChange(this, false, status, indicator);
        }
        status = PTR_STATUS_INIT;
        loadingMore = false;
        for (PtrUIHandler handler : handlers) {
            handler.onUIReset(this);
        }
        requestLayout();
    }

    // The footer view, when it is a UI handler, follows load-more; all other handlers follow refresh.
    private List<PtrUIHandler> sideHandlers() {
        List<PtrUIHandler> result = new ArrayList<>();
        for (PtrUIHandler handler : uiHandlers) {
            if ((handler == footerView) == loadingMore) {
                result.add(handler);
            }
        }
        return result;
    }

    /**
     * With no dispatchTouchEvent override here, this is the same as normal dispatch, unlike
     * ultra-ptr, where it skips the frame's pull handling.
     */
    public boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
            int childHeight;
            if (child == contentView || (child != headerView && child != footerView)) {
                childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
            } else {
                childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childTop;
            if (child == headerView) {
                childTop = top + offset - child.getMeasuredHeight();
            } else if (child == footerView) {
                childTop = top + height + offset;
            } else {
                childTop = top + offset;
            }
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }
}

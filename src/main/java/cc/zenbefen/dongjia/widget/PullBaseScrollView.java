package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A scrolling content view (made by the subclass) between an optional header and footer. When the
 * subclass says the content can be pulled, a drag is handed to onPull with its distance (negative
 * when pulled up) and the end of the drag to onRelease.
 */
public abstract class PullBaseScrollView extends LinearLayout {

    protected View contentView;
    protected View headerView;
    protected View footerView;
    private float lastDownY;
    private boolean pulling;

    public PullBaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = createContentView(context, attrs);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract View createContentView(Context context, AttributeSet attrs);

    protected abstract boolean canPull();

    protected abstract void onPull(float pullY);

    protected abstract void onRelease();

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastDownY = event.getY();
            pulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && canPull() && event.getY() < lastDownY) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    onPull(event.getY() - lastDownY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}

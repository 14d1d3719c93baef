/*
 * Extends TabLayout so one optional listener is told the view's width and height after every
 * layout pass, including passes where the size did not change.
 */
package cc.zenbefen.dongjia.uitoy.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class ListenerTabLayout extends TabLayout {
    /**
     * Holds at most one listener. Each setOnSizeChanged call replaces the previous one, and null
     * stops the reports.
     */
    private OnSizeChangedListener mOnSizeChangedListerner;

    public void setOnSizeChanged(OnSizeChangedListener listener){
        this.mOnSizeChangedListerner = listener;
    }

    public ListenerTabLayout(Context context) {
        super(context);
    }

    public ListenerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds nothing to the parent behavior. Size reports come from onLayout instead.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 布局后把当前宽高通知给监听器

        if(mOnSizeChangedListerner != null){
            // r - l and b - t give width and height in parent coordinates, for example l = 0 and r
            // = 1080 give 1080. This fires even when changed is false.
            mOnSizeChangedListerner.onSizeChanged2(r-l,b-t);
        }
    }

    public interface OnSizeChangedListener{
        void onSizeChanged2(int w, int h);
    }
}

/*
 * Extends the com.tencent.smtt.sdk WebView so that callers can watch scrolling. The overridden
 * onScrollChanged passes every scroll offset change on to one optional listener, which is set
 * through setOnCustomScrollChangeListener.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 自定义WebView，实现ScrollChange的回调
 */

public class CustomWebView extends WebView {

    /**
     * Receives the new horizontal and vertical scroll offsets (l, t) and the previous ones (oldl,
     * oldt), in pixels.
     */
    public interface OnCustomScrollChangeListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }


    private OnCustomScrollChangeListener listener;


    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so its own scroll handling is done before the listener sees
        // the change. With no listener set, the event is simply dropped.
        super.onScrollChanged(l, t, oldl, oldt);
        if(listener != null){
            listener.onScrolled(l, t, oldl, oldt);
        }
    }


    /**
     * Holds only one listener. A later call replaces the earlier one, and passing null stops the
     * forwarding.
     */
    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        this.listener = listener;
    }
}

package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;

import cc.zenbefen.dongjia.web.widgets.DongJiaWebView;
import cc.zenbefen.dongjia.web.widgets.WebScrollListener;

/**
 * The app's X5 web view whose scroll changes (left, top, old left, old top) go to one listener.
 */
public class ScrollObservableWebView extends DongJiaWebView {

    public ScrollObservableWebView(Context context) {
        super(context);
    }

    public ScrollObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(WebScrollListener listener) {
        setOnCustomScrollChangeListener(listener);
    }
}

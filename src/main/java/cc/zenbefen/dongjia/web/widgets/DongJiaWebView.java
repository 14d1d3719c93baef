/*
 * An X5 WebView that remembers its last vertical scroll offset for top and bottom checks and
 * forwards scroll changes to an optional WebScrollListener. Each constructor starts X5
 * initialisation, and on Android 5.x the view is built on a configuration context.
 */
package cc.zenbefen.dongjia.web.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.web.TbsInitializer;

import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class DongJiaWebView extends WebView {

    private WebScrollListener scrollListener;
    /**
     * Last top offset from onScrollChanged; stays 0 until the first scroll event.
     */
    private int scrollY;

    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public void initX5() {
        TbsInitializer.initialize(AppContext.getApplication());
    }

    public DongJiaWebView(Context context) {
        this(context, null);
    }

    public DongJiaWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DongJiaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
        initX5();
    }

    private static Context createCompatContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // API 21 and 22 only.
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollY = t;
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public boolean canScrollDown() {
        // Only the sign matters: any positive direction asks whether the content can still move
        // downward.
        return canScrollVertically(2);
    }

    public boolean isScrolled() {
        // False at the top and before any scroll has been reported, since scrollY starts at 0.
        return scrollY != 0;
    }

    public void setOnCustomScrollChangeListener(WebScrollListener listener) {
        this.scrollListener = listener;
    }
}

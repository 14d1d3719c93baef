/*
 * An X5 WebView that starts X5 initialisation from each constructor and passes scroll changes to
 * an optional CustomScrollListener. On Android 5.x it is built on a configuration context derived
 * from a default Configuration.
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

public class CustomWebView extends WebView {

    private CustomScrollListener scrollListener;

    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void initX5() {
        TbsInitializer.initialize(AppContext.getApplication());
    }

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
        // Runs once per instance after the superclass constructor; initialisation uses the
        // application context, not the view's.
        initX5();
    }

    private static Context createCompatContext(Context context) {
        // Applies to API 21 and 22 only; other versions use the caller's context unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Called after super, so the view's own scroll state is already updated when the
            // listener runs.
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface CustomScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public void setOnCustomScrollChangeListener(CustomScrollListener listener) {
        this.scrollListener = listener;
    }
}

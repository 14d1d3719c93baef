package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;

import cc.zenbefen.dongjia.common.widgets.DJRefreshLayout;

/**
 * Adds no behaviour; every constructor forwards to DJRefreshLayout unchanged.
 */
public class RefreshLayout extends DJRefreshLayout {
    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Older tabs: the header. DJRefreshLayout already installs it when built, so these only keep
     * it shown while a refresh runs.
     */
    public void setupHeader() {
        setKeepHeaderWhenRefresh(true);
    }

    public void initRefresh() {
        setupHeader();
    }
}

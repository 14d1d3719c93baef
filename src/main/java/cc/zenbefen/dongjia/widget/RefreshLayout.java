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


}

package cc.zenbefen.dongjia.ordermanager.view;

import android.content.Context;
import android.view.View;

/**
 * Wraps a view; getContext returns that view's Context, so the view must be non-null.
 */
public class ViewContextHolder {
    public View view;

    public ViewContextHolder(View v) {
        this.view = v;
    }

    public Context getContext() {
        return this.view.getContext();
    }
}

package cc.zenbefen.dongjia.live.homepage.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Feeds a MarqueeLayout: the number of items and the view for one of them.
 */
public abstract class MarqueeAdapter {

    public abstract int getCount();

    public abstract View getView(ViewGroup parent, int position);
}

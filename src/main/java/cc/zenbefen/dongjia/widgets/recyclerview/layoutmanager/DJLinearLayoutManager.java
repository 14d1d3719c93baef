package cc.zenbefen.dongjia.widgets.recyclerview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The app's linear layout manager; callers subclass it to decide when the list may scroll.
 */
public class DJLinearLayoutManager extends LinearLayoutManager {

    public DJLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

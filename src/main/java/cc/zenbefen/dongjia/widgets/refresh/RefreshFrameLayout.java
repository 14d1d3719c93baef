package cc.zenbefen.dongjia.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container around one scrolling child: pulling down shows the spinner and calls
 * the OnRefreshListener; setRefreshing(false) hides the spinner again.
 */
public class RefreshFrameLayout extends SwipeRefreshLayout {

    public RefreshFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RefreshFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

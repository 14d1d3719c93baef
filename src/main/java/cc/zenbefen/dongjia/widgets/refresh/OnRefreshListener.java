package cc.zenbefen.dongjia.widgets.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Told when the user pulls a RefreshFrameLayout to refresh.
 */
public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}

package cc.zenbefen.dongjia.live.homepage.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.widget.RefreshLayout;

/**
 * A tab page that starts loading the first time it is shown (onStartLoading) and stops when it is
 * hidden again (onStopLoading); loadData starts a load at once.
 */
public class LazyLoadFragment extends BaseFragment {

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        onStartLoading();
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
        onStopLoading();
    }

    public void onStartLoading() {
    }

    public void onStopLoading() {
    }

    protected void loadData() {
        onStartLoading();
    }

    public void setupRefreshLayout(RefreshLayout refreshLayout, RecyclerView recyclerView) {
        bindRefreshLayout(refreshLayout, recyclerView);
    }

    /**
     * Page-view hook; pages that log their view override it.
     */
    public void trackPageView(Context context, String... args) {
    }
}

/*
 * Fills the market fragment's refresh layout, recycler view and top-button fields from its layout,
 * looking up the refresh layout first, and sends debounced clicks on the top button to turnTop.
 * Each lookup is required, so a missing id makes bind fail; unbind sets all three fields back to
 * null in the order they were bound.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class MarketContentFragment$$ViewBinder<T extends MarketContentFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
        target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
        view = finder.findRequiredView(source, R.id.btn_top, "field 'btnTop' and method 'turnTop'");
        target.btnTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.turnTop();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mRefreshLayout = null;
        target.mRecycleView = null;
        target.btnTop = null;
    }
}

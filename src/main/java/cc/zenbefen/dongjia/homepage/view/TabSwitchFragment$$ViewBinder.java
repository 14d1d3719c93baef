/*
 * Fills TabSwitchFragment's view fields from its inflated layout. bind looks up the grid
 * RecyclerView and the sliding panel, and sends close-button clicks to onClose. unbind clears only
 * the two view fields; the button's listener stays on its view.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class TabSwitchFragment$$ViewBinder<T extends TabSwitchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
        target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
        view = finder.findRequiredView(source, R.id.switch_content, "field 'switchContent'");
        target.switchContent = view;
        view = finder.findRequiredView(source, R.id.btn_close, "method 'onClose'");
        // DebouncingOnClickListener ignores taps that follow too closely on an accepted click, so
        // a double tap does not start onClose twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClose();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRecycleView = null;
        target.switchContent = null;
    }
}

/*
 * Connects the crafts fragment's list field to its layout. bind finds the view with id rv_crafts
 * in the source, casts it and stores it in the field, and unbind sets that field back to null.
 */
package cc.zenbefen.dongjia.search.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SearchOutputStreamMain_CraftsFragment$$ViewBinder<T extends cc.zenbefen.dongjia.search.ui.SearchOutputStreamMain_CraftsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_crafts, "field 'rv_crafts'");
        target.rv_crafts = finder.castView(view, R.id.rv_crafts, "field 'rv_crafts'");
    }

    @Override
    public void unbind(T target) {
        target.rv_crafts = null;
    }
}

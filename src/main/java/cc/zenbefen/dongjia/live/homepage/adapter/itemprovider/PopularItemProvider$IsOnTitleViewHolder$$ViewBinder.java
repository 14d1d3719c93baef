/*
 * Binds the nested RecyclerView of the popular-section row to
 * PopularItemProvider.IsOnTitleViewHolder.mRecyclerView. unbind clears it again.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class PopularItemProvider$IsOnTitleViewHolder$$ViewBinder<T extends PopularItemProvider.IsOnTitleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with this field description if the row layout lacks the recyclerView id.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}

/*
 * Binds the dialog's mRecyclerView field to the view with id recycler_view in the inflated layout,
 * and sets the field back to null on unbind.
 */
package cc.zenbefen.dongjia.video.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class DJVideoShareDialog$$ViewBinder<T extends DJVideoShareDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, and castView
        // checks the type before the assignment; the quoted string names the field in those
        // errors.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}

/*
 * Attaches the blacklist screen's title bar, pull-to-refresh container and recycler list to the
 * activity's fields, and unbind nulls them again. No click handlers are wired here.
 */
package cc.zenbefen.dongjia.ui.activity.blacklist;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.RefreshLayout;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mTitleLayout = view;
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'refreshLayout'");
        // castView checks that the found view fits the field's declared type, RefreshLayout here.
        target.refreshLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleLayout = null;
        target.refreshLayout = null;
        target.list = null;
    }
}

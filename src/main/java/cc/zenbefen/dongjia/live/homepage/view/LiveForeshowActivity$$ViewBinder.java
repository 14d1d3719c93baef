/*
 * Binds the six view fields of LiveForeshowActivity from a source through ButterKnife's Finder and
 * clears them again. bind looks up each id as a required view and casts it to the field's declared
 * type. unbind nulls the same six fields so the activity no longer holds on to its views.
 */
package cc.zenbefen.dongjia.live.homepage.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.RefreshLayout;

public class LiveForeshowActivity$$ViewBinder<T extends LiveForeshowActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent. castView
        // reports the same description if the view found there is not of the expected type.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.toolbar_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'"), R.id.toolbar_title, "field 'toolbar_title'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        target.mRefreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        // layoutHint is declared as a plain View, so this line does no castView step.
        target.layoutHint = (View) finder.findRequiredView(source, R.id.layout_hint, "field 'layoutHint'");
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so a bound view can't outlive the binding
        // through the activity.
        target.mToolbar = null;
        target.toolbar_title = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.layoutHint = null;
        target.tvDate = null;
    }
}

/*
 * Binds the subscribed-craftsmen fragment's list and refresh layout. bind finds the views with ids
 * recyclerView and refresh_layout in the source and casts them into the matching fields; a missing
 * view makes ButterKnife fail the bind. unbind clears both fields after the view is gone.
 */
package cc.zenbefen.dongjia.live.homepage.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.RefreshLayout;

public class LiveHomeSubscribeCraftsmenFragment$$ViewBinder<T extends cc.zenbefen.dongjia.live.homepage.view.LiveHomeSubscribeCraftsmenFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

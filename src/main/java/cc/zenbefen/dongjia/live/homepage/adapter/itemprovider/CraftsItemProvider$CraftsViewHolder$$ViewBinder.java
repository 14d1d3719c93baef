/*
 * Connects a CraftsViewHolder to its inflated layout. bind looks up the recycler view and the two
 * refresh views by id and stores them in the holder's fields. It routes a click on either refresh
 * view to the holder's refresh method. unbind clears the three fields again.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class CraftsItemProvider$CraftsViewHolder$$ViewBinder<T extends CraftsItemProvider.CraftsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'refresh'");
    target.tv_refresh = finder.castView(view, R.id.tv_refresh, "field 'tv_refresh'");
    // Each refresh view gets its own debouncing listener, which filters rapid repeat taps. Both
    // listeners call the same refresh, so tapping the text or the icon behaves the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'refresh'");
    target.iv_refresh = finder.castView(view, R.id.iv_refresh, "field 'iv_refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.tv_refresh = null;
    target.iv_refresh = null;
  }
}

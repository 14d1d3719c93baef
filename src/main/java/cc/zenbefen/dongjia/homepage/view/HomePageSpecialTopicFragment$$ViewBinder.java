/*
 * Connects HomePageSpecialTopicFragment to its views. bind stores the list, the refresh layout and
 * the top button in fields, and gives the top button a debounced click listener that calls
 * turnTop(). unbind nulls all three fields but leaves the button's click listener attached.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class HomePageSpecialTopicFragment$$ViewBinder<T extends HomePageSpecialTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    // One view serves as both a field and a click target, so it is looked up once and used for
    // both.
    view = finder.findRequiredView(source, R.id.btn_top, "field 'btnTop' and method 'turnTop'");
    target.btnTop = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.turnTop();
          }
        });
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.btnTop = null;
  }
}

/*
 * Wires RegionChooseActivity's views: bind finds the required region layout and assigns it to the
 * target's layout field, and hooks the root layout's clicks to goBack through a debouncing
 * listener. unbind clears only the layout field.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class RegionChooseActivity$$ViewBinder<T extends RegionChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_region_choose, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout_region_choose, "field 'layout'");
    view = finder.findRequiredView(source, R.id.root_layout, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * The root layout's click listener stays on the view; only the field reference is dropped.
   */
  @Override public void unbind(T target) {
    target.layout = null;
  }
}

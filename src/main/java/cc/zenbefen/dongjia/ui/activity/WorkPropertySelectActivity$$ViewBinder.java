/*
 * Binds the four option rows and the title bar of WorkPropertySelectActivity to its fields,
 * failing if any view is missing.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class WorkPropertySelectActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.WorkPropertySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each row that needs both a field and a listener.
    View view;
    // Rows 1 to 3 get debounced click listeners that call select, so a quick burst of taps does
    // not call it over and over.
    view = finder.findRequiredView(source, R.id.sl_item1, "field 'mItem1' and method 'select'");
    target.mItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.select(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sl_item2, "field 'mItem2' and method 'select'");
    target.mItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.select(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sl_item3, "field 'mItem3' and method 'select'");
    target.mItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.select(clickedView);
      }
    });
    // Row 4 is bound as a field only and gets no click listener.
    target.mItem4 = finder.findRequiredView(source, R.id.sl_item4, "field 'mItem4'");
    target.mTitleLayout = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
  }

  /**
   * Only the fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mItem1 = null;
    target.mItem2 = null;
    target.mItem3 = null;
    target.mItem4 = null;
    target.mTitleLayout = null;
  }
}

/*
 * Connects SearchOutputStreamNaviFragment's view fields and click handlers to its inflated layout:
 * bind looks up each required view by id, casts it into the target's field, and wires tv_done to
 * done() and tv_reset to actionReset() through debouncing click listeners. unbind clears only the
 * three view fields; the click listeners stay on the views.
 */
package cc.zenbefen.dongjia.search.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class SearchOutputStreamNaviFragment$$ViewBinder<T extends SearchOutputStreamNaviFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.et_price_1, "field 'et_price_1'");
    target.et_price_1 = finder.castView(view, R.id.et_price_1, "field 'et_price_1'");
    view = finder.findRequiredView(source, R.id.et_price_2, "field 'et_price_2'");
    target.et_price_2 = finder.castView(view, R.id.et_price_2, "field 'et_price_2'");
    // The description string is what findRequiredView reports in its error when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.tv_done, "method 'done'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.done();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'actionReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.actionReset();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_container = null;
    target.et_price_1 = null;
    target.et_price_2 = null;
  }
}

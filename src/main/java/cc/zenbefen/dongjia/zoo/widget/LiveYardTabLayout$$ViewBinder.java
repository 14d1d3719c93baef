/*
 * Fills in and clears the two bound view fields of LiveYardTabLayout. The tab container is looked
 * up by id and cast to LinearLayout, while the indicator is kept as a plain View. ButterKnife.bind
 * drives this binder.
 */
package cc.zenbefen.dongjia.zoo.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LiveYardTabLayout$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.widget.LiveYardTabLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a layout missing either id makes binding fail, and the quoted
    // field name is used in the error.
    view = finder.findRequiredView(source, R.id.ll_tabs, "field 'll_tabs'");
    target.ll_tabs = (LinearLayout) finder.castView(view, R.id.ll_tabs, "field 'll_tabs'");
    view = finder.findRequiredView(source, R.id.view_block, "field 'view_block'");
    target.view_block = view;
  }

  /**
   * Clears both references so the layout no longer holds the views once unbound.
   */
  @Override public void unbind(T target) {
    target.ll_tabs = null;
    target.view_block = null;
  }
}

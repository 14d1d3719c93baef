/*
 * Binds the footer row's holder: bind requires the footer text view and assigns it to tv_footer,
 * and unbind clears that field again.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class CraftsmanWorksAdapter$FooterViewHolder$$ViewBinder<T extends CraftsmanWorksAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout without this id fails here rather than later at setText.
    view = finder.findRequiredView(source, R.id.tv_footer, "field 'tv_footer'");
    target.tv_footer = finder.castView(view, R.id.tv_footer, "field 'tv_footer'");
  }

  @Override public void unbind(T target) {
    target.tv_footer = null;
  }
}

/*
 * Finds the footer's text view by id in the footer layout, failing with the field name if it is
 * absent, and stores it in tv_footer. unbind clears that field.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class RefundsAndAfterSalesAdapter$FooterViewHolder$$ViewBinder<T extends RefundsAndAfterSalesAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_footer, "field 'tv_footer'");
    target.tv_footer = finder.castView(view, R.id.tv_footer, "field 'tv_footer'");
  }

  @Override
  public void unbind(T target) {
    target.tv_footer = null;
  }
}

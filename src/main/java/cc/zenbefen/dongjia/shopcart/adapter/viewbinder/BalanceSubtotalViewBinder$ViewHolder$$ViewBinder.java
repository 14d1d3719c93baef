/*
 * Fills the single subtotal text field of a BalanceSubtotalViewBinder.ViewHolder from its view,
 * and nulls it on unbind.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class BalanceSubtotalViewBinder$ViewHolder$$ViewBinder<T extends BalanceSubtotalViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_subtotal, "field 'mTvSubtotal'");
    target.mTvSubtotal = finder.castView(view, R.id.tv_subtotal, "field 'mTvSubtotal'");
  }

  @Override public void unbind(T target) {
    target.mTvSubtotal = null;
  }
}

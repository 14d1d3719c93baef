/*
 * Connects the single banner image of a BuyerOrderImageItemProvider.ViewHolder through a
 * ButterKnife finder, and clears it on unbind.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class BuyerOrderImageItemProvider$ViewHolder$$ViewBinder<T extends BuyerOrderImageItemProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'image'");
    target.image = finder.castView(view, R.id.iv_image, "field 'image'");
  }

  /**
   * Dropping the reference lets the unbound holder release its ImageViewEx.
   */
  @Override public void unbind(T target) {
    target.image = null;
  }
}

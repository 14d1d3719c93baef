/*
 * Connects the three views of a buyer order header row to a
 * BuyerOrderHeaderItemProvider.ViewHolder through a ButterKnife finder, and clears them again on
 * unbind.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class BuyerOrderHeaderItemProvider$ViewHolder$$ViewBinder<T extends BuyerOrderHeaderItemProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the layout has no view with this id, so
    // a renamed id surfaces when the holder is created rather than as a later null.
    view = finder.findRequiredView(source, R.id.iv_craftsman_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_craftsman_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_craftsman_name, "field 'ivUsername'");
    target.ivUsername = finder.castView(view, R.id.tv_craftsman_name, "field 'ivUsername'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  /**
   * Nulling every field lets an unbound holder drop its references to the inflated views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.ivUsername = null;
    target.tvStatus = null;
  }
}

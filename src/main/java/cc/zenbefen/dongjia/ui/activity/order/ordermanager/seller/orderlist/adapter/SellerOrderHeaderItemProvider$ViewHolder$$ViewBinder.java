/*
 * Fills the seller order header holder's avatar, name, status and origin views from the item
 * layout by id, casting each one to its field's declared type, and nulls all four on unbind.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SellerOrderHeaderItemProvider$ViewHolder$$ViewBinder<T extends SellerOrderHeaderItemProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_craftsman_avatar, "field 'ivAvatar'");
    // castView turns the found View into the field's type, ImageView here, so a widget of another
    // class under this id fails at bind time instead of at first use.
    target.ivAvatar = finder.castView(view, R.id.iv_craftsman_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_craftsman_name, "field 'ivUsername'");
    target.ivUsername = finder.castView(view, R.id.tv_craftsman_name, "field 'ivUsername'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_from_wechat, "field 'tvWeChat'");
    target.tvWeChat = finder.castView(view, R.id.tv_from_wechat, "field 'tvWeChat'");
  }

  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.ivUsername = null;
    target.tvStatus = null;
    target.tvWeChat = null;
  }
}

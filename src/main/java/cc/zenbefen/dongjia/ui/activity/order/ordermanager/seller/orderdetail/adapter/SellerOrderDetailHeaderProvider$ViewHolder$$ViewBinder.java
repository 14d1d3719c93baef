/*
 * Copies the eight header views found by id in the given source into the matching fields of a
 * seller order-detail ViewHolder, and clears them on unbind. Each lookup goes through
 * findRequiredView with a field description for its error, so a missing id fails the bind rather
 * than leaving a null field.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SellerOrderDetailHeaderProvider$ViewHolder$$ViewBinder<T extends SellerOrderDetailHeaderProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tvStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    target.layoutSubStatusContainer = finder.castView((View) finder.findRequiredView(source, R.id.layout_sub_status_container, "field 'layoutSubStatusContainer'"), R.id.layout_sub_status_container, "field 'layoutSubStatusContainer'");
    target.tvHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'");
    target.tvBuyerName = finder.castView((View) finder.findRequiredView(source, R.id.tv_username_buyer, "field 'tvBuyerName'"), R.id.tv_username_buyer, "field 'tvBuyerName'");
    target.tvUserComment = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_comment, "field 'tvUserComment'"), R.id.tv_user_comment, "field 'tvUserComment'");
    // expand and btnContact are declared as plain View, so they are assigned directly without
    // castView narrowing.
    target.expand = (View) finder.findRequiredView(source, R.id.iv_expand, "field 'expand'");
    target.oType = finder.castView((View) finder.findRequiredView(source, R.id.iv_otype, "field 'oType'"), R.id.iv_otype, "field 'oType'");
    target.btnContact = (View) finder.findRequiredView(source, R.id.btn_contact_buyer, "field 'btnContact'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields set in bind, so the holder drops its view references once unbound.
    target.tvStatus = null;
    target.layoutSubStatusContainer = null;
    target.tvHint = null;
    target.tvBuyerName = null;
    target.tvUserComment = null;
    target.expand = null;
    target.oType = null;
    target.btnContact = null;
  }
}

/*
 * Binds the four order-list footer views by id into a SellerOrderFooterItemProvider.ViewHolder and
 * nulls them on unbind. tvShowAll and tvPayInfo are narrowed to TextView with castView, while
 * btnShowAll and layoutButtons stay plain Views.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SellerOrderFooterItemProvider$ViewHolder$$ViewBinder<T extends SellerOrderFooterItemProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.btnShowAll = (View) finder.findRequiredView(source, R.id.view_show_all, "field 'btnShowAll'");
    target.tvShowAll = finder.castView((View) finder.findRequiredView(source, R.id.tv_show_all, "field 'tvShowAll'"), R.id.tv_show_all, "field 'tvShowAll'");
    target.tvPayInfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_info, "field 'tvPayInfo'"), R.id.tv_pay_info, "field 'tvPayInfo'");
    // layoutButtons must be set here before the ViewHolder constructor wraps it in an
    // ActionButtonsHolder.
    target.layoutButtons = (View) finder.findRequiredView(source, R.id.layout_bottom_buttons, "field 'layoutButtons'");
  }

  @Override
  public void unbind(T target) {
    target.btnShowAll = null;
    target.tvShowAll = null;
    target.tvPayInfo = null;
    target.layoutButtons = null;
  }
}

/*
 * Looks up the goods row's layout and divider views by resource id, stores them on the holder, and
 * clears both fields again on unbind.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SellerOrderGoodsItemProvider$ViewHolder$$ViewBinder<T extends SellerOrderGoodsItemProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.id_goods_layout, "field 'goodsLayout'");
    target.goodsLayout = view;
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
  }

  @Override
  public void unbind(T target) {
    target.goodsLayout = null;
    target.viewLine = null;
  }
}

/*
 * Finds five views of a RefundGoodsItemProvider ViewHolder by resource id and stores them in plain
 * View fields; unbind sets each back to null.
 */
package cc.zenbefen.dongjia.im.orderpage.provider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class RefundGoodsItemProvider$ViewHolder$$ViewBinder<T extends RefundGoodsItemProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id makes binding throw an exception that names the quoted
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.goodsLayout = (View) finder.findRequiredView(source, R.id.id_goods_layout, "field 'goodsLayout'");
    target.viewLine = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvNum = (View) finder.findRequiredView(source, R.id.tv_quantity, "field 'tvNum'");
    target.tv7Days = (View) finder.findRequiredView(source, R.id.tv_week_return, "field 'tv7Days'");
    target.tvOriginPrice = (View) finder.findRequiredView(source, R.id.tv_origin_price, "field 'tvOriginPrice'");
  }

  @Override public void unbind(T target) {
    target.goodsLayout = null;
    target.viewLine = null;
    target.tvNum = null;
    target.tv7Days = null;
    target.tvOriginPrice = null;
  }
}

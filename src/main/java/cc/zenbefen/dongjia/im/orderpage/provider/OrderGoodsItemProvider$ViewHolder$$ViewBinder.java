/*
 * Finds five views of an OrderGoodsItemProvider ViewHolder by resource id and keeps them as plain
 * View fields; unbind nulls them again.
 */
package cc.zenbefen.dongjia.im.orderpage.provider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class OrderGoodsItemProvider$ViewHolder$$ViewBinder<T extends OrderGoodsItemProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes binding throw an
   * exception that names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.goodsLayout = (View) finder.findRequiredView(source, R.id.id_goods_layout, "field 'goodsLayout'");
    target.viewLine = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.refundStatus = (View) finder.findRequiredView(source, R.id.tv_refund_status, "field 'refundStatus'");
    target.tv7Days = (View) finder.findRequiredView(source, R.id.tv_week_return, "field 'tv7Days'");
    target.tvOriginPrice = (View) finder.findRequiredView(source, R.id.tv_origin_price, "field 'tvOriginPrice'");
  }

  @Override public void unbind(T target) {
    target.goodsLayout = null;
    target.viewLine = null;
    target.refundStatus = null;
    target.tv7Days = null;
    target.tvOriginPrice = null;
  }
}

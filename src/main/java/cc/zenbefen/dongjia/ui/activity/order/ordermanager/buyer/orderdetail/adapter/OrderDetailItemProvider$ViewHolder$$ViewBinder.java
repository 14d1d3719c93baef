/*
 * Fills and clears the three views of an OrderDetailItemProvider.ViewHolder for ButterKnife. bind
 * looks up each id under source with findRequiredView, which fails on a missing id, and casts the
 * refund text to TextView. unbind nulls the same three fields.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class OrderDetailItemProvider$ViewHolder$$ViewBinder<T extends OrderDetailItemProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.goodsLayout = finder.<View>findRequiredView(source, R.id.id_goods_layout, "field 'goodsLayout'");
    target.viewLine = finder.<View>findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvRefundLeft = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_refund, "field 'tvRefundLeft'"), R.id.tv_refund, "field 'tvRefundLeft'");
  }

  @Override public void unbind(T target) {
    target.goodsLayout = null;
    target.viewLine = null;
    target.tvRefundLeft = null;
  }
}

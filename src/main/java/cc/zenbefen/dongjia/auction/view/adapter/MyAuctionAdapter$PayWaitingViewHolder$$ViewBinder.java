/*
 * Fills the eleven view fields of MyAuctionAdapter.PayWaitingViewHolder from a pay-waiting row,
 * and clears them again. bind takes each id from source through the finder, fails with the quoted
 * field name when one is missing, and then casts the view to the field's type. unbind nulls the
 * same eleven fields. tv_name, iv_cover, tv_title and tv_type share ids with the other row
 * binders, but here they come from adapter_my_auction_pay.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class MyAuctionAdapter$PayWaitingViewHolder$$ViewBinder<T extends MyAuctionAdapter.PayWaitingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_user, "field 'layoutUser'");
    // layoutUser is declared as a plain View, so it needs no cast. bindData uses it only as the
    // target that reports a user click.
    target.layoutUser = view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'tvGoodsCount'");
    target.tvGoodsCount = finder.castView(view, R.id.tv_goods_count, "field 'tvGoodsCount'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    // tvPay becomes the pay button. bindData attaches onPayClick to it, separately from the
    // whole-row click.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
  }

  /**
   * Every field assigned in bind is nulled here, so adding a field means adding it in both
   * methods.
   */
  @Override public void unbind(T target) {
    target.layoutUser = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCount = null;
    target.tvOrderPrice = null;
    target.tvOrderCount = null;
    target.tvPay = null;
  }
}

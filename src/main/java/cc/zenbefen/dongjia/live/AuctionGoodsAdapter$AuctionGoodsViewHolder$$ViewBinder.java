/*
 * Fills an AuctionGoodsViewHolder's three fields for ButterKnife: iv_goods and tv_state are looked
 * up as required views and cast to their field types, view_cover is stored as a plain View with no
 * cast, and unbind clears all three fields.
 */
package cc.zenbefen.dongjia.live;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionGoodsAdapter$AuctionGoodsViewHolder$$ViewBinder<T extends AuctionGoodsAdapter.AuctionGoodsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'");
    target.iv_goods = finder.castView(view, R.id.iv_goods, "field 'iv_goods'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
    target.view_cover = view;
  }

  @Override
  public void unbind(T target) {
    target.iv_goods = null;
    target.tv_state = null;
    target.view_cover = null;
  }
}

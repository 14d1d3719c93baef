/*
 * Connects the lot tile holder's image, state label and cover view to ids in an inflated row on
 * bind, and clears all three on unbind. The adapter's onBindViewHolder reads them after this runs.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionLiveDetailAdapter$AuctionGoodsViewHolder$$ViewBinder<T extends AuctionLiveDetailAdapter.AuctionGoodsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'");
    target.iv_goods = finder.castView(view, R.id.iv_goods, "field 'iv_goods'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
    // view_cover's field type is View, so the found view is assigned without a castView check.
    target.view_cover = view;
  }

  @Override
  public void unbind(T target) {
    target.iv_goods = null;
    target.tv_state = null;
    target.view_cover = null;
  }
}

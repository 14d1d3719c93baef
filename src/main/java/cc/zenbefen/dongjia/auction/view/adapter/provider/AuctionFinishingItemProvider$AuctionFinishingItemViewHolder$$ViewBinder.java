/*
 * Binds the six view fields of an AuctionFinishingItemProvider.AuctionFinishingItemViewHolder.
 * bind looks up each required view by id in the row and casts it to the field's type. unbind sets
 * every field back to null so the holder no longer keeps the row's views.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionFinishingItemProvider$AuctionFinishingItemViewHolder$$ViewBinder<T extends AuctionFinishingItemProvider.AuctionFinishingItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup fails with the quoted field description if the id is absent from the layout, so
    // a renamed id or field breaks binding at this point.
    target.ivCover = finder.castView(finder.findRequiredView(source, R.id.iv_cover, "field \'ivCover\'"), R.id.iv_cover, "field \'ivCover\'");
    target.tvOfferCount = finder.castView(finder.findRequiredView(source, R.id.tv_offer_count, "field \'tvOfferCount\'"), R.id.tv_offer_count, "field \'tvOfferCount\'");
    target.tvLiveTag = finder.castView(finder.findRequiredView(source, R.id.tv_live_tag, "field \'tvLiveTag\'"), R.id.tv_live_tag, "field \'tvLiveTag\'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'"), R.id.tv_title, "field \'tvTitle\'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field \'tvPrice\'"), R.id.tv_price, "field \'tvPrice\'");
    target.tvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field \'tvType\'"), R.id.tv_type, "field \'tvType\'");
  }

  @Override
  public void unbind(T target) {
    target.ivCover = null;
    target.tvOfferCount = null;
    target.tvLiveTag = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvType = null;
  }
}

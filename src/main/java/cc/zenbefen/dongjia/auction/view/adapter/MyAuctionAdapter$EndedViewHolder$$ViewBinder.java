/*
 * Connects the views of an ended-auction row to the matching fields of
 * MyAuctionAdapter.EndedViewHolder, and later releases them. bind finds each of twelve ids in
 * source through the finder and casts each view to its field's declared type. unbind sets the same
 * twelve fields back to null. ButterKnife.bind in the holder's constructor locates this binder by
 * the holder's class, so the fields are filled before bindData runs.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class MyAuctionAdapter$EndedViewHolder$$ViewBinder<T extends MyAuctionAdapter.EndedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes 'ivCover' if the row has no iv_cover view,
    // so every id here must exist in the layout the holder is inflated from.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price_tag, "field 'tvPriceTag'");
    target.tvPriceTag = finder.castView(view, R.id.tv_price_tag, "field 'tvPriceTag'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // The id and field names differ here: tv_notice fills tvNoticeStatus, so renaming either side
    // means changing this pair and its message string.
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNoticeStatus'");
    target.tvNoticeStatus = finder.castView(view, R.id.tv_notice, "field 'tvNoticeStatus'");
    view = finder.findRequiredView(source, R.id.tv_time_tag, "field 'tvTimeTag'");
    target.tvTimeTag = finder.castView(view, R.id.tv_time_tag, "field 'tvTimeTag'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_offer_count, "field 'tvOfferCount'");
    target.tvOfferCount = finder.castView(view, R.id.tv_offer_count, "field 'tvOfferCount'");
    view = finder.findRequiredView(source, R.id.tv_offer_leading, "field 'tvOfferLeading'");
    target.tvOfferLeading = finder.castView(view, R.id.tv_offer_leading, "field 'tvOfferLeading'");
    // EndedViewHolder is inflated from adapter_my_auction_normal, the same layout as running rows.
    // That layout therefore needs tv_auction_success even though the running binder never looks it
    // up.
    view = finder.findRequiredView(source, R.id.tv_auction_success, "field 'tvAuctionSuccess'");
    target.tvAuctionSuccess = finder.castView(view, R.id.tv_auction_success, "field 'tvAuctionSuccess'");
  }

  /**
   * The field list must stay in step with bind so that every view reference the holder took is
   * dropped.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvPriceTag = null;
    target.tvPrice = null;
    target.tvType = null;
    target.tvNoticeStatus = null;
    target.tvTimeTag = null;
    target.tvTime = null;
    target.tvOfferCount = null;
    target.tvOfferLeading = null;
    target.tvAuctionSuccess = null;
  }
}

/*
 * Wires the views of an auction session grid cell into its view holder and releases them again.
 * bind looks up each of seven child views by id in the source, casts it to the field's declared
 * type and stores it on the target. unbind sets the same seven fields back to null. Lookups run in
 * a fixed order, and the first id that is missing stops binding with an error naming the field.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionSessionItemProvider$AuctionSessionItemViewHolder$$ViewBinder<T extends AuctionSessionItemProvider.AuctionSessionItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // layoutItem is stored without castView because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_live_tag, "field 'tvLiveTag'");
    target.tvLiveTag = finder.castView(view, R.id.tv_live_tag, "field 'tvLiveTag'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_offer_count, "field 'tvOfferCount'");
    target.tvOfferCount = finder.castView(view, R.id.tv_offer_count, "field 'tvOfferCount'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * After this the holder refers to none of these views, so it must be bound again before its bind
   * methods touch them.
   */
  @Override public void unbind(T target) {
    target.layoutItem = null;
    target.ivCover = null;
    target.tvLiveTag = null;
    target.tvState = null;
    target.tvOfferCount = null;
    target.tvTitle = null;
    target.tvTime = null;
  }
}

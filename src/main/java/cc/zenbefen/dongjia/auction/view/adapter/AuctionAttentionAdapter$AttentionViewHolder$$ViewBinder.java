/*
 * Connects the attention row holder's view fields to views in its layout by id, and wires the
 * notice view's click to the holder's onNofityClick. unbind clears those fields again.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class AuctionAttentionAdapter$AttentionViewHolder$$ViewBinder<T extends AuctionAttentionAdapter.AttentionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from the source layout, and castView throws when
   * the found view is not of the field's type. The layout and the holder's field declarations must
   * therefore stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivCover = finder.castView((View) finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'"), R.id.iv_cover, "field 'ivCover'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvPriceTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_price_tag, "field 'tvPriceTag'"), R.id.tv_price_tag, "field 'tvPriceTag'");
    target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvType = finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    View view;
    // The notice view is looked up once and used twice: as the tvNoticeStatus field and as the
    // click target. The debouncing listener drops a click that follows another one too closely.
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNoticeStatus' and method 'onNofityClick'");
    target.tvNoticeStatus = finder.castView(view, R.id.tv_notice, "field 'tvNoticeStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onNofityClick(clickedView);
      }
    });
    target.tvTimeTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_tag, "field 'tvTimeTag'"), R.id.tv_time_tag, "field 'tvTimeTag'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvOfferCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_offer_count, "field 'tvOfferCount'"), R.id.tv_offer_count, "field 'tvOfferCount'");
  }

  /**
   * Sets every field bound above back to null so the holder no longer points at its views. The
   * click listener already attached to the notice view stays in place.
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
  }
}

/*
 * Binds six fields of a finishing row holder to their views by id. It also attaches a debounced
 * click listener to the tv_do_auction view that calls onDoAuctionClick. unbind nulls those six
 * fields.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class AuctionFinishingAdapter$FinishingViewHolder$$ViewBinder<T extends AuctionFinishingAdapter.FinishingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivCover = finder.castView((View) finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'"), R.id.iv_cover, "field 'ivCover'");
    target.tvLiveTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_live_tag, "field 'tvLiveTag'"), R.id.tv_live_tag, "field 'tvLiveTag'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvType = finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    View view;
    // This view is not kept in a field; only its click is wired, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_do_auction, "method 'onDoAuctionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onDoAuctionClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvLiveTag = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvType = null;
  }
}

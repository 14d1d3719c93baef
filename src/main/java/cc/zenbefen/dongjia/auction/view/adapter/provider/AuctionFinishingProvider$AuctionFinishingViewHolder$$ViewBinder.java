/*
 * Binds the four view fields of an AuctionFinishingProvider.AuctionFinishingViewHolder. bind finds
 * each required view by id and casts it to the field's type (RecyclerView, RelativeLayout or
 * TextView). unbind nulls all four.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionFinishingProvider$AuctionFinishingViewHolder$$ViewBinder<T extends AuctionFinishingProvider.AuctionFinishingViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'"), R.id.tv_title, "field \'tvTitle\'");
    // This row looks up R.id.recyclerView, not the recycler_view id used by the deposit rows, so
    // its layout must carry this exact id.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'"), R.id.recyclerView, "field \'recyclerView\'");
    target.layoutMore = finder.castView(finder.findRequiredView(source, R.id.layout_more, "field \'layoutMore\'"), R.id.layout_more, "field \'layoutMore\'");
    target.tvMore = finder.castView(finder.findRequiredView(source, R.id.tv_more, "field \'tvMore\'"), R.id.tv_more, "field \'tvMore\'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.recyclerView = null;
    target.layoutMore = null;
    target.tvMore = null;
  }
}

/*
 * Looks up the four views of an auction live item row by id and stores each in the matching view
 * holder field; unbind later sets those fields back to null.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionLiveItemAdapter$AuctionLiveItemViewHolder$$ViewBinder<T extends AuctionLiveItemAdapter.AuctionLiveItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent from the row
        // layout, so a layout without any one of these ids breaks binding at once.
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tv_price_tag, "field 'tvPriceTag'");
        target.tvPriceTag = finder.castView(view, R.id.tv_price_tag, "field 'tvPriceTag'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    }

    @Override
    public void unbind(T target) {
        target.ivCover = null;
        target.tvState = null;
        target.tvPriceTag = null;
        target.tvPrice = null;
    }
}

/*
 * Fills the six view fields of a recommended auction item holder from its layout by id. The
 * layout_item view is stored as a plain View with no cast, since the holder only changes its
 * visibility and layout params. The other five are cast to their field types, and a missing id or
 * wrong type throws an exception naming the field. unbind nulls all six.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionRecommendItemProvider$AuctionRecommendItemViewHolder$$ViewBinder<T extends AuctionRecommendItemProvider.AuctionRecommendItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
        target.layoutItem = view;
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.tv_offer_count, "field 'tvOfferCount'");
        target.tvOfferCount = finder.castView(view, R.id.tv_offer_count, "field 'tvOfferCount'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        // tvType must exist in the layout even though the holder hides it for most item types.
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    }

    @Override
    public void unbind(T target) {
        target.layoutItem = null;
        target.ivCover = null;
        target.tvOfferCount = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvType = null;
    }
}

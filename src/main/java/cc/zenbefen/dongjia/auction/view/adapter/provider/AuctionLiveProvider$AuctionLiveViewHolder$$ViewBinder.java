/*
 * Fills the seven view fields of a live auction holder from its layout by id: cover and avatar
 * images, name and title text, the nested list, the live icon and the preview label. Each lookup
 * throws an exception naming the field if its id is missing or its view has the wrong type, so
 * layout and field types must match. unbind nulls all seven fields, so the holder keeps no views
 * afterwards.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionLiveProvider$AuctionLiveViewHolder$$ViewBinder<T extends AuctionLiveProvider.AuctionLiveViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_username, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The nested list must be present here, because the holder's constructor sets its layout
        // manager and adapter right after binding.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.iv_status_living, "field 'ivStatusLiving'");
        target.ivStatusLiving = finder.castView(view, R.id.iv_status_living, "field 'ivStatusLiving'");
        view = finder.findRequiredView(source, R.id.tv_status_preview, "field 'tvStatusPreview'");
        target.tvStatusPreview = finder.castView(view, R.id.tv_status_preview, "field 'tvStatusPreview'");
    }

    @Override
    public void unbind(T target) {
        target.ivCover = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.ivStatusLiving = null;
        target.tvStatusPreview = null;
    }
}

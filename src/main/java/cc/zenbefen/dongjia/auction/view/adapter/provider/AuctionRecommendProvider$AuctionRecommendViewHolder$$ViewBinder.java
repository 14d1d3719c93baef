/*
 * Fills the title field of a recommendation block header from its layout by id. It throws an
 * exception naming the field if the id is missing or the view is not a TextView; unbind clears the
 * field.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionRecommendProvider$AuctionRecommendViewHolder$$ViewBinder<T extends AuctionRecommendProvider.AuctionRecommendViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
    }
}

/*
 * Connects the pre-live banner holder to its layout: the marquee view found by id is stored in the
 * holder's field, and taps on the card view call the holder's jump method. unbind clears only that
 * field and leaves the click listener in place.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.live.homepage.widget.MarqueeLayout;

public class AuctionLiveBannerProvider$PreLiveBannerViewHolder$$ViewBinder<T extends AuctionLiveBannerProvider.PreLiveBannerViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.marqueeLayout, "field 'mMarqueeLayout'");
        target.mMarqueeLayout = finder.castView(view, R.id.marqueeLayout, "field 'mMarqueeLayout'");
        view = finder.findRequiredView(source, R.id.cardView, "method 'jump'");
        // The debouncing listener keeps a quick double tap from calling jump twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jump();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mMarqueeLayout = null;
    }
}

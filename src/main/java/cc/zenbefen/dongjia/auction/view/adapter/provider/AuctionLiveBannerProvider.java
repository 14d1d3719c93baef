/*
 * Shows a single banner row in a multi-type list. Each LiveBannerData becomes a card whose marquee
 * scrolls the item's notices, and a tap on the card logs the click and opens the pre-live auction
 * screen. The provider inflates the notice layout, and binding goes ahead only when the holder is
 * the banner holder type.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.auction.view.activity.AuctionPreLiveActivity;
import cc.zenbefen.dongjia.auction.view.adapter.model.LiveBannerData;
import cc.zenbefen.dongjia.live.homepage.adapter.MarqueeAdapter;
import cc.zenbefen.dongjia.live.homepage.widget.MarqueeLayout;
import cc.zenbefen.dongjia.log.event.LogHub;

import me.drakeet.multitype.ItemViewBinder;

public class AuctionLiveBannerProvider
        extends ItemViewBinder<LiveBannerData, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_live_homepage_item_notice, parent, false);
        return new PreLiveBannerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            @NonNull LiveBannerData item) {
        // The instanceof check turns a holder of any other type into a silent no-op rather than a
        // cast failure.
        if (holder instanceof PreLiveBannerViewHolder){
            ((PreLiveBannerViewHolder)holder).bind(item);
        }
    }

    static
    class PreLiveBannerViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.marqueeLayout)
        MarqueeLayout mMarqueeLayout;

        private Context context;

        /**
         * Views are bound before the context is read; the context is kept for building marquee
         * adapters and for logging clicks.
         */
        public PreLiveBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        /**
         * A fresh MarqueeAdapter is built on every bind, so a recycled holder shows only the
         * notices of the item now bound.
         */
        public void bind(LiveBannerData data){
            MarqueeAdapter adapter = new MarqueeAdapter(data.getNotices(), context);
            mMarqueeLayout.setAdapter(adapter);
        }

        /**
         * Bound to the card view by id. Logging comes first, so the click is recorded even if the
         * launch that follows throws.
         */
        @OnClick(R.id.cardView)
        void jump() {
            LogHub.Auction.Live.onPreLiveBannerClick(context);
            new WebLauncher(itemView.getContext())
                    .create()
                    .to(AuctionPreLiveActivity.class)
                    .start();
        }

    }
}

/*
 * Provides a feed's notice row: a card whose marquee scrolls the preview sessions of a
 * PreviewWrapper. Each bind builds a new PreLiveBannerAdapter2 over the entry's previews and
 * installs it on the MarqueeLayout. Tapping the card sends a click_trailer tracking event and
 * opens LivePreListActivity with a live_type extra of 2.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.PreviewWrapper;
import cc.zenbefen.dongjia.scene.view.activity.LivePreListActivity;
import cc.zenbefen.dongjia.scene.widget.MarqueeLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class AuctionNoticeAdapter extends ViewHolderProvider<PreviewWrapper, AuctionNoticeAdapter.NoticeViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflateItemView(parent, R.layout.scene_live_item_notice);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder viewHolder, PreviewWrapper entry) {
        viewHolder.bindNotices(entry);
    }

    static class NoticeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Taken from the item view at creation and reused as the context of each banner adapter
         * this holder builds.
         */
        private Context context;

        MarqueeLayout marqueeLayout;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            marqueeLayout = itemView.findViewById(R.id.marqueeLayout);
            itemView.findViewById(R.id.cardView).setOnClickListener(this::onCardClick);
            context = itemView.getContext();
        }

        private void onCardClick(View v) {
            openPreList();
        }

        public void bindNotices(PreviewWrapper entry) {
            // A fresh adapter on every bind, so a recycled holder shows the current entry's
            // previews instead of the previous ones.
            PreLiveBannerAdapter2 preLiveBannerAdapter = new PreLiveBannerAdapter2(context, entry.getPreviews());
            marqueeLayout.setAdapter(preLiveBannerAdapter);
        }

        void openPreList() {
            // The tracking event is sent before the activity is started.
            EventTracker.create().setPageName("click_trailer").send();
            Intent intent = new Intent(itemView.getContext(), LivePreListActivity.class);
            intent.putExtra("live_type", 2);
            itemView.getContext().startActivity(intent);
        }

    }

}

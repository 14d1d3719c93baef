/*
 * Binds each AuctionLiveItem to a session card. Images go through the image loader, the lots fill
 * a horizontal nested list owned by the holder, and a status marker shows the preview time for
 * status 1 or a living icon for status 2. Each holder creates its nested adapter and click
 * handlers once, in its constructor. bind only swaps the item those handlers read, so a tap on a
 * recycled holder opens the session it is currently showing.
 */
package cc.zenbefen.dongjia.auction.view.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.auction.view.adapter.AuctionLiveItemAdapter;
import cc.zenbefen.dongjia.auction.view.adapter.model.AuctionLiveItem;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageStyle;
import cc.zenbefen.dongjia.imageloader.view.ImageLoaderView;
import cc.zenbefen.dongjia.lib.router.Router;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One live session row of the live-auction list: cover, host avatar and name, title, the strip of
 * lots and the preview/living marker. The row and each lot open the session.
 */
public class AuctionLiveItemBinder extends ItemViewBinder<AuctionLiveItem, AuctionLiveItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_auction_live, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuctionLiveItem item) {
        holder.bind(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageLoaderView ivCover;
        private final ImageLoaderView ivAvatar;
        private final TextView tvName;
        private final TextView tvTitle;
        private final ImageView ivStatusLiving;
        private final TextView tvStatusPreview;
        private final Context context;
        /**
         * One nested adapter per holder, reused across binds, with its items replaced on each
         * bind.
         */
        private final AuctionLiveItemAdapter adapter;
        /**
         * Null until the first bind. The click handlers read this field when tapped instead of
         * capturing an item.
         */
        private AuctionLiveItem item;

        ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_username);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivStatusLiving = itemView.findViewById(R.id.iv_status_living);
            tvStatusPreview = itemView.findViewById(R.id.tv_status_preview);
            RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);

            adapter = new AuctionLiveItemAdapter(context);
            // A tap on any lot opens the whole session, and the lot's position is ignored.
            adapter.setOnItemClickListener(position -> openSession());
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            itemView.setOnClickListener(v -> openSession());
        }

        void bind(AuctionLiveItem item) {
            this.item = item;
            ivCover.setImageWithConfig(ImageRequestBuilder.newBuilder()
                    .url(ImageUrlUtils2.getCoverUrl(item.getCover()))
                    .centerCrop()
                    .build());
            // The avatar uses the default icon both while loading and on error, drawn as a circle.
            ivAvatar.setImageWithConfig(ImageRequestBuilder.newBuilder()
                    .url(ImageUrlUtils.getAvatarUrl(item.getAvatar()))
                    .placeholder(R.drawable.icon_set_avatar)
                    .error(R.drawable.icon_set_avatar)
                    .style(ImageStyle.CIRCLE)
                    .build());
            tvName.setText(item.getUsername());
            tvTitle.setText(item.getTitle());
            // The item's lot list goes straight to the nested adapter. Rows built by
            // AuctionLivePage always carry a list, which is empty when the session has no lots.
            adapter.setItems(item.getItems());

            // Both markers are set on every bind, since holders are recycled.
            if (item.getStatus() == 1) {
                // The preview tag's string resource takes the preview time as its format argument.
                tvStatusPreview.setText(context.getString(R.string.auction_live_preview_tag, item.getPreviewTime()));
                tvStatusPreview.setVisibility(View.VISIBLE);
                ivStatusLiving.setVisibility(View.GONE);
            } else if (item.getStatus() == 2) {
                tvStatusPreview.setVisibility(View.GONE);
                ivStatusLiving.setVisibility(View.VISIBLE);
            } else {
                tvStatusPreview.setVisibility(View.GONE);
                ivStatusLiving.setVisibility(View.GONE);
            }
        }

        /**
         * The session page shows the preview or the live room, whichever the session is in.
         */
        private void openSession() {
            // Guards against a tap arriving before the first bind.
            if (item != null) {
                Router.getInstance().toAuctionScene(item.getId()).navigate(context);
            }
        }
    }
}

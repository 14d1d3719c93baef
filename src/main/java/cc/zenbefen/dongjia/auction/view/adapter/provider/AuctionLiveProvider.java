/*
 * Renders one live auction entry in a multi-type list: cover, round avatar, host name, title, a
 * horizontal strip of the live's items and a status marker. Each holder builds its strip adapter
 * once and only swaps the items on every bind, so a recycled holder reuses the same adapter. The
 * holder remembers the last bound item. Taps on the whole row and on any strip entry both go to
 * jumpToLive, which logs the click and opens the live by the bound item's id.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.auction.data.model.AuctionLiveModels;
import cc.zenbefen.dongjia.auction.view.adapter.AuctionLiveItemAdapter;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageStyle;
import cc.zenbefen.dongjia.imageloader.view.ImageLoaderView;
import cc.zenbefen.dongjia.log.event.LogHub;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.drakeet.multitype.ItemViewBinder;

public class AuctionLiveProvider
        extends ItemViewBinder<AuctionLiveModels.LiveItem, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_auction_live, parent, false);
        return new AuctionLiveViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            @NonNull AuctionLiveModels.LiveItem item) {
        if (holder instanceof  AuctionLiveViewHolder){
            ((AuctionLiveViewHolder) holder).bind(item);
        }
    }

    public class AuctionLiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.iv_cover)
        ImageLoaderView ivCover;
        @Bind(R.id.iv_avatar)
        ImageLoaderView ivAvatar;
        @Bind(R.id.tv_username)
        TextView tvName;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.iv_status_living)
        ImageView ivStatusLiving;
        @Bind(R.id.tv_status_preview)
        TextView tvStatusPreview;

        private Context context;
        private AuctionLiveItemAdapter adapter;
        /**
         * Set on each bind; jumpToLive reads its id to choose the live to open.
         */
        private AuctionLiveModels.LiveItem item;

        /**
         * ButterKnife.bind must come first, because the next lines use the bound recyclerView. A
         * click on a strip entry ignores the entry's position and opens the whole live, the same
         * as a click on the row.
         */
        public AuctionLiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            context = itemView.getContext();

            adapter = new AuctionLiveItemAdapter(context);
            adapter.setOnItemClickListener(new AuctionLiveItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    jumpToLive();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        public void bind(AuctionLiveModels.LiveItem item){
            this.item = item;
            // The cover is center-cropped; unlike the avatar, it sets no placeholder or error
            // image.
            ImageRequestBuilder b = ImageRequestBuilder.newBuilder()
                    .url(ImageUrlUtils2.getCoverUrl(item.getCover()))
                    .centerCrop()
                    .build();
            ivCover.setImageWithConfig(b);

            // The avatar shows the default avatar icon while loading and on failure, and is drawn
            // as a circle.
            ImageRequestBuilder r = ImageRequestBuilder.newBuilder()
                    .url(ImageUrlUtils.getAvatarUrl(item.getAvatar()))
                    .placeholder(R.drawable.icon_set_avatar)
                    .error(R.drawable.icon_set_avatar)
                    .style(ImageStyle.CIRCLE)
                    .build();
            ivAvatar.setImageWithConfig(r);

            tvName.setText(item.getUsername());
            tvTitle.setText(item.getTitle());

            // Items are replaced on the existing adapter, so no new adapter is built per bind.
            adapter.setItems(item.getItems());
            updateStatus(item);
        }

        /**
         * Status 1 shows the preview label filled with the preview time and hides the live icon.
         * Status 2 shows only the live icon. Any other value, for example 0 or 3, hides both, so a
         * recycled holder never keeps an old marker.
         */
        private void updateStatus(AuctionLiveModels.LiveItem item) {
            if (item.getStatus() == 1){
                // The preview time is passed as the format argument of the preview tag string.
                tvStatusPreview.setText(context.getString(R.string.auction_live_preview_tag, item.getPreviewTime()));
                tvStatusPreview.setVisibility(View.VISIBLE);
                ivStatusLiving.setVisibility(View.GONE);
            }
            else if (item.getStatus() == 2){
                tvStatusPreview.setVisibility(View.GONE);
                ivStatusLiving.setVisibility(View.VISIBLE);
            }else {
                tvStatusPreview.setVisibility(View.GONE);
                ivStatusLiving.setVisibility(View.GONE);
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // The click is reported to the GrowingIO agent before the jump is handled.
            VdsAgent.onClick(this, v);
            jumpToLive();
        }
        private void jumpToLive(){
            // The logged index is one less than the layout position, so the entry at layout
            // position 3 logs 2.
            LogHub.Auction.Live.onLiveItemClick(context, getLayoutPosition() - 1, item.getId());
            // 19 is the jump type for an auction live
            new WebLauncher(context)
                    .jump(19, String.valueOf(item.getId()));
        }
    }
}

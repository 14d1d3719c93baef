/*
 * Binds one auction row in a list: title, starting price, bid increment, view count, a status
 * badge, a remind or watch button, an optional proxy-bid button, and a horizontal cover carousel
 * whose first slide may be the cover video. Taps and video-end events go to the ItemListener
 * passed to the constructor. Each ItemHolder owns a PreviewCoverAdapter that remembers the most
 * recently attached cover holder and lazily creates one muted VideoPlayer2 per row. ItemHolder's
 * video methods all forward to that adapter, and playVideo only plays on Wi-Fi when the attached
 * slide is the video entry. A "subscribe" payload rebinds only the remind or watch button instead
 * of the whole row.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBean;
import cc.zenbefen.dongjia.video.PreparedListener;
import cc.zenbefen.dongjia.video.VideoPlayer2;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景 - 视频直播列表适配器
 */
public class AuctionLiveListAdapter extends ViewHolderProvider<AuctionItemBean, AuctionLiveListAdapter.ItemHolder> {

    /**
     * When this is the first payload, onBindViewHolderWithPayloads rebinds only the remind or
     * watch button through bindSubscribe, leaving the rest of the row untouched.
     */
    public static final String SUBSCRIBE_PAYLOAD = "subscribe";

    /**
     * Receives every row, button and carousel event; it is dereferenced in click handlers without
     * null checks, so it must be non-null.
     */
    private ItemListener listener;

    public AuctionLiveListAdapter(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemHolder(inflateItemView(parent, R.layout.scene_item_auction_live_list));
    }

    @Override
    public void onBindViewHolderWithPayloads(ItemHolder holder, AuctionItemBean item, List<Object> payloads) {
        // Only payloads.get(0) is compared. Any other first payload falls back to
        // super.onBindViewHolderWithPayloads.
        if (EmptyUtils.isNotEmpty(payloads) && SUBSCRIBE_PAYLOAD.equals(payloads.get(0))) {
            bindSubscribe(holder, item);
        } else {
            super.onBindViewHolderWithPayloads(holder, item, payloads);
        }
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final AuctionItemBean item) {
        holder.title.setText(item.getTitle());
        holder.startPrice.setText("起拍价：¥" + MoneyUtils.fenToYuanTrimmed(item.getStartingPrice()));
        // Only ladderType 1 shows a fixed increment amount; any other value shows the ladder-price
        // label and no number.
        if (item.getLadderType() == 1) {
            holder.interval.setText("加价幅度：¥" + MoneyUtils.fenToYuanTrimmed(item.getInterval()));
        } else {
            holder.interval.setText("加价幅度：阶梯价");
        }
        holder.pv.setText(item.getPv() + "次浏览");
        // The button is bound before the status branch, so for an ended auction (status neither 0
        // nor 1) the lines below overwrite its text and background with the ended look, while the
        // watch click listener set by bindSubscribe stays in place.
        bindSubscribe(holder, item);

        // The badge is reset to VISIBLE on every bind because a recycled holder may still be
        // INVISIBLE from an ended row.
        holder.status.setVisibility(View.VISIBLE);
        if (item.getAuctionStatus() == 0) {
            holder.status.setText("预展中");
            holder.status.setBackgroundResource(R.drawable.scene_bg_auction_preview);
        } else if (item.getAuctionStatus() == 1) {
            holder.status.setText("拍卖中");
            holder.status.setBackgroundResource(R.drawable.scene_bg_auction_start);
        } else {
            holder.status.setVisibility(View.INVISIBLE);
            holder.book.setText("已结束");
            holder.book.setBackgroundResource(R.drawable.ui_btn_small_bg_un_available);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });

        // A copy of the covers is built so that inserting the video entry below never changes the
        // bean's own list.
        List<AuctionItemBean.CoverImage> covers = new ArrayList<>(item.getCovers());
        if (EmptyUtils.isNotEmpty(item.getCoverVideo())) {
            AuctionItemBean.CoverImage cover = new AuctionItemBean.CoverImage();
            // The video entry is type 2. It takes the cover video's URL only when that URL is
            // non-empty.
            cover.setType(2);
            if (EmptyUtils.isNotEmpty(item.getCoverVideo().getUrl())) {
                cover.setUrl(item.getCoverVideo().getUrl());
            }
            // The video entry is inserted at index 0, so it becomes the first slide and index 0 in
            // onPreviewClick.
            covers.add(0, cover);
        }

        // 设置数量
        holder.banner.setRealCount(covers.size());
        holder.banner.setAutoDisableTouch(true);
        // 设置适配器
        holder.adapter.setItem(item);
        // The adapter's list is replaced directly and refreshed; getItemCount then reports three
        // copies of it when there is more than one cover.
        holder.adapter.items = covers;
        holder.adapter.notifyDataSetChanged();
        // 设置初始位置到默认中间
        int pos = holder.adapter.getItemCount() / 2;
        // The start position is rounded down to a multiple of the cover count, so the carousel
        // opens on the first cover of the middle copy. Example: 3 covers give 9 items, so pos 4,
        // mod 1, pos 3, which is index 0. With 1 cover pos is 0. With 0 covers the modulo is
        // skipped, which avoids division by zero.
        if (covers.size() > 0) {
            int mod = pos % covers.size();
            if (mod != 0) {
                pos = Math.max(0, pos - mod);
            }
        }
        holder.layoutManager.scrollToPosition(pos);
        // The indicator is shown only when there is more than one cover, which is also the only
        // case where the adapter triples the list.
        if (covers.size() > 1) {
            // 设置指示器
            holder.indicator.bindRecycleView(holder.banner, holder.banner.getLayoutManager(), covers.size());
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }

        // The proxy button appears only for logged-in users when the bean allows it. A proxy price
        // above 0 labels it as a change to an existing proxy bid.
        if (UserSession.INSTANCE.isLoggedIn() && item.getProxyOfferButton()) {
            holder.proxyPrice.setVisibility(View.VISIBLE);
            if (item.getProxyPrice() > 0) {
                holder.proxyPrice.setText("修改代理");
            } else {
                holder.proxyPrice.setText("代理出价");
            }
            holder.proxyPrice.setOnClickListener(view -> onProxyBidClick(item, view));
        } else {
            holder.proxyPrice.setVisibility(View.GONE);
        }

        // Pauses any video still playing in this recycled holder from a previous item. Playback
        // starts only through ItemHolder.playVideo.
        holder.pauseVideo();
    }

    private void onProxyBidClick(AuctionItemBean item, View view) {
        listener.onProxyBidClick(item);
    }

    /**
     * Status 0 (preview) shows the reminder state from getSubscribe; any other status gets the
     * watch button and onWatchClick.
     */
    private void bindSubscribe(ItemHolder holder, AuctionItemBean item) {
        if (item.getAuctionStatus() == 0) {
            if (item.getSubscribe()) {
                holder.book.setText("已提醒");
                holder.book.setBackgroundResource(R.drawable.ui_btn_small_bg_un_available);
            } else {
                holder.book.setText("提醒开拍");
                holder.book.setBackgroundResource(R.drawable.ui_btn_small_bg_available);
            }
            holder.book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is read when the tap happens, not at bind time, so a bean whose
                    // status is 2 by then ignores the tap.
                    if (item.getAuctionStatus() == 2) {
                        return;
                    }
                    listener.onRemindClick(item);
                }
            });
        } else {
            holder.book.setText("去看看");
            holder.book.setBackgroundResource(R.drawable.ui_btn_small_bg_available);
            holder.book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onWatchClick();
                }
            });
        }
    }

    /**
     * Row views plus the row's own carousel. Note the mapping: stopVideo calls the adapter's
     * pausePlayer (stop only), and releaseVideo calls the adapter's stopVideo (stop and destroy
     * the video view).
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView interval;
        private TextView startPrice;
        private TextView book;
        private TextView proxyPrice;
        private TextView pv;
        private TextView status;
        private BannerRecycleView banner;
        private SimpleIndicator indicator;
        private LinearLayoutManager layoutManager;
        private PreviewCoverAdapter adapter;

        public ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            interval = itemView.findViewById(R.id.tv_interval);
            startPrice = itemView.findViewById(R.id.tv_startPrice);
            book = itemView.findViewById(R.id.tv_book);
            proxyPrice = itemView.findViewById(R.id.tv_proxyPrice);
            pv = itemView.findViewById(R.id.tv_pv);
            status = itemView.findViewById(R.id.tv_status);
            banner = itemView.findViewById(R.id.recyclerView);
            indicator = itemView.findViewById(R.id.indicator);
            indicator.setIndicatorLayoutResource(R.layout.scene_indicator);

            // Auto-scroll is off. The horizontal layout manager is kept in a field so
            // onBindViewHolder can scroll straight to the middle copy.
            this.banner.setAutoScroll(false);
            this.layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            this.banner.setLayoutManager(layoutManager);
            this.adapter = new PreviewCoverAdapter();
            this.banner.setAdapter(adapter);
        }

        public boolean playVideo() {
            return adapter.playVideo();
        }

        public void pauseVideo() {
            adapter.pauseVideo();
        }

        public void stopVideo() {
            adapter.pausePlayer();
        }

        public void releaseVideo() {
            adapter.stopVideo();
        }
    }

    /**
     * Shows the row's covers cyclically. The most recently attached cover holder is the one that
     * playVideo and the pause and stop methods act on, and one player is shared by all covers of
     * the row.
     */
    class PreviewCoverAdapter extends RecyclerView.Adapter {
        private List<AuctionItemBean.CoverImage> items;
        /**
         * Set only in attachCover and read without a null check by playVideo and ensurePlayer, so
         * a cover must be attached before playVideo is called.
         */
        private PreviewCoverHolder holder;
        private VideoPlayer2 player;
        private AuctionItemBean item;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCover(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCover((PreviewCoverHolder) holder, position);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            attachCover((PreviewCoverHolder) holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            releaseCover((PreviewCoverHolder) holder);
        }

        public PreviewCoverHolder createCover(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scene_item_auction_live_pre_cover, parent, false);
            return new PreviewCoverHolder(root);
        }

        public void bindCover(PreviewCoverHolder holder, int position) {
            // The position is mapped back into the real list. Example: with 3 covers, position 7
            // gives index 1. The list is never empty here, because getItemCount returns 0 for an
            // empty list.
            int index = position % items.size();
            AuctionItemBean.CoverImage cover = items.get(index);
            holder.item = cover;
            ImageLoader.with(holder.cover)
                    .loadThumbnail(cover.getUrl(), 600, 600, false)
                    .fitCenter()
                    .into(holder.cover);

            // The play icon is shown only for the video entry when the bean's cover video has a
            // non-empty URL.
            if (cover.getType() == 2 && item.getCoverVideo() != null && EmptyUtils.isNotEmpty(item.getCoverVideo().getUrl())) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
            // Clears the last frame and hides the video view, so a recycled holder never shows a
            // stale frame over the new cover.
            holder.videoView.clearLastFrame(true);
            holder.videoView.setVisibility(View.INVISIBLE);
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPreviewClick(index, item);
                }
            });

            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }

        /**
         * Detaching any cover stops the shared player, even when a different cover was the one
         * playing.
         */
        public void releaseCover(PreviewCoverHolder holder) {
            super.onViewDetachedFromWindow(holder);
            pausePlayer();
        }

        public void attachCover(PreviewCoverHolder holder) {
            super.onViewAttachedToWindow(holder);
            // The last attached cover becomes the target for later playback calls, and its play
            // icon is recomputed with the same rule as bindCover.
            this.holder = holder;
            if (holder.item.getType() == 2 && item.getCoverVideo() != null && EmptyUtils.isNotEmpty(item.getCoverVideo().getUrl())) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
        }

        /**
         * With more than one cover it returns three copies so the carousel can scroll either way
         * from the middle: 4 covers give 12 items. One cover gives 1, and a null list gives 0.
         */
        @Override
        public int getItemCount() {
            if (items != null) {
                if (items.size() > 1) {
                    return items.size() * 3;
                }
                return items.size();
            }
            return 0;
        }

        /**
         * 自动播放视频，没wifi时不播放
         */
        public boolean playVideo() {
            // 没有wifi不自动播放
            if (!NetworkUtils.isWifiConnected(AppContext.getApplication())) {
                // Returns false so the caller knows nothing started.
                return false;
            }
            if (holder.item.getType() == 2 && item.getCoverVideo() != null && EmptyUtils.isNotEmpty(item.getCoverVideo().getUrl())) {
                ensurePlayer();
                player.setVideoView(holder.videoView);
                holder.videoView.setVisibility(View.GONE);
                holder.videoView.setVisibility(View.VISIBLE);
                // Once the video is prepared, the cover image is reloaded at full size from the
                // entry's URL instead of the 600-by-600 thumbnail.
                player.setPreparedListener(holder.playListener);
                player.play(item.getCoverVideo().getUrl());
                return true;
            } else {
                // A non-video slide hides the video view, stops the player and drops it, so the
                // next playVideo creates a fresh one.
                holder.videoView.setVisibility(View.GONE);
                if (player != null) {
                    player.stop();
                }
                player = null;
                return false;
            }
        }

        /**
         * The player is muted and does not loop. Its callbacks read the holder field when they
         * fire, so they act on whichever cover is attached at that moment, not the one attached
         * when the player was created.
         */
        private void ensurePlayer() {
            if (player == null) {
                player = new VideoPlayer2(holder.itemView.getContext());
                player.setMuted(true);
                player.setLoop(false);
                player.setPlaybackListener(new VideoPlayer2.PlaybackListener() {
                    @Override
                    public void onPlayStarted() {
                        holder.playIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPlayEnded() {
                        // The listener's onVideoStart is called here, after playback ends; the
                        // play icon then comes back and the video view is hidden.
                        listener.onVideoStart(item);
                        holder.playIcon.setVisibility(View.VISIBLE);
                        holder.videoView.setVisibility(View.GONE);
                    }
                });
            }
        }

        /**
         * Pauses and keeps the player, whereas pausePlayer stops it and stopVideo also destroys
         * the video view. All three do nothing until a player exists.
         */
        public void pauseVideo() {
            if (player != null) {
                player.pause();
                if (this.holder.item.getType() == 2) {
                    this.holder.playIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        public void stopVideo() {
            if (player != null) {
                player.stop();
                this.holder.videoView.onDestroy();
                if (this.holder.item.getType() == 2) {
                    this.holder.playIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        public void pausePlayer() {
            if (player != null) {
                player.stop();
                if (this.holder.item.getType() == 2) {
                    this.holder.playIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        public void setItem(AuctionItemBean item) {
            this.item = item;
        }
    }

    class PreviewCoverHolder extends RecyclerView.ViewHolder {

        /**
         * The cover entry bound most recently; attachCover and the pause and stop methods check
         * its type to decide whether the play icon shows.
         */
        private AuctionItemBean.CoverImage item;

        private final ImageView cover;
        private final ImageView playIcon;
        private TXCloudVideoView videoView;

        /**
         * Fires when the player has prepared the video and loads this holder's entry URL into the
         * cover image.
         */
        private final PreparedListener playListener = new PreparedListener() {
            @Override
            public void onPrepared() {
                ImageLoader.with(PreviewCoverHolder.this.cover)
                        .load(PreviewCoverHolder.this.item.getUrl())
                        .fitCenter()
                        .into(PreviewCoverHolder.this.cover);
            }
        };

        public PreviewCoverHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            playIcon = itemView.findViewById(R.id.iv_play);
            videoView = itemView.findViewById(R.id.video_view);
        }
    }

    /**
     * Callbacks for row taps, the remind, watch and proxy-bid buttons, preview slide taps with the
     * slide index, and the end of video playback.
     */
    public interface ItemListener {
        void onWatchClick();
        void onPreviewClick(int index, AuctionItemBean item);
        void onRemindClick(AuctionItemBean item);
        void onItemClick(AuctionItemBean item);
        void onVideoStart(AuctionItemBean item);
        void onProxyBidClick(AuctionItemBean item);
    }
}

/*
 * Shows a LiveSession2 as a feed card whose cover can be covered by a muted, looping video
 * preview. bindLive fills the texts and state badges, hands any held player back to VideoViewPool,
 * hides the video view and stores the video URL. startPlayback later takes a pooled player,
 * attaches it to the video view and plays that URL. onHidden, releasePlayer and destroyPlayer
 * return the player to the pool. Once the player reports it is prepared, the cover is reloaded
 * with rounded corners. bindGoods only records a HomeItem whose fields take precedence in the
 * click event. Navigation uses only the live item and is skipped without one.
 */
package cc.zenbefen.dongjia.homepage.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.rtmp.ui.TXCloudVideoView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.datamodel.LiveSession2;
import cc.zenbefen.dongjia.homepage.image.ItemPreloadProvider;
import cc.zenbefen.dongjia.homepage.util.HomeTimeFormatter;
import cc.zenbefen.dongjia.homepage.util.VideoViewPool;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.transform.RoundedCornersTransform;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;
import cc.zenbefen.dongjia.video.PreparedListener;
import cc.zenbefen.dongjia.video.VideoPlayer2;

public class RecommendVideoHolder extends RecyclerView.ViewHolder {

    private Context context;
    private Fragment fragment;
    private VideoPlayer2 player;
    private String videoUrl;

    private TXCloudVideoView videoView;
    private ImageView cover;
    private BouncingView bouncingView;
    private TextView hotText;
    private ImageView headerAvatar;
    private TextView nameText;
    private TextView tipText;
    private TextView previewText;
    private TextView descriptionText;
    private LinearLayout hotLayout;
    private LinearLayout liveLayout;
    private TextView backText;
    private ImageView couponIcon;

    private LiveSession2 liveItem;
    private HomeItem goodsItem;

    private ImageView auctionIcon;

    private boolean playerReady = false;
    private int margin;

    public RecommendVideoHolder(View root, Fragment fragment) {
        super(root);
        context = root.getContext();
        this.margin = DensityUtils.dp(8.0F);
        this.fragment = fragment;
        context = root.getContext();
        cover = root.findViewById(R.id.iv_cover);
        cover.setBackgroundColor(Color.parseColor(""));
        videoView = root.findViewById(R.id.list_video_view);
        hotLayout = root.findViewById(R.id.ll_hot);
        liveLayout = root.findViewById(R.id.ll_living);
        auctionIcon = root.findViewById(R.id.iv_pai_mai);
        bouncingView = root.findViewById(R.id.radio_jump_view);

        previewText = root.findViewById(R.id.tv_preview);
        backText = root.findViewById(R.id.tv_back);
        hotText = root.findViewById(R.id.tv_hot);

        headerAvatar = root.findViewById(R.id.iv_header_avatar);
        nameText = root.findViewById(R.id.tv_name);
        tipText = root.findViewById(R.id.tv_tip);
        descriptionText = root.findViewById(R.id.tv_description);
        couponIcon = root.findViewById(R.id.iv_coupon);

        root.setOnClickListener(clickListener);
    }

    public void onShown() {
    }

    public void onHidden() {
        // Called when the card leaves view; any held player goes back to the pool.
        releasePlayer();
    }

    public void bindGoods(HomeItem item) {
        // Only stored here. The click handler uses it to choose the tracking event and its
        // properties.
        this.goodsItem = item;
    }

    public void bindLive(LiveSession2 liveItem) {
        this.liveItem = liveItem;
        // The preload provider may return no request, and then the cover is not reloaded.
        RequestBuilder<Drawable> builder = ItemPreloadProvider
                .loadStill(liveItem.getCover(), fragment);
        if (builder != null) {
            builder.into(cover);
        }
        descriptionText.setText(liveItem.getTitle());
        LiveSession2.Craftsman craftsmanInfo = liveItem.getCraftsman();
        // Without craftsman info, the avatar becomes INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (craftsmanInfo != null) {
            headerAvatar.setVisibility(View.VISIBLE);
            nameText.setText(craftsmanInfo.getName());
            ImageLoader.with(fragment)
                    .loadThumbnail(craftsmanInfo.getAvatar(), 16)
                    .roundCorners(margin)
                    .fitCenter()
                    .into(headerAvatar);

        } else {
            nameText.setText("");
            headerAvatar.setVisibility(View.INVISIBLE);
        }

        couponIcon.setVisibility(liveItem.isShareCoupon() ? View.VISIBLE : View.GONE);

        // Every badge is hidden and the bouncing animation stopped before the state checks,
        // because the holder is reused. Each branch then turns on only its own views. A session
        // that is neither normal nor special, or in none of the three states, ends with all badges
        // hidden.
        liveLayout.setVisibility(View.GONE);
        auctionIcon.setVisibility(View.GONE);
        previewText.setVisibility(View.GONE);
        backText.setVisibility(View.GONE);
        hotText.setVisibility(View.GONE);
        bouncingView.setAnimating(false);
        bouncingView.setVisibility(View.GONE);

        // For normal sessions, a preparing session shows the formatted pre-start time. A live one
        // shows the bouncing indicator and the hot count. An ended one shows the back text and a
        // view count.
        if (liveItem.isNormalType()) {
            if (liveItem.isPreparing()) {
                previewText.setText("");
                previewText.setVisibility(View.VISIBLE);
                hotText.setText(HomeTimeFormatter
                        .formatPlayTime(liveItem.getPreStartTime(), context, ""));
                hotText.setVisibility(View.VISIBLE);

            } else if (liveItem.isLive()) {
                liveLayout.setVisibility(View.VISIBLE);
                bouncingView.setVisibility(View.VISIBLE);
                bouncingView.setAnimating(true);
                hotText.setVisibility(View.VISIBLE);
                hotText.setText(HomeTimeFormatter
                        .formatHotCount(liveItem.getHot(), context));

                tipText.setText("");

            } else if (liveItem.isEnded()) {
                backText.setText("");
                backText.setVisibility(View.VISIBLE);
                hotText.setVisibility(View.VISIBLE);
                hotText.setText(HomeTimeFormatter
                        .formatViewCount(liveItem.getHot(), context));
            }

        } else if (liveItem.isSpecialType()) {
            if (liveItem.isPreparing()) {
                previewText.setText("");
                previewText.setVisibility(View.VISIBLE);
                hotText.setText(HomeTimeFormatter
                        .formatPlayTime(liveItem.getPreStartTime(), context, ""));
                hotText.setVisibility(View.VISIBLE);

            } else if (liveItem.isLive()) {
                liveLayout.setVisibility(View.VISIBLE);
                auctionIcon.setVisibility(View.VISIBLE);
                hotText.setVisibility(View.VISIBLE);
                hotText.setText(HomeTimeFormatter
                        .formatHotCount(liveItem.getHot(), context));

                tipText.setText("");

            } else if (liveItem.isEnded()) {
                backText.setText("");
                backText.setVisibility(View.VISIBLE);
                hotText.setVisibility(View.VISIBLE);
                hotText.setText(HomeTimeFormatter
                        .formatAuctionCount(liveItem.getHot(), context));
            }
        }

        // A player left from the previous bind is detached from the prepared callback before going
        // back to the pool, so the pooled player no longer calls back into this holder.
        if (player != null) {
            player.setPreparedListener(null);
            VideoViewPool.recycle(player);
            player = null;
        }

        // The video view is cleared and hidden until startPlayback shows it again. The URL is only
        // stored here.
        videoView.clearLastFrame(true);
        videoView.setVisibility(View.INVISIBLE);
        videoUrl = liveItem.getVideoUrl();
    }

    /**
     * Unlike releasePlayer, this also calls onDestroy on the video view before pooling the player.
     * Nothing happens when no player is held.
     */
    public void destroyPlayer() {
        if (player != null) {
            videoView.onDestroy();
            VideoViewPool.recycle(player);
            player = null;
        }
    }

    /**
     * Returns false without touching the player when Wi-Fi is not connected or the URL is null or
     * empty. The return value tells the caller whether playback was started.
     */
    public boolean startPlayback() {
        if (!NetworkUtils.isWifiConnected(AppContext.getApplication())) {
            return false;
        }

        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }

        // A player is taken from the pool and set to loop, muted and autoplaying with its cache
        // settings. Later calls reuse the held player until bindLive or a release drops it.
        if (player == null) {
            player = VideoViewPool.obtain();
            player.setLoop(true);
            player.setMuted(true);
            player.setAutoPlay(true);
            player.setCacheConfig("homeMovies", 50);
        }

        // The video view is shown as playback starts. The cover is only restyled once onPrepared
        // fires.
        player.setVideoView(videoView);
        videoView.setVisibility(View.VISIBLE);
        player.setPreparedListener(playerListener);
        player.play(videoUrl);

        return true;
    }

    public void releasePlayer() {
        if (player != null) {
            VideoViewPool.recycle(player);
            player = null;
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // goodsItem wins over liveItem for tracking. pos is the 1-based adapter position.
            if (goodsItem != null) {
                EventTracker.create()
                        .setPageName("click_recommend_item")
                        .addProperty("liveid",goodsItem.getObjectId())
                        .addProperty("pos", getAdapterPosition() + 1)
                        .addProperty("pvid", goodsItem.getPvid())
                        .addProperty("recommendType", goodsItem.getItemType())
                        .send();
            } else if (liveItem != null) {
                EventTracker.create()
                        .setPageName("click_recommend_live")
                        .addProperty("recommendType", liveItem.getType())
                        .send();
            }

            // Navigation needs the live item. With only goods bound, the tap is tracked but
            // nothing opens.
            if (liveItem == null) {
                return;
            }

            Router router = Router
                    .create()
                    .route(liveItem.getDjType(), liveItem.getDjAddr());

            // Only these two jump types receive the canScroll extra; all others route without it.
            if (liveItem.getDjType() == 31 || liveItem.getDjType() == 19) {
                router.putExtra("canScroll", true);
            }

            router.start(fragment.getActivity());
        }
    };

    private final PreparedListener playerListener = new PreparedListener() {
        @Override
        public void onPrepared() {
            // playerReady is set and the cover is reloaded with 6-by-6 rounded corners only while
            // a live item is bound.
            if (liveItem != null) {
                playerReady = true;
                RequestBuilder<Drawable> request = ItemPreloadProvider
                        .loadStill(liveItem.getCover(), fragment);
                if (request != null) {
                    request.apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(context,
                            6, 6)))
                            .into(cover);
                }
            }
        }
    };
}

/*
 * Runs one live-listing row in a RecyclerView. bind fills in the host info, the state badge, the
 * reminder button and up to four goods tiles. startPlayback can then start a muted preview in
 * videoView, but only on Wi-Fi: either the live pull stream, which finishRunnable stops after 10
 * s, or a cover video. The player is borrowed from PlayerPool and returned by startPlayback,
 * release, destroy and finishRunnable. Its play state is observed with the fragment as lifecycle
 * owner, so setFragment must be called before playback. When a preview ends, the cover is restored
 * and OnAutoPlayNextListener gets the next adapter position.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.LiveItem;
import cc.zenbefen.dongjia.homepage.image.ItemPreloadProvider;
import cc.zenbefen.dongjia.homepage.util.DateFormatHelper;
import cc.zenbefen.dongjia.homepage.util.PlayerPool;
import cc.zenbefen.dongjia.homepage.view.adapter.HomePageLiveAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.transform.RoundedCornersTransform;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.uitoy.widget.LivingStateView;
import cc.zenbefen.dongjia.video.VideoPlayState;
import cc.zenbefen.dongjia.video.VideoPlayer;
import cc.zenbefen.dongjia.video.VideoRenderMode;
import cc.zenbefen.dongjia.video.VideoSource;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

public class LiveViewHolder extends RecyclerView.ViewHolder {
    /**
     * width is the screen width and height is 0.55 of it, e.g. 1080 gives 594. Every cover
     * thumbnail is requested at this size.
     */
    int width;
    int height;

    private ImageView thumbView;
    private ImageView goldMedalView;
    private TXCloudVideoView videoView;

    private ImageView avatarView;
    private TextView userTitleView;
    private TextView usernameView;
    private TextView liveTitleView;
    private TextView remindView;

    private LivingStateView livingStateView;

    /**
     * These are the four goods slot layouts. Slot i uses key i in goodsHolders and resource i of
     * the live item.
     */
    private int[] goodsIds = new int[]{
            R.id.layout_goods0,
            R.id.layout_goods1,
            R.id.layout_goods2,
            R.id.layout_goods3
    };

    private SparseArray<GoodsItemHolder> goodsHolders = new SparseArray<>();

    /**
     * player is non-null only while a preview owns a pooled player. playVideo returns early when
     * it is set, so callers recycle it first.
     */
    private VideoPlayer player;
    private LiveItem live;
    private HomePageLiveAdapter.LiveItemListener listener;
    private OnAutoPlayNextListener nextListener;
    /**
     * fragment is the lifecycle owner for the play-state observer and for the blurred still. It
     * must be set before playVideo runs.
     */
    private Fragment fragment;

    private Handler handler = new Handler();

    public LiveViewHolder(View itemView) {
        super(itemView);
        width = ScreenUtil.getScreenWidth();
        height = (int) (width * 0.55f);

        thumbView = itemView.findViewById(R.id.iv_thumb);
        goldMedalView = itemView.findViewById(R.id.iv_gold_medal);
        videoView = itemView.findViewById(R.id.list_video_view);

        avatarView = itemView.findViewById(R.id.iv_avatar);
        userTitleView = itemView.findViewById(R.id.tv_user_title);
        usernameView = itemView.findViewById(R.id.tv_username);
        liveTitleView = itemView.findViewById(R.id.tv_live_title);
        remindView = itemView.findViewById(R.id.tv_remind);

        livingStateView = itemView.findViewById(R.id.live_state_view);

        // One GoodsItemHolder is created per slot, once, and reused by every later bind.
        goodsHolders.clear();
        for (int i = 0; i < goodsIds.length; i++) {
            goodsHolders.put(i, new GoodsItemHolder(itemView.findViewById(goodsIds[i])));
        }

        // The click handlers read live when the click happens, so they always act on the item from
        // the latest bind. A click before bind or setListener has nothing to work on.
        itemView.setOnClickListener(this::onItemClick);
        avatarView.setOnClickListener(this::onAvatarClick);
        usernameView.setOnClickListener(this::onUsernameClick);
        userTitleView.setOnClickListener(this::onUserTitleClick);
        remindView.setOnClickListener(this::onRemindClick);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnAutoPlayNextListener(OnAutoPlayNextListener listener) {
        this.nextListener = listener;
    }

    public void setListener(HomePageLiveAdapter.LiveItemListener listener) {
        this.listener = listener;
    }

    private void onItemClick(View v) {
        listener.onItemClick(getAdapterPosition(), live);
    }

    /**
     * The avatar, username and user-title clicks all send the craftsman user id to onCountdown.
     */
    private void onAvatarClick(View v) {
        listener.onCountdown(live.getCraftsmanUserId());
    }

    private void onUsernameClick(View v) {
        listener.onCountdown(live.getCraftsmanUserId());
    }

    private void onUserTitleClick(View v) {
        listener.onCountdown(live.getCraftsmanUserId());
    }

    /**
     * The remind button sends the current position and item to onItemLongClick.
     */
    private void onRemindClick(View v) {
        listener.onItemLongClick(getAdapterPosition(), live);
    }

    /**
     * index is the tapped slot. It is also the index of the resource id sent to the listener,
     * which holds because bind only attaches a click handler for slots below the resource count.
     */
    private void onGoodsClick(int index, View v) {
        listener.onItemAction(getAdapterPosition(), index, live, live.getResources().get(index).getId());
    }

    /**
     * This takes a pooled player, initialises it with the application context and the short-video
     * flag, and attaches it to videoView. Observers owned by the fragment are removed before
     * observing, so a pooled player reused by this row does not collect stacked observers. PREPARE
     * shows a blurred still, PLAYING, LOADING and RETRY show the video, and any other state
     * restores the cover and advances to the next row.
     */
    private void playVideo(boolean isShortVideo) {
        if (player != null) {
            return;
        }
        player = PlayerPool.obtain();
        player.init(AppContext.getApplication(), isShortVideo);
        player.setVideoView(videoView);
        player.setRenderMode(VideoRenderMode.FIT_SCREEN);

        player.getPlayState().removeObservers(fragment);
        player.getPlayState().observe(fragment, new Observer<VideoPlayState>() {
            @Override
            public void onChanged(VideoPlayState videoPlayState) {
                applyState(videoPlayState);
            }

            public void applyState(VideoPlayState state) {
                switch (state) {
                    case PREPARE:
                        showBlurCover();
                        break;
                    case PLAYING:
                    case LOADING:
                    case RETRY:
                        showVideo();
                        break;
                    default:
                        showCover();
                        break;
                }
            }
        });
    }

    /**
     * After releasing, this marks the item selected. The next startPlayback that picks the cover
     * video then seeks to 0 once and clears the flag.
     */
    public void refresh() {
        release();
        if (live != null) {
            live.setSelected(true);
        }
    }

    /**
     * loadStill may return null; the thumbnail is then left as it is. Otherwise the still is drawn
     * with 6 x 6 rounded corners.
     */
    private void showBlurCover() {
        RequestBuilder<Drawable> builder = ItemPreloadProvider.loadStill(live.getCover(), fragment);

        if (builder != null) {
            builder.apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(itemView.getContext(), 6, 6))).into(thumbView);
        }
    }

    private void showVideo() {
        videoView.setVisibility(View.VISIBLE);
    }

    /**
     * This tells the listener the next position, e.g. row 3 leads to onNext(4).
     */
    private void showCover() {
        videoView.setVisibility(View.INVISIBLE);
        ImageLoader.with(itemView).error(R.drawable.homepage_ic_placeholder_default).loadThumbnail(live.getCover(), width, height, false).into(thumbView);
        if (nextListener != null) {
            nextListener.onNext(getAdapterPosition() + 1);
        }
    }

    public void bind(LiveItem item) {
        this.live = item;

        ImageLoader.with(itemView).
                loadThumbnail(live.getCraftsmanAvatar(), 30, 30, true)
                .error(R.drawable.homepage_ic_placeholder_circle_default)
                .blur(Integer.MAX_VALUE, 1.5f).into(avatarView);
        ImageLoader.with(itemView).error(R.drawable.homepage_ic_placeholder_default).loadThumbnail(live.getCover(), width, height, false).into(thumbView);

        usernameView.setText(live.getCraftsmanName());
        // The text is "title·city". The title is cut to 15 characters and the city to 9, and an
        // empty part becomes "", which still leaves the separator.
        userTitleView.setText(String.format("%s·%s", EmptyUtils.isEmpty3(live.getCraftsmanTitle()) ? "" : ellipsize(live.getCraftsmanTitle(), 15), EmptyUtils.isEmpty3(live.getCraftsmanCity()) ? "" : ellipsize(live.getCraftsmanCity(), 9)));
        liveTitleView.setText(live.getTitle());

        if (EmptyUtils.isNotEmpty(live.getGoldMedalImage())) {
            goldMedalView.setVisibility(View.VISIBLE);
            ImageLoader.with(goldMedalView).load(live.getGoldMedalImage()).fitCenter().into(goldMedalView);
        } else {
            goldMedalView.setVisibility(View.GONE);
        }

        // State 1 (preview) shows the relative pre-start time and the reminder button. State 2
        // (live) shows the heat count: type 2 gets a left icon with no bounce, every other type
        // bounces with no icon. State 3 (replay) shows the duration, or "00:00" when it is empty.
        // Any other state changes neither the badge nor the reminder visibility, so they keep
        // whatever the previous bind set.
        if (live.getState() == 1) {
            livingStateView.setLeftVisible(true);
            livingStateView.setLeft("预展");
            livingStateView.setLeftBackground(R.drawable.ui_toy_state_left_not_start_bg);
            livingStateView.setLeftIconVisible(false);
            livingStateView.setBouncing(false);

            livingStateView.setRightVisible(true);
            livingStateView.setRight(DateFormatHelper.formatRelativeTime(live.getPreStartTime()));

            remindView.setVisibility(View.VISIBLE);
        } else if (live.getState() == 2) {
            if (live.getType() == 2) {
                livingStateView.setLeftVisible(true);
                livingStateView.setLeft("直播中");
                livingStateView.setLeftBackground(R.drawable.ui_toy_state_left_started_bg);
                livingStateView.setLeftIconVisible(true);
                livingStateView.setBouncing(false);
            } else {
                livingStateView.setLeftVisible(true);
                livingStateView.setLeftBackground(R.drawable.ui_toy_state_left_started_bg);
                livingStateView.setLeft("直播中");
                livingStateView.setLeftIconVisible(false);
                livingStateView.setBouncing(true);
            }

            livingStateView.setRightVisible(true);
            livingStateView.setRight(String.format(Locale.CHINA, "%d热度", live.getHot()));

            remindView.setVisibility(View.GONE);
        } else if (live.getState() == 3) {
            livingStateView.setLeftVisible(true);
            livingStateView.setLeft("回放");
            livingStateView.setLeftBackground(R.drawable.ui_toy_state_left_end_bg);
            livingStateView.setLeftIconVisible(false);
            livingStateView.setBouncing(false);

            livingStateView.setRightVisible(true);
            String duration = live.getDuration();
            livingStateView.setRight(TextUtils.isEmpty(duration) ? "00:00" : duration);

            remindView.setVisibility(View.GONE);
        }

        // Book state 0 gets the unreminded style with red text. Any other value gets the reminded
        // style with white text.
        if (live.getBookState() == 0) {
            remindView.setText("提醒我");
            remindView.setTextColor(0xFFF24646);
            remindView.setBackgroundResource(R.drawable.homepage_bg_live_item_remind);
        } else {
            remindView.setText("已提醒");
            remindView.setTextColor(Color.WHITE);
            remindView.setBackgroundResource(R.drawable.homepage_bg_live_item_reminded);
        }

        // With no resources, or fewer than 3, all four slots are GONE. Otherwise slots past the
        // count are INVISIBLE so the spacing stays, e.g. 3 resources leave slot 3 invisible.
        if (EmptyUtils.isEmpty3(live.getResources()) || live.getResources().size() < 3) {
            for (int i : goodsIds) {
                itemView.findViewById(i).setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < goodsIds.length; i++) {
                itemView.findViewById(goodsIds[i]).setVisibility(i < live.getResources().size() ? View.VISIBLE : View.INVISIBLE);
            }

            // At most four tiles are bound, however many resources there are. index is copied into
            // a final variable so the lambda can capture the slot number.
            for (int i = 0; i < live.getResources().size() && i < goodsIds.length; i++) {
                GoodsItemHolder holder = goodsHolders.get(i);
                holder.bind(live.getResources().get(i));

                final int index = i;

                holder.itemView.setOnClickListener(v -> onGoodsClick(index, v));
            }
        }

        // This cancels a pending preview stop left from an earlier bind, so it cannot fire against
        // the new item.
        handler.removeCallbacks(finishRunnable);
    }

    /**
     * s must be non-null. For example, "abcdefghijk" with len 9 becomes "abcdefghi...".
     */
    private String ellipsize(String s, int len) {
        if (s.length() > len) {
            return s.substring(0, len) + "...";
        } else {
            return s;
        }
    }

    /**
     * This first tears down any earlier player, pending stop and last video frame. It returns
     * false when there is no Wi-Fi or no playable URL, and true when a preview has started.
     */
    public boolean startPlayback() {
        videoView.destroyDrawingCache();
        videoView.clearLastFrame(true);
        videoView.setVisibility(View.INVISIBLE);

        PlayerPool.recycle(player);
        player = null;
        handler.removeCallbacks(finishRunnable);

        if (!NetworkUtils.isWifiConnected(AppContext.getApplication())) {
            return false;
        }

        String coverUrl = live.getVideoCoverUrl();
        LiveItem.LiveVideoSource source = live.getPullUrls();
        // The pull stream wins when either its RTMP or its ACC URL is present. All four stream
        // URLs are passed to the VideoSource.
        if (EmptyUtils.isNotEmpty(source)
                && (EmptyUtils.isNotEmpty(source.getRtmpUrl())
                || EmptyUtils.isNotEmpty(source.getAccUrl()))) {
            // 使用拉流地址预览直播，10 秒后停止
            playVideo(false);
            player.setSource(new VideoSource(source.getRtmpUrl(), source.getFlvUrl(), source.getHlsUrl(), source.getAccUrl()));
            player.setMute(true);
            player.start();

            handler.postDelayed(finishRunnable, 10 * 1000);

            return true;
        } else if (EmptyUtils.isNotEmpty(coverUrl)) {
            // 使用封面视频
            playVideo(true);
            // The cover video has no stop timer. It advances only when the observer sees a state
            // outside PREPARE, PLAYING, LOADING and RETRY, which leads to showCover.
            player.setUrl(coverUrl);
            if (live.isSelected()) {
                live.setSelected(false);
                player.seekTo(0);
            }
            player.start();
            player.setMute(true);

            return true;
        }
        return false;
    }

    // 预览结束：回收播放器，恢复封面并通知播放下一个
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // This does the same restore-and-advance as showCover, after giving the player back to
            // the pool.
            PlayerPool.recycle(player);
            player = null;
            videoView.setVisibility(View.INVISIBLE);
            ImageLoader.with(itemView).error(R.drawable.homepage_ic_placeholder_default).loadThumbnail(live.getCover(), width, height, false).into(thumbView);

            if (nextListener != null) {
                nextListener.onNext(getAdapterPosition() + 1);
            }
        }
    };

    /**
     * This cancels the stop timer, returns the player to the pool, clears the video frame and
     * reloads the cover. It reads live, so bind must have run first.
     */
    public void release() {
        handler.removeCallbacks(finishRunnable);

        PlayerPool.recycle(player);
        player = null;

        videoView.setVisibility(View.INVISIBLE);

        videoView.destroyDrawingCache();
        videoView.clearLastFrame(true);
        ImageLoader.with(itemView).error(R.drawable.homepage_ic_placeholder_default).loadThumbnail(live.getCover(), width, height, false).into(thumbView);
    }

    /**
     * Unlike release, this also removes the fragment's play-state observers before the player goes
     * back to the pool, and it calls videoView.onDestroy. The thumbnail is left as it is.
     */
    public void destroy() {
        handler.removeCallbacks(finishRunnable);
        if (player != null) {
            player.getPlayState().removeObservers(fragment);
        }
        PlayerPool.recycle(player);
        player = null;

        videoView.destroyDrawingCache();
        videoView.clearLastFrame(true);
        videoView.onDestroy();
        handler.removeCallbacks(finishRunnable);
    }

    /**
     * onNext receives the adapter position after this row, getAdapterPosition() + 1. The receiver
     * must check whether that row exists.
     */
    public interface OnAutoPlayNextListener {
        void onNext(int index);
    }
}

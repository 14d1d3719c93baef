/*
 * Plays one video in a banner slot, with a cover image, play button, loading spinner, mute and
 * full-screen buttons, and a seek bar with time labels. startPlayer builds a fresh VideoPlayer2
 * each time the view is attached or its window regains focus; playback then starts by itself only
 * on Wi-Fi and only while live small-window mode is off, and losing focus or detaching stops it.
 * Player callbacks switch the overlay: onPlayStarted hides the cover and button and enables
 * tap-to-show controls, and onPlayStopped restores them. setMediaInfo must be called before
 * attachment, because startPlayer and autoplay read mediaInfo.
 */
package cc.zenbefen.dongjia.goods.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.model.MediaInfoModel;
import cc.zenbefen.dongjia.goods.tracking.GoodsTracker;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LiveService;
import cc.zenbefen.dongjia.video.ProgressListener;
import cc.zenbefen.dongjia.video.VideoPlayer2;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 封装的视频播放控件
 */
public class GoodsBannerVideoPlayView extends FrameLayout
        implements ProgressListener {

    /**
     * Surface the player renders into; release destroys it.
     */
    private TXCloudVideoView videoView;

    private ImageView playButton;
    private ImageView expandButton;
    private ImageView muteButton;
    private ImageView coverImage;
    private ProgressBar loadingBar;

    private View controlLayout;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;

    /**
     * 为 true 时（尚未开始播放）单击不显示播放控制条
     */
    private boolean controlsEnabled = true;
    /**
     * True while the user drags the seek bar, so onProgress does not move the thumb under the
     * finger.
     */
    private boolean isSeeking = false;

    /**
     * Current video's URL, cover, mute and playing flags and progress, read and written by the
     * handlers below.
     */
    private MediaInfoModel mediaInfo;
    /**
     * Replaced on each startPlayer call and cleared by release.
     */
    private VideoPlayer2 playManager;
    private GestureDetector gestureDetector;

    public GoodsBannerVideoPlayView(Context context) {
        this(context, null);
    }

    public GoodsBannerVideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsBannerVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    private PlayListener listener;

    /**
     * Player状态事件监听
     */
    public interface PlayListener {
        // 点击了
        void onTapped();

        // 视频播放状态改变
        void onPlayStateChanged(boolean isPlaying);

        // 全屏
        void onExpand();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.goods_layout_banner_video, this, true);
        videoView = view.findViewById(R.id.video_view);
        playButton = view.findViewById(R.id.iv_play);
        seekBar = view.findViewById(R.id.seek_bar);
        currentTimeView = view.findViewById(R.id.tv_current_time);
        totalTimeView = view.findViewById(R.id.tv_total_time);
        controlLayout = view.findViewById(R.id.ll_control);
        muteButton = view.findViewById(R.id.iv_mute);
        coverImage = view.findViewById(R.id.iv_cover);
        expandButton = view.findViewById(R.id.iv_expand);
        loadingBar = view.findViewById(R.id.progress_bar);
        // Controls start hidden, with only the play button showing.
        controlLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);

        playButton.setOnClickListener(this::onPlayClick);
        expandButton.setOnClickListener(this::onExpandClick);
        muteButton.setOnClickListener(this::onMuteClick);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mirrors every bar change into mediaInfo, whether it comes from the user or from
                // onProgress.
                mediaInfo.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                // Progress is in milliseconds and seekTo takes seconds, so 65000 becomes 65.0.
                playManager.seekTo(seekBar.getProgress() / 1000f);
            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Before playback has started, taps are consumed but do nothing.
                if (controlsEnabled) {
                    return true;
                }

                if (listener != null) {
                    listener.onTapped();// 回调外层
                }

                // 切换图标
                if (controlLayout.getVisibility() == View.VISIBLE) {
                    controlLayout.setVisibility(GONE);
                    playButton.setVisibility(GONE);
                    playButton.removeCallbacks(hideControlsRunnable);
                } else {
                    controlLayout.setVisibility(VISIBLE);
                    playButton.setVisibility(VISIBLE);
                    // Any pending auto-hide is removed before posting a new one, so the 3-second
                    // timer restarts from this tap instead of firing early from an older one.
                    playButton.removeCallbacks(hideControlsRunnable);
                    playButton.postDelayed(hideControlsRunnable, 3000);
                }
                return true;
            }
        });
        setOnTouchListener(this::handleTouch);
    }

    /**
     * Toggles on the player's own state; does nothing when no player exists, for example after
     * release.
     */
    private void onPlayClick(View view) {
        if (playManager != null) {
            if (playManager.isPlaying()) {
                // 暂停
                GoodsTracker.trackStopVideo();
                playManager.pause();

                if (listener != null) {
                    listener.onPlayStateChanged(false);
                }
            } else {
                // 播放
                GoodsTracker.trackPlayVideo();
                // 关闭直播窗口
                ServiceFactory.create(LiveService.class).dismissLive();

                // 设置播放地址，开始播放
                playManager.play(mediaInfo.getMediaUrl());

                if (listener != null) {
                    listener.onPlayStateChanged(true);
                }
            }
        }
    }

    private void onExpandClick(View view) {
        if (listener != null) {
            listener.onExpand();// 回调切换全屏
        }
    }

    /**
     * 切换静音
     *
     * @param view
     */
    private void onMuteClick(View view) {
        // Flips the flag first, then sets both the icon and the player from the new value so all
        // three agree.
        mediaInfo.setMute(!mediaInfo.isMute());
        if (mediaInfo.isMute()) {
            muteButton.setImageResource(R.drawable.goods_ic_video_close_mute);
        } else {
            muteButton.setImageResource(R.drawable.goods_ic_video_mute);
        }
        playManager.setMuted(mediaInfo.isMute());
    }

    private boolean handleTouch(View v, MotionEvent event) {
        // Returning true for ACTION_DOWN tells Android this listener wants the rest of the
        // gesture; without it the detector would never see the later events it needs to confirm a
        // single tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(event);
            return true;
        }

        return gestureDetector.onTouchEvent(event);
    }

    public void setMediaInfo(MediaInfoModel mediaInfo) {
        this.mediaInfo = mediaInfo;

        // Loads the cover as a 720 x 720 thumbnail, with a default drawable on error; mediaInfo
        // must not be null here.
        ImageLoader.with((View) coverImage).loadThumbnail(mediaInfo.getCoverUrl(), 720, 720).error(R.drawable.goods_ic_default).fitCenter().into(coverImage);
    }

    /**
     * Stops any previous player before replacing it, so the old one is not left playing into the
     * same view.
     */
    private void startPlayer() {
        if (playManager != null) {
            playManager.stop();
        }
        playManager = new VideoPlayer2(getContext());
        playManager.setFillMode();
        playManager.setVideoView(videoView);
        playManager.setProgressListener(this);

        // Icons are restored from mediaInfo so a recreated player shows the last known play and
        // mute state.
        if (mediaInfo.isPlaying()) {
            playButton.setImageResource(R.drawable.goods_ic_video_pause);
        } else {
            playButton.setImageResource(R.drawable.goods_ic_video_play);
        }
        // 静音
        if (mediaInfo.isMute()) {
            muteButton.setImageResource(R.drawable.goods_ic_video_close_mute);
        } else {
            muteButton.setImageResource(R.drawable.goods_ic_video_mute);
        }
        playManager.setMuted(mediaInfo.isMute());

        // 准备就绪
        playManager.setPreparedListener(this::onPlayStarted);
        // 缓冲状态
        playManager.setLoadingListener(this::showLoading);
        // Completion resets the view to its cover; playback-state changes only swap the button
        // icon.
        playManager.setCompletionListener(this::onPlayStopped);
        playManager.setPlaybackStateListener(this::updatePlayIcon);
    }

    private void onPlayStarted() {
        // Playback has begun, so taps may now show the control bar.
        controlsEnabled = false;
        coverImage.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * The play button stays hidden in both cases; only the spinner toggles.
     */
    private void showLoading(boolean loading) {
        if (loading) {
            loadingBar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void onPlayStopped() {
        // Returns to the pre-play state: taps are ignored again and the cover and play button are
        // shown.
        controlsEnabled = true;
        coverImage.setVisibility(View.VISIBLE);
        // 显示播放按钮
        playButton.setVisibility(View.VISIBLE);
        mediaInfo.setPlaying(false);
    }

    private void updatePlayIcon(boolean isPlaying) {
        if (isPlaying) {
            playButton.setImageResource(R.drawable.goods_ic_video_pause);
        } else {
            playButton.setImageResource(R.drawable.goods_ic_video_play);
        }
    }

    /**
     * 销毁视频视图并释放播放器引用
     */
    public void release() {
        // After release playManager is null, so play taps do nothing until startPlayer runs again
        // on attach or focus.
        if (playManager != null) {
            playManager.stop();
        }
        videoView.onDestroy();
        playManager = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only stops playback; the player object stays until the next startPlayer replaces it.
        super.onDetachedFromWindow();
        // 停止播放
        if (playManager != null) {
            playManager.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus stops playback; regaining it builds a new player rather than reusing the
        // stopped one.
        if (!hasWindowFocus) {
            if (playManager != null) {
                playManager.stop();
            }
        } else { // 窗口重新获取焦点时，重新创建播放器
            startPlayer();
            if (NetworkUtils.isWifiConnected(getContext()) && !ServiceFactory.create(LiveService.class).isLiveSmallMode()) {
                // 直播小窗模式下不自动播放
                playManager.play(mediaInfo.getMediaUrl());
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Same autoplay rule as on focus regain: only on Wi-Fi and only while live small-window
        // mode is off.
        startPlayer();
        if (NetworkUtils.isWifiConnected(getContext()) && !ServiceFactory.create(LiveService.class).isLiveSmallMode()) {
            // 直播小窗模式下不自动播放
            playManager.play(mediaInfo.getMediaUrl());
        }
    }

    /**
     * Converts milliseconds to mm:ss with integer division: 125000 gives 2 minutes 5 seconds,
     * "02:05". Minutes never roll into hours, so 3725000 gives "62:05".
     */
    public String formatTime(int time) {
        int s = time / 1000;
        int m = s / 60;
        s = s % 60;
        return String.format("%02d:%02d", m, s);
    }

    public VideoPlayer2 getPlayManager() {
        return playManager;
    }

    // 隐藏控制条
    private Runnable hideControlsRunnable = () -> {
        // 隐藏控制按钮
        playButton.setVisibility(GONE);
        controlLayout.setVisibility(GONE);
    };

    @Override
    public void onProgress(int duration, int progress, int playable) {
        // Skips updates during a drag so the thumb stays where the user holds it.
        if (isSeeking) {
            return;
        }
        // Values are treated as milliseconds, matching formatTime and the seek conversion above.
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(playable);// 可播放进度（有缓存视频的进度）
        seekBar.setMax(duration);
        currentTimeView.setText(formatTime(progress));
        totalTimeView.setText(formatTime(duration));
    }
}

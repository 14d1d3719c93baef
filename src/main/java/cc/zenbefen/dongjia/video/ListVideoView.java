/*
 * A list-item video widget that inflates a cover image, play, mute and expand buttons, a seek bar
 * and time labels, and drives a VideoPlayer2 rendering into the embedded TXCloudVideoView. The
 * player's callbacks for prepared, loading, completion, play state and progress decide which
 * overlays are visible and what the seek bar and labels show. Taps go through a GestureDetector
 * that toggles the controls and hides them again after three seconds. Playback pauses when the
 * window loses focus or the view detaches, and a flag for each case makes it resume only what it
 * paused. setMediaInfo must run before the play button is used, because play reads the bean's
 * media URL.
 */
package cc.zenbefen.dongjia.video;

import android.content.Context;
import android.net.ConnectivityManager;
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

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.video.datamodel.VideoBean;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频列表播放器
 */

public class ListVideoView extends FrameLayout implements ProgressListener {

    /**
     * Host callbacks for user actions; each call is guarded by a null check, so the listener is
     * optional.
     */
    public interface VideoListener {
        void onPlayToggled(ListVideoView videoView, boolean playing);
        void onExpandRequested(ListVideoView videoView);
        void onTap(ListVideoView videoView);
    }

    public interface PlayStateListener{
        void onStateChanged(boolean isPlaying);
    }

    /**
     * Optional; when null, state changes only swap the play button icon.
     */
    private PlayStateListener playStateListener;

    public void setOnVideoPlayStateListener(PlayStateListener playStateListener ){
        this.playStateListener = playStateListener;
    }

    public ListVideoView(Context context) {
        this(context, null);
    }

    public ListVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so views and the player are created once, at
     * construction.
     */
    public ListVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private TXCloudVideoView videoView;
    private ImageView playButton;
    private ImageView muteButton;
    private ImageView coverView;
    private ImageView expandButton;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private ProgressBar progressBar;
    private View controlLayout;
    private GestureDetector gestureDetector;

    /**
     * Set by setMediaInfo; its media URL is what play clicks, focus regain and reattach pass to
     * the player.
     */
    private VideoBean videoBean;
    /**
     * Created in setupPlayer and set to null by release, after which window focus changes are
     * ignored.
     */
    private VideoPlayer2 player;

    private VideoListener listener;

    /**
     * True while the cover image is up, initially and after completion; single taps are swallowed
     * then, so controls never open over the cover. Cleared in onVideoPrepared.
     */
    private boolean coverShowing = true;

    /**
     * True while the user drags the seek bar, so onProgress does not move the thumb under their
     * finger.
     */
    private boolean userSeeking = false;

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    /**
     * Always posted on playButton, so removeCallbacks on that same view cancels a pending hide.
     */
    private Runnable hideControlsTask = ()-> hideControls();

    private void hideControls() {
        playButton.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);
    }

    /**
     * The layout is inflated with attachToRoot true, so the returned view is this FrameLayout and
     * lookups search its new children. setupPlayer runs last because it sets images on views found
     * here.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_widgets_list_video_view, this, true);
        videoView = view.findViewById(R.id.video_view);
        playButton = view.findViewById(R.id.iv_play);
        seekBar =  view.findViewById(R.id.seek_bar);
        currentTimeView = view.findViewById(R.id.tv_current_time);
        totalTimeView = view.findViewById(R.id.tv_total_time);
        controlLayout = view.findViewById(R.id.ll_control);
        muteButton = view.findViewById(R.id.iv_mute);
        coverView = view.findViewById(R.id.iv_cover);
        expandButton = view.findViewById(R.id.iv_expand);
        progressBar = view.findViewById(R.id.progress_bar);

        // Starting look: only the play button over the cover, controls hidden.
        controlLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);

        playButton.setOnClickListener(v-> onPlayClick(v));
        expandButton.setOnClickListener(v-> onExpandClick(v));
        muteButton.setOnClickListener(v-> onMuteClick(v));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userSeeking = false;
                // The seek bar range is milliseconds, its max taken from duration in onProgress,
                // while seekTo takes seconds: progress 65000 becomes 65.0f.
                player.seekTo(seekBar.getProgress() / 1000f);
            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (coverShowing) {
                    return true;
                }

                if (listener != null) {
                    listener.onTap(ListVideoView.this);
                }

                // Toggles the controls; when showing them, any pending hide is removed before a
                // new 3000 ms one is posted, so an older timer cannot hide them early.
                if (controlLayout.getVisibility() == View.VISIBLE) {
                    controlLayout.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    playButton.removeCallbacks(hideControlsTask);
                } else {
                    controlLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.removeCallbacks(hideControlsTask);
                    playButton.postDelayed(hideControlsTask, 3000);
                }

                return true;
            }
        });
        // Routes touches to the private two-argument onTouchEvent below.
        setOnTouchListener((v,e)-> onTouchEvent(v, e));

        setupPlayer();
    }

    /**
     * Chooses by the player's live state. With the same URL, play resumes; with a new URL it
     * restarts, as VideoPlayer2.play decides. The host is told the intended state at once, before
     * any player event arrives.
     */
    private void onPlayClick(View view) {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();

                if (listener != null) {
                    listener.onPlayToggled(this, false);
                }
            } else {
                player.play(videoBean.getMediaUrl());

                if (listener != null) {
                    listener.onPlayToggled(this, true);
                }
            }
        }
    }

    private void onExpandClick(View view) {
        if (listener != null) {
            listener.onExpandRequested(ListVideoView.this);
        }
    }

    /**
     * Local mute flag, mirrored to the icon and the player on each toggle and at setup.
     */
    private boolean muted = false;
    private void onMuteClick(View view) {
        muted = !muted;
        if (muted) {
            muteButton.setImageResource(R.drawable.video_icon_close_mute);
        } else {
            muteButton.setImageResource(R.drawable.video_icon_mute);
        }

        player.setMuted(muted);
    }

    /**
     * ACTION_DOWN always returns true so this view keeps receiving the rest of the gesture; the
     * detector needs the whole sequence to confirm a single tap.
     */
    private boolean onTouchEvent(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(e);
            return true;
        } else {
            return gestureDetector.onTouchEvent(e);
        }
    }

    /**
     * Read only in setupPlayer to pick the starting play icon; onPlaybackCompleted sets it false.
     */
    private boolean playing = false;

    /**
     * setFillMode replaces the constructor's full-fill render mode with adjust-resolution. Icons
     * and mute are synced from the local flags before the player listeners are attached.
     */
    private void setupPlayer() {
        player = new VideoPlayer2(getContext());
        player.setFillMode();
        player.setVideoView(videoView);
        player.setProgressListener(this);

        if (playing) {
            playButton.setImageResource(R.drawable.video_icon_pause);
        } else {
            playButton.setImageResource(R.drawable.video_icon_play);
        }

        if (muted) {
            muteButton.setImageResource(R.drawable.video_icon_close_mute);
        } else {
            muteButton.setImageResource(R.drawable.video_icon_mute);
        }
        player.setMuted(muted);

        player.setPreparedListener(()-> onVideoPrepared());
        player.setLoadingListener((loading)-> updateLoading(loading));
        player.setCompletionListener(()-> onPlaybackCompleted());
        player.setPlaybackStateListener((playing)-> onPlayStateChanged(playing));
    }

    /**
     * The first frame is ready: hides the cover, play button and spinner, and re-enables tap
     * handling by clearing coverShowing.
     */
    private void onVideoPrepared() {
        coverShowing = false;
        coverView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Both branches hide the play button; loading only decides whether the spinner shows.
     */
    private void updateLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }
        else {
            playButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the pre-play look: cancels a pending hide and brings back the cover and play
     * button, so taps are ignored again until the next prepare.
     */
    private void onPlaybackCompleted() {
        playButton.removeCallbacks(hideControlsTask);

        coverShowing = true;
        coverView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.GONE);
        playing = false;
    }

    /**
     * The parameter shadows the field; only the icon and the external listener are updated here,
     * not the field.
     */
    private void onPlayStateChanged(boolean playing) {
        if (playing) {
            playButton.setImageResource(R.drawable.video_icon_pause);
        } else {
            playButton.setImageResource(R.drawable.video_icon_play);
        }
        if(playStateListener!=null){
            playStateListener.onStateChanged(playing);
        }
    }

    /**
     * Wraps the arguments in a VideoBean and delegates to setMediaInfo.
     */
    public void setVideo(String title, String coverUrl, int width, int height, long duration) {
        setMediaInfo(new VideoBean(title, coverUrl, width, height, duration));
    }

    /**
     * Stores the bean and loads its cover, resolved through ImageUrlHelper, fit-center into the
     * cover view; the player is not touched.
     */
    public void setMediaInfo(VideoBean mediaInfo) {
        this.videoBean = mediaInfo;
        ImageLoader.with(coverView)
                .fitCenter()
                .load(ImageUrlHelper.resolveUrl(videoBean.getCoverUrl()))
                .into(coverView);
    }

    /**
     * Destroys the render view and drops the player reference; onWindowFocusChanged returns early
     * afterward.
     */
    public void release() {
        videoView.onDestroy();
        player = null;
    }

    /**
     * Set only when this view paused a playing video on focus loss, so regaining focus resumes
     * that video but not one the user paused.
     */
    private boolean pausedByFocusLoss;
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (player == null) {
            return;
        }

        if (!hasWindowFocus) {
            if (player.isPlaying()) {
                pausedByFocusLoss = true;
                player.pause();
            }
        } else {
            if (pausedByFocusLoss) {
                pausedByFocusLoss = false;
                if (videoBean != null) {
                    player.play(videoBean.getMediaUrl());
                }
            }
        }
    }

    /**
     * Returns false when the service is missing, there is no active network, or the lookup throws.
     */
    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 视频滑出屏幕外自动暂停，视频滑入屏幕外自动继续播放。
     */
    private boolean pausedByDetach = false;
    /**
     * Resumes only if onDetachedFromWindow paused playback; playing the same URL resumes rather
     * than restarts.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (pausedByDetach) {
            pausedByDetach = false;
            if (videoBean != null) {
                player.play(videoBean.getMediaUrl());
            }
        }
    }

    /**
     * Pauses only a playing video and records it so reattaching can resume it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (player != null && player.isPlaying()) {
            pausedByDetach = true;
            player.pause();
        }
    }

    /**
     * Minutes and seconds, truncated: 125999 ms gives 125 s and "02:05". Minutes are not capped,
     * so 3725000 ms gives "62:05".
     */
    public String formatTime(int milliseconds) {
        return String.format("%02d:%02d", milliseconds / 1000 / 60, (milliseconds / 1000) % 60);
    }

    /**
     * All three values are milliseconds from the player's progress event; the update is skipped
     * entirely while the user is dragging.
     */
    @Override
    public void onProgress(int duration, int position, int buffer) {
        if (userSeeking) {
            return;
        }

        seekBar.setProgress(position);
        seekBar.setSecondaryProgress(buffer);
        seekBar.setMax(duration);

        currentTimeView.setText(formatTime(position));
        totalTimeView.setText(formatTime(duration));
    }
}

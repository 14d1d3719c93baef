/*
 * A video player view in which many instances share the one media player held by PlayerManager.
 * PlayerManager.get().listener names the single view that holds the playback; any other view is
 * reset to the normal state when it is set up or released. Starting a view releases the previous
 * holder, takes audio focus, adds a new texture view and prepares the url, and the callbacks
 * coming through PlayerManager then drive the state through setUiWitStateAndScreen, which also
 * starts or stops a progress poll. Fullscreen adds a new instance of the same class over the
 * activity's content and moves a running playback to it with takeOver, then moves it back on exit.
 * A holder that leaves the window releases the playback.
 */
package com.zenbefen.dongjia.playmanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

/**
 * Base video player view. All instances share the one MediaPlayer of {@link PlayerManager}; the
 * instance that started it ({@code PlayerManager.get().listener}) shows its playback.
 * <p>
 * States: 0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 completed, 7 error.
 * Screens: 0 normal, 1 list, 2 fullscreen, 3 tiny window.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    /** How JCResizeTextureView scales the video: 0 fit, 1 fill the parent's ratio, 2 cover, 3 original size. */
    public static int videoScaleType = 0;

    /** The player added over the activity's content by a fullscreen start, null when none. */
    protected static JCVideoPlayer fullscreenPlayer;

    /**
     * Milliseconds between progress polls while playing, buffering or paused.
     */
    private static final int PROGRESS_INTERVAL = 300;

    /**
     * Empty until setUp; onClick ignores start taps while it is empty.
     */
    public String url = "";
    public Object[] objects;
    /**
     * -1 until the first setUiWitStateAndScreen call, which is the only place here that assigns
     * it.
     */
    public int currentState = -1;
    /**
     * 2 marks a fullscreen copy, which the fullscreen button checks to decide between closing and
     * opening one.
     */
    public int currentScreen = -1;

    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView, totalTimeTextView;
    public FrameLayout surfaceContainer;
    public ViewGroup topContainer, bottomContainer;
    protected JCResizeTextureView textureView;

    /** Set while the seek bar is dragged. */
    public boolean touchingProgress;
    /** No volume gesture is handled here, so this stays false. */
    public boolean touchingVolume;
    /** The user agreed to play over a mobile network. */
    public boolean wifiAllowed;

    /** The player this fullscreen copy was started from. */
    protected JCVideoPlayer origin;
    /**
     * The activity's requested orientation before fullscreen, restored by exitFullscreen.
     */
    private int originOrientation;

    /**
     * A permanent loss of focus stops the shared playback, while a transient loss only pauses it.
     * Other changes, including regaining focus, are ignored, so playback never resumes by itself.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    releaseAllVideos();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    pauseCurrent();
                    break;
            }
        }
    };

    /**
     * Reposts itself every 300 ms only while the state is 2, 3 or 5, so any other state ends the
     * loop on its next run. The position becomes a percent, for example 45000 ms of 180000 ms
     * gives 25. While the seek bar is dragged, or when the duration is 0, the update is skipped
     * but the loop continues.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == 2 || currentState == 3 || currentState == 5) {
                int position = PlayerManager.get().getCurrentPosition();
                int duration = PlayerManager.get().getDuration();
                if (!touchingProgress && duration > 0) {
                    onProgressUpdate(position * 100 / duration, position, duration);
                }
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        // initView runs during construction, before any subclass field initializers.
        initView(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout must contain every id that initView looks up, since each found view gets a
     * listener straight away.
     */
    public abstract int getLayoutId();

    public void initView(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.iv_fullscreen);
        progressBar = findViewById(R.id.bottom_seek_progress);
        currentTimeTextView = findViewById(R.id.tv_current_time);
        totalTimeTextView = findViewById(R.id.tv_total_time);
        surfaceContainer = findViewById(R.id.surface_container);
        topContainer = findViewById(R.id.layout_top);
        bottomContainer = findViewById(R.id.layout_bottom);

        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setOnTouchListener(this);
        surfaceContainer.setOnClickListener(this);
        // A click on the surface reaches onClick, which handles only the start and fullscreen ids,
        // so by itself it does nothing.
        surfaceContainer.setOnTouchListener(this);
    }

    /**
     * A view that shows the current playback and gets another url stops that playback first.
     */
    public void setUp(String url, int screen, Object... objects) {
        // For example, a reused list item that holds the playback and is given a different url
        // stops it, while the same url keeps playing. A view that does not hold the playback is
        // reset to normal; the holder keeps its state.
        if (PlayerManager.get().listener == this && !TextUtils.equals(this.url, url)) {
            releaseAllVideos();
        }
        this.url = url;
        this.objects = objects;
        this.currentScreen = screen;
        if (PlayerManager.get().listener != this) {
            setUiWitStateAndScreen(0);
        }
    }

    /**
     * Every state change stops the progress poll first, so at most one poll runs per view. States
     * 2, 3 and 5 restart the poll, state 6 fills the bar to 100 with the full duration, and other
     * states leave the bar as it is.
     */
    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        removeCallbacks(progressTask);
        switch (state) {
            case 2:
            case 3:
            case 5:
                post(progressTask);
                break;
            case 6:
                onProgressUpdate(100, PlayerManager.get().getDuration(), PlayerManager.get().getDuration());
                break;
        }
    }

    /**
     * Stops whatever plays now and prepares this view's url in the shared player.
     */
    public void startPlaying() {
        // The release comes first, so the previous holder's onRelease runs before this view
        // becomes the listener and resets that view, not this one. The listener is set before the
        // texture view is added, so onSurfaceTextureAvailable passes this view's surface to the
        // shared player.
        releaseAllVideos();
        PlayerManager.get().listener = this;
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        addTextureView();
        onReset();
        setUiWitStateAndScreen(1);
        PlayerManager.get().prepare(getContext(), url);
    }

    /**
     * Progress and times back at zero for a new start.
     */
    public void onReset() {
        // Shows a 0 percent bar, with zero for both the current and total times.
        onProgressUpdate(0, 0, 0);
        progressBar.setSecondaryProgress(0);
    }

    protected void onProgressUpdate(int percent, int position, int duration) {
        progressBar.setProgress(percent);
        currentTimeTextView.setText(PlayerUtils.stringForTime(position));
        totalTimeTextView.setText(PlayerUtils.stringForTime(duration));
    }

    /**
     * Always replaces any old texture view with a new one sized to the shared player's last known
     * video size. It is inserted at index 0, so views from the layout inside the container draw
     * above it.
     */
    protected void addTextureView() {
        if (textureView != null) {
            surfaceContainer.removeView(textureView);
        }
        textureView = new JCResizeTextureView(getContext());
        textureView.setVideoSize(PlayerManager.get().videoWidth, PlayerManager.get().videoHeight);
        textureView.setSurfaceTextureListener(this);
        surfaceContainer.addView(textureView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Removing the view destroys its surface; onSurfaceTextureDestroyed clears the shared player's
     * surface only while this view is the listener.
     */
    protected void removeTextureView() {
        if (textureView != null) {
            surfaceContainer.removeView(textureView);
            textureView = null;
        }
    }

    // Shared player callbacks, through PlayerManager

    public void onPrepared() {
        setUiWitStateAndScreen(2);
    }

    public void onAutoCompletion() {
        setUiWitStateAndScreen(6);
    }

    /**
     * The player is released before the state becomes 7, and a later tap on start goes through
     * startPlaying again.
     */
    public void onError() {
        PlayerManager.get().releaseMediaPlayer();
        setUiWitStateAndScreen(7);
    }

    /**
     * Buffering start moves only state 2 to 3, and buffering end moves only 3 back to 2, so
     * buffering events while paused keep the paused state.
     */
    public void onInfo(int what) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && currentState == 2) {
            setUiWitStateAndScreen(3);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && currentState == 3) {
            setUiWitStateAndScreen(2);
        }
    }

    /**
     * Only an existing texture view is resized; otherwise the next addTextureView picks up the
     * size.
     */
    public void onVideoSizeChanged() {
        if (textureView != null) {
            textureView.setVideoSize(PlayerManager.get().videoWidth, PlayerManager.get().videoHeight);
        }
    }

    /**
     * This view no longer shows the shared playback: another start or a release took it.
     */
    public void onRelease() {
        // releaseAllVideos clears the listener before calling this, so the surface teardown here
        // leaves the shared player alone.
        removeTextureView();
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(focusListener);
        setUiWitStateAndScreen(0);
    }

    /**
     * Taken off the window: a view that still shows the playback stops it.
     */
    public void onDetach() {
        // A fullscreen copy that leaves the window is forgotten, so backPress does not try to
        // close it; a holder that leaves releases the playback instead of playing without a view.
        removeCallbacks(progressTask);
        if (fullscreenPlayer == this) {
            fullscreenPlayer = null;
        }
        if (PlayerManager.get().listener == this) {
            releaseAllVideos();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetach();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            // Normal, completed or error states start a new playback. On the first start from
            // normal, a network url (one not starting with file or /) goes to showWifiDialog when
            // Wi-Fi is off and not yet allowed; completed and error states skip this question.
            // Playing or buffering pauses, paused resumes, and any other state, such as preparing,
            // ignores the tap.
            if (currentState == 0 || currentState == 6 || currentState == 7) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (currentState == 0 && !url.startsWith("file") && !url.startsWith("/")
                        && !PlayerUtils.isWifiConnected(getContext()) && !wifiAllowed) {
                    showWifiDialog();
                    return;
                }
                startPlaying();
            } else if (currentState == 2 || currentState == 3) {
                PlayerManager.get().mediaPlayer.pause();
                setUiWitStateAndScreen(5);
            } else if (currentState == 5) {
                PlayerManager.get().mediaPlayer.start();
                setUiWitStateAndScreen(2);
            }
        } else if (id == R.id.iv_fullscreen) {
            // A fullscreen copy (screen 2) closes itself; any other screen opens a copy.
            if (currentScreen == 2) {
                exitFullscreen();
            } else {
                startWindowFullscreen();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets touches continue to the seek bar's own handling and to click
        // handling.
        return false;
    }

    /**
     * Asked before playing over a mobile network; subclasses show the question.
     */
    public void showWifiDialog() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While this is set, the progress poll leaves the bar alone.
        touchingProgress = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingProgress = false;
        // Only the holder seeks, and only while playing, buffering or paused. For example, letting
        // go at 40 on a 120000 ms video seeks to 48000 ms.
        if (PlayerManager.get().listener == this && (currentState == 2 || currentState == 3 || currentState == 5)) {
            PlayerManager.get().mediaPlayer.seekTo(seekBar.getProgress() * PlayerManager.get().getDuration() / 100);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the holder passes its surface to the shared player; the textures of other views
        // stay unused.
        if (PlayerManager.get().listener == this) {
            PlayerManager.get().setSurfaceTexture(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (PlayerManager.get().listener == this) {
            PlayerManager.get().setSurfaceTexture(null);
        }
        // True lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    // Fullscreen

    /**
     * Opens a copy of this player over the activity's content in landscape; a playback this view
     * shows moves to the copy.
     */
    public void startWindowFullscreen() {
        // A copy is made even when this view is not playing; it then shows the url in the normal
        // state. When this view holds the playback, its texture and poll are dropped and the copy
        // takes over the shared player in the same state, without preparing again.
        JCVideoPlayer player = addFullscreen(getContext(), getClass(), url, objects);
        if (player == null) {
            return;
        }
        player.origin = this;
        if (PlayerManager.get().listener == this) {
            removeTextureView();
            removeCallbacks(progressTask);
            player.takeOver(currentState);
        }
    }

    /**
     * Closes the fullscreen copy; its playback goes back to the player it came from.
     */
    public void exitFullscreen() {
        // Only the current fullscreen copy can exit; on any other view this does nothing.
        if (this != fullscreenPlayer) {
            return;
        }
        // Cleared first, so backPress reports nothing to close from here on.
        fullscreenPlayer = null;
        if (PlayerManager.get().listener == this) {
            removeTextureView();
            removeCallbacks(progressTask);
            // With an origin, the playback returns to it in the current state; a copy from
            // startFullscreen has no origin, so its playback stops.
            if (origin != null) {
                origin.takeOver(currentState);
            } else {
                releaseAllVideos();
            }
        } else if (origin != null && PlayerManager.get().listener != origin) {
            // The copy doesn't hold the playback, so the origin is shown as normal unless it holds
            // the playback itself.
            origin.setUiWitStateAndScreen(0);
        }
        Activity activity = PlayerUtils.getActivity(getContext());
        if (activity != null) {
            // Restores the orientation saved in addFullscreen.
            activity.setRequestedOrientation(originOrientation);
        }
        // Leaving the content view triggers onDetach, which by now finds nothing to release.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Moves audio focus from the current holder's listener to this view's, makes this view the
     * holder and gives it a new texture view, whose surface then reaches the shared player. It
     * resumes the given state, restarting the poll for 2, 3 or 5. The current holder must be
     * non-null, and both callers check this.
     */
    private void takeOver(int state) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(PlayerManager.get().listener.focusListener);
        PlayerManager.get().listener = this;
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        addTextureView();
        setUiWitStateAndScreen(state);
    }

    /**
     * Any open copy is closed first, so this path never leaves two copies. The class needs a
     * public constructor taking only a Context; without one, null is returned and nothing is
     * added.
     */
    private static JCVideoPlayer addFullscreen(Context context, Class<? extends JCVideoPlayer> playerClass,
                                               String url, Object... objects) {
        Activity activity = PlayerUtils.getActivity(context);
        if (activity == null) {
            return null;
        }
        if (fullscreenPlayer != null) {
            fullscreenPlayer.exitFullscreen();
        }
        JCVideoPlayer player;
        try {
            player = playerClass.getConstructor(Context.class).newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(player, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Saved before landscape is forced, so exitFullscreen can restore it.
        player.originOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        fullscreenPlayer = player;
        // Screen 2 marks the copy as fullscreen, and setUp resets it to normal because it does not
        // yet hold the playback.
        player.setUp(url, 2, objects);
        return player;
    }

    /**
     * Opens a fullscreen player of the given class for the url and starts it.
     */
    public static void startFullscreen(Context context, Class<? extends JCVideoPlayer> playerClass, String url, Object... objects) {
        // Unlike startWindowFullscreen, this copy has no origin, so exiting it stops the playback.
        JCVideoPlayer player = addFullscreen(context, playerClass, url, objects);
        if (player != null) {
            player.startPlaying();
        }
    }

    // Shared playback

    public static void setLoop(boolean loop) {
        // Kept in PlayerManager as well as applied to an existing player.
        PlayerManager.get().loop = loop;
        if (PlayerManager.get().mediaPlayer != null) {
            PlayerManager.get().mediaPlayer.setLooping(loop);
        }
    }

    /**
     * Stops the shared playback; the view that showed it goes back to normal.
     */
    public static void releaseAllVideos() {
        // The listener is cleared before the release and before onRelease, so onRelease's surface
        // teardown sees no holder.
        JCVideoPlayer current = PlayerManager.get().listener;
        PlayerManager.get().listener = null;
        PlayerManager.get().releaseMediaPlayer();
        if (current != null) {
            current.onRelease();
        }
    }

    /**
     * Closes an open fullscreen player; false when there was none, so the caller handles back.
     */
    public static boolean backPress() {
        // True means closing fullscreen used up the back press.
        if (fullscreenPlayer != null) {
            fullscreenPlayer.exitFullscreen();
            return true;
        }
        return false;
    }

    /**
     * Pauses the shared playback if it is playing.
     */
    protected static void pauseCurrent() {
        JCVideoPlayer current = PlayerManager.get().listener;
        // Nothing happens when there is no holder or it is preparing, paused, completed or in
        // error.
        if (current != null && (current.currentState == 2 || current.currentState == 3)) {
            PlayerManager.get().mediaPlayer.pause();
            current.setUiWitStateAndScreen(5);
        }
    }
}

/*
 * Video player view built on AudioPlayerHelper that adds a title, back and share buttons, a
 * thumbnail, a loading spinner and a shade layer. setUiWitStateAndScreen maps a state code to one
 * show or hide layout per screen mode and starts or cancels a 2.5-second auto-hide countdown. Taps
 * on the video surface flip between the shown and hidden layout for the current state. Each layout
 * method sets all seven controls through setControlVisibility. The static pausePlayer and
 * resumePlayer work on the shared PlayerManager media player, and a static flag decides whether
 * resume may restart it.
 */
package cc.zenbefen.dongjia.video.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zenbefen.dongjia.playmanager.AudioPlayerHelper;
import com.zenbefen.dongjia.playmanager.PlayerManager;
import com.zenbefen.dongjia.playmanager.PlayerUtils;

import java.util.Timer;
import java.util.TimerTask;

public class DJVideoPlayer extends AudioPlayerHelper {

    /**
     * Static and filled only while still null, so every instance delegates to the focus listener
     * that was present when the first player was built.
     */
    private static AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Static, so scheduling or cancelling on one player also cancels another player's pending
     * countdown.
     */
    protected static Timer hideTimer;

    public FrameLayout shadeView;

    public ImageView thumbView;

    public ImageView backButton;

    private ShareListener shareListener;

    public TextView titleView;

    public FrameLayout shareView;

    /**
     * Set true on entering state 5 and false when pausePlayer actually pauses. resumePlayer
     * restarts the player only while this is false.
     */
    private static boolean resumeAllowed = false;

    public ProgressBar loadingBar;

    public DJVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (audioFocusListener == null) {
            audioFocusListener = focusListener;
        }
        // The replacement listener pauses through pausePlayer on a transient focus loss, which
        // leaves resumePlayer able to restart later. Every other focus change goes to the saved
        // listener.
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        pausePlayer();
                        break;
                    default:
                        audioFocusListener.onAudioFocusChange(focusChange);
                }
            }
        };
    }

    public DJVideoPlayer(Context context) {
        this(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_video_player;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        thumbView = findViewById(R.id.thumb);
        loadingBar = findViewById(R.id.loading);
        shadeView = findViewById(R.id.fl_shade);
        shareView = findViewById(R.id.iv_share);
        // The view handles these clicks itself in onClick, branching on view id. iv_share_portrait
        // is wired here but not kept in a field.
        thumbView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareView.setOnClickListener(this);
        findViewById(R.id.iv_share_portrait).setOnClickListener(this);
    }

    public interface ShareListener {
        public void onShare();
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        if (objects.length != 0) {
            this.url = url;
            this.shareListener = (ShareListener) objects[1];
            titleView.setText(objects[0].toString());
            // Screen 2 gets a 40dp framed button with the shrink icon. Screens 0 and 1 get a 24dp
            // button with the expand icon, and resource 0 clears its background. Screen 3 hides
            // all seven controls.
            if (currentScreen == 2) {
                ViewGroup.LayoutParams params = fullscreenButton.getLayoutParams();
                params.width = DensityUtils.dpToPx(40f);
                params.height = DensityUtils.dpToPx(40f);
                fullscreenButton.setBackgroundResource(R.drawable.bg_video_landscape);
                fullscreenButton.setImageResource(R.drawable.icon_video_shrink);
                backButton.setVisibility(VISIBLE);
            } else if (currentScreen == 0 || currentScreen == 1) {
                ViewGroup.LayoutParams params = fullscreenButton.getLayoutParams();
                params.width = DensityUtils.dpToPx(24f);
                params.height = DensityUtils.dpToPx(24f);
                fullscreenButton.setBackgroundResource(0);
                fullscreenButton.setImageResource(R.drawable.icon_video_expand);
                backButton.setVisibility(VISIBLE);
            } else if (currentScreen == 3) {
                setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            }
        }
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        switch (state) {
            case 0:
                showNormalUi();
                break;
            case 1:
                showPreparingUi();
                scheduleHide();
                break;
            case 2:
                showPausedUi();
                scheduleHide();
                break;
            case 3:
                showLoadingUi();
                break;
            case 5:
                resumeAllowed = true;
                showBufferingUi();
                cancelHide();
                break;
            case 6:
                showCompleteUi();
                cancelHide();
                break;
            case 7:
                showErrorUi();
                break;
        }
    }

    /**
     * Pauses only a player that exists and is playing. An IllegalStateException from the media
     * player is printed and swallowed.
     */
    public static void pausePlayer() {
        try {
            if (PlayerManager.get().mediaPlayer != null && PlayerManager.get().mediaPlayer.isPlaying()) {
                PlayerManager.get().mediaPlayer.pause();
                resumeAllowed = false;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void resumePlayer() {
        try {
            // Starts only a player that exists, is not playing and has resumeAllowed false. Any
            // RuntimeException is printed and swallowed.
            if (PlayerManager.get().mediaPlayer != null && !PlayerManager.get().mediaPlayer.isPlaying() && !resumeAllowed) {
                PlayerManager.get().mediaPlayer.start();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    scheduleHide();
                    if (!touchingProgress && !touchingVolume) {
                        setState(102);
                        toggleControls();
                    }
                    break;
            }
        } else if (id == R.id.bottom_seek_progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    scheduleHide();
                    break;
                case MotionEvent.ACTION_DOWN:
                    cancelHide();
                    break;
            }
        }
        return super.onTouch(v, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        int id = v.getId();
        // With an empty url a thumbnail tap only shows a toast. In state 0 it plays local urls
        // (starting with file or /), and plays any url on Wi-Fi or once wifiAllowed is set;
        // otherwise it asks first. In state 6 it only toggles the controls.
        if (id == R.id.thumb) {
            if (TextUtils.isEmpty(url)) {
                Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                return;
            }
            if (currentState == 0) {
                if (url.startsWith("file") || url.startsWith("/") || PlayerUtils.isWifiConnected(getContext()) || wifiAllowed) {
                    setState(101);
                    startPlaying();
                } else {
                    showWifiDialog();
                }
            } else if (currentState == 6) {
                toggleControls();
            }
        } else if (id == R.id.surface_container) {
            scheduleHide();
        } else if (id == R.id.back) {
            // The hosting activity is found from the view's context and given the back press.
            PlayerUtils.getActivity(getContext()).onBackPressed();
        } else if (id == R.id.iv_share_portrait || id == R.id.iv_share) {
            onShareClick();
        }
    }

    private void onShareClick() {
        // shareListener is set only by setUp with arguments, so a share tap before that call has
        // no listener to reach.
        shareListener.onShare();
    }

    @Override
    public void showWifiDialog() {
        super.showWifiDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
                setState(101);
                startPlaying();
                wifiAllowed = true;
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
                if (currentScreen == 2) {
                    dialog.dismiss();
                    exitFullscreen();
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                if (currentScreen == 2) {
                    dialog.dismiss();
                    exitFullscreen();
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The countdown is held off for the whole drag: it is cancelled on press and restarted in
        // onStopTrackingTouch.
        super.onStartTrackingTouch(seekBar);
        cancelHide();
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        super.onStopTrackingTouch(seekBar);
        scheduleHide();
    }

    /**
     * Chooses by whether the bottom bar is visible right now. Example: in state 2 with the bar
     * visible, a tap calls hideAllUi, and the next tap, now with the bar hidden, calls
     * showPausedUi. States other than 1, 2, 3, 5 and 6 do nothing.
     */
    public void toggleControls() {
        if (currentState == 1) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                showStartingUi();
            } else {
                showPreparingUi();
            }
        } else if (currentState == 2) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                hideAllUi();
            } else {
                showPausedUi();
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                hideBufferingUi();
            } else {
                showBufferingUi();
            }
        } else if (currentState == 6) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                hideCompleteUi();
            } else {
                showCompleteUi();
            }
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                hideLoadingUi();
            } else {
                showLoadingUi();
            }
        }
    }

    /**
     * Screens 0 and 1 share one layout. Screen 2 swaps the visible top bar for the share button.
     * Any other screen leaves the controls as they are.
     */
    public void showNormalUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE,
                        VISIBLE, VISIBLE, INVISIBLE);
                updatePlayIcon();
                break;
            case 2:
                setControlVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE,
                        VISIBLE, VISIBLE, VISIBLE);
                updatePlayIcon();
                break;
        }
    }

    public void showPreparingUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(VISIBLE, VISIBLE, INVISIBLE, VISIBLE,
                        VISIBLE, INVISIBLE, INVISIBLE);
                break;
            case 2:
                setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE,
                        VISIBLE, INVISIBLE, VISIBLE);
                break;
        }
    }

    /**
     * This matches showPreparingUi except that the bottom bar is hidden in screens 0 and 1.
     * toggleControls alternates between the two in state 1.
     */
    public void showStartingUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE,
                        VISIBLE, INVISIBLE, INVISIBLE);
                break;
            case 2:
                setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE,
                        VISIBLE, INVISIBLE, VISIBLE);
                break;
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        setControlVisibility(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE, INVISIBLE);
        scheduleHide();
    }

    /**
     * The bottom bar, play button and shade are shown. updatePlayIcon picks the pause icon for
     * state 2.
     */
    public void showPausedUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE,
                        INVISIBLE, VISIBLE, INVISIBLE);
                updatePlayIcon();
                break;
            case 2:
                setControlVisibility(INVISIBLE, VISIBLE, VISIBLE, INVISIBLE,
                        INVISIBLE, VISIBLE, VISIBLE);
                updatePlayIcon();
                break;
        }
    }

    /**
     * Every control is hidden in screens 0 to 2.
     */
    public void hideAllUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            case 2:
                setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE);
                break;
        }
    }

    /**
     * Uses the same visibilities as showPausedUi in each screen.
     */
    public void showBufferingUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE,
                        INVISIBLE, VISIBLE, INVISIBLE);
                updatePlayIcon();
                break;
            case 2:
                setControlVisibility(INVISIBLE, VISIBLE, VISIBLE, INVISIBLE,
                        INVISIBLE, VISIBLE, VISIBLE);
                updatePlayIcon();
                break;
        }
    }

    /**
     * Identical to hideAllUi in screens 0 to 2.
     */
    public void hideBufferingUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            case 2:
                setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE);
                break;
        }
    }

    /**
     * The spinner and bottom bar are shown and the play button is hidden.
     */
    public void showLoadingUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(VISIBLE, VISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, VISIBLE, INVISIBLE);
                break;
            case 2:
                setControlVisibility(INVISIBLE, VISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, VISIBLE, VISIBLE);
                break;
        }
    }

    /**
     * Only the spinner stays visible, so toggling in state 3 never hides it.
     */
    public void hideLoadingUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE);
                updatePlayIcon();
                break;
            case 2:
                setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE);
                updatePlayIcon();
                break;
        }
    }

    /**
     * Shows every control except the spinner, plus the share button in screen 2.
     */
    public void showCompleteUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE,
                        VISIBLE, VISIBLE, INVISIBLE);
                updatePlayIcon();
                break;
            case 2:
                setControlVisibility(INVISIBLE, VISIBLE, VISIBLE, INVISIBLE,
                        VISIBLE, VISIBLE, VISIBLE);
                updatePlayIcon();
                break;
        }
    }

    /**
     * Hides the top and bottom bars but keeps the play button, thumbnail and shade, and in screen
     * 2 the share button too.
     */
    public void hideCompleteUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE,
                        VISIBLE, VISIBLE, INVISIBLE);
                updatePlayIcon();
                break;
            case 2:
                setControlVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE,
                        VISIBLE, VISIBLE, VISIBLE);
                updatePlayIcon();
                break;
        }
    }

    /**
     * Only the play button and shade are shown, plus share in screen 2. updatePlayIcon gives the
     * error selector for state 7.
     */
    public void showErrorUi() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE,
                        INVISIBLE, VISIBLE, INVISIBLE);
                updatePlayIcon();
                break;
            case 2:
                setControlVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE,
                        INVISIBLE, VISIBLE, VISIBLE);
                updatePlayIcon();
                break;
        }
    }

    /**
     * All seven controls are set in one call, so a layout never keeps a visibility left over from
     * the previous one. The loading argument drives loadingBar.
     */
    public void setControlVisibility(int topVisibility, int bottomVisibility, int play,
                                     int loading, int thumbVisibility, int shadeVisibility,
                                     int share) {
        topContainer.setVisibility(topVisibility);
        bottomContainer.setVisibility(bottomVisibility);
        playButton.setVisibility(play);
        loadingBar.setVisibility(loading);
        thumbView.setVisibility(thumbVisibility);
        shadeView.setVisibility(shadeVisibility);
        shareView.setVisibility(share);
    }

    /**
     * The layouts call this after setting visibility so the play button's image matches the
     * current state.
     */
    public void updatePlayIcon() {
        if (currentState == 2) {
            playButton.setImageResource(R.drawable.icon_video_pause);
        } else if (currentState == 7) {
            playButton.setImageResource(R.drawable.jc_click_error_selector);
        } else {
            playButton.setImageResource(R.drawable.icon_video_play);
        }
    }

    /**
     * A fresh task is created by each scheduleHide.
     */
    protected HideUiTask hideTask;

    // Hides the controls on the UI thread once the delay has passed
    public class HideUiTask extends TimerTask {
        /**
         * Runs on the Timer's background thread, so it reads the state there and posts the hiding
         * to the UI thread. It skips states 0, 6 and 7, does nothing when the context is not an
         * Activity, and leaves the spinner and thumbnail untouched.
         */
        @Override
        public void run() {
            if (currentState != 0 && currentState != 7
                    && currentState != 6) {
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bottomContainer.setVisibility(View.INVISIBLE);
                            topContainer.setVisibility(View.INVISIBLE);
                            playButton.setVisibility(View.INVISIBLE);
                            shadeView.setVisibility(View.INVISIBLE);
                            shareView.setVisibility(View.INVISIBLE);
                        }
                    });
                }

            }
        }
    }

    /**
     * Cancels first so only one countdown is pending. A cancelled Timer cannot schedule again, so
     * a new Timer and task are made each time, firing once after 2500 ms.
     */
    public void scheduleHide() {
        cancelHide();
        hideTimer = new Timer();
        hideTask = new HideUiTask();
        hideTimer.schedule(hideTask, 2500);
    }

    public void cancelHide() {
        // The null checks cover a call that comes before any countdown has been scheduled.
        if (hideTimer != null) hideTimer.cancel();
        if (hideTask != null) hideTask.cancel();
    }

    @Override
    public void onDetach() {
        // Cancelling here stops a pending task from changing controls after the view is detached.
        super.onDetach();
        cancelHide();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        cancelHide();
    }

}

/*
 * Extends the base player view with a thumbnail, a loading spinner and a bottom progress bar, and
 * sets which controls show for each playback state. setUiWitStateAndScreen calls refreshControls,
 * which sends currentState to one onState... hook. Each hook passes seven positional flags to
 * setControlsVisibility and most also refresh the start button's icon. Entering the playing hook
 * posts dismissTask, while buffering, pause, auto-complete, release and initControls cancel it.
 * onPrepared and onRelease run their own hooks before the base class handles the event.
 */
package com.zenbefen.dongjia.playmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cc.zenbefen.dongjia.R;

/**
 * Player with a thumbnail, a loading spinner and a thin bottom progress bar; the controls hide
 * themselves a while after playback starts. Each state has an onState... hook for subclasses.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    /**
     * Milliseconds passed to postDelayed, so the controls hide 2.5 s after the last
     * startDismissTimer call.
     */
    private static final int DISMISS_DELAY = 2500;

    public ImageView thumbImageView;
    public ProgressBar loadingProgressBar;
    public ProgressBar bottomProgressBar;

    /**
     * The state is checked when the task runs, not when it is posted, so a move to another state
     * before then is respected.
     */
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            // In the states refreshControls sends to onStateNormal, onStateAutoComplete and
            // onStateError, the controls those hooks showed stay visible.
            if (currentState != 0 && currentState != 6 && currentState != 7) {
                // Hides everything except the bottom progress bar, so progress stays visible while
                // the controls are gone.
                hideControls();
            }
        }
    };

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Every onState... hook dereferences these three views, so none of the hooks may run
        // before initView has set them.
        thumbImageView = findViewById(R.id.thumb);
        loadingProgressBar = findViewById(R.id.loading);
        bottomProgressBar = findViewById(R.id.bottom_progress);
        // Thumbnail clicks come to this class's onClick, which handles them after the base class.
        thumbImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(android.view.View v) {
        super.onClick(v);
        // The thumbnail starts like the start button does.
        if (v.getId() == R.id.thumb && currentState == 0) {
            startButton.performClick();
        }
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        // refreshControls reads currentState rather than the state argument, so it shows whatever
        // state the base call leaves.
        refreshControls();
    }

    /**
     * Shows the controls of the current state.
     */
    public void refreshControls() {
        // A value that matches no case leaves every control as it was.
        switch (currentState) {
            case 0:
                onStateNormal();
                break;
            case 1:
                onStatePreparing();
                break;
            case 2:
                onStatePlaying();
                break;
            case 3:
                onStateBuffering();
                break;
            case 5:
                onStatePause();
                break;
            case 6:
                onStateAutoComplete();
                break;
            case 7:
                onStateError();
                break;
        }
    }

    /**
     * Fresh controls for a newly set source: no pending hide, progress at zero.
     */
    public void initControls() {
        // The pending hide is cancelled before the reset so that a countdown from the previous
        // source cannot fire on the new one.
        cancelDismissTimer();
        onReset();
    }

    @Override
    protected void onProgressUpdate(int percent, int position, int duration) {
        super.onProgressUpdate(percent, position, duration);
        // percent is passed on unchanged, and ProgressBar clamps it to the bar's own range.
        bottomProgressBar.setProgress(percent);
    }

    @Override
    public void onPrepared() {
        // Runs before the base handling, so any visibility the base class sets afterwards
        // overrides these two.
        onStatePrepared();
        super.onPrepared();
    }

    @Override
    public void onRelease() {
        // The timer is cancelled first, so dismissTask cannot run against a view whose playback is
        // being released.
        onStateEnd();
        super.onRelease();
    }

    /**
     * The arguments are positional: top, bottom, start, loading, thumbnail, fullscreen, bottom
     * progress.
     */
    public void setControlsVisibility(int top, int bottom, int start, int loading, int thumb,
                                      int fullscreen, int bottomProgress) {
        topContainer.setVisibility(top);
        bottomContainer.setVisibility(bottom);
        startButton.setVisibility(start);
        loadingProgressBar.setVisibility(loading);
        thumbImageView.setVisibility(thumb);
        fullscreenButton.setVisibility(fullscreen);
        bottomProgressBar.setVisibility(bottomProgress);
    }

    /**
     * Current state 2, which refreshControls sends to onStatePlaying, shows the pause icon, and
     * state 7 shows the error icon. Every other state shows the play icon.
     */
    public void updateStartButton() {
        if (currentState == 2) {
            startButton.setImageResource(R.drawable.jc_click_pause_selector);
        } else if (currentState == 7) {
            startButton.setImageResource(R.drawable.jc_click_error_selector);
        } else {
            startButton.setImageResource(R.drawable.jc_click_play_selector);
        }
    }

    public void updateNormalUi() {
        // Shows the top bar, start button, thumbnail and fullscreen button, and hides the bottom
        // bar, spinner and progress bar.
        setControlsVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
        updateStartButton();
    }

    public void updatePreparingUi() {
        // Same as the normal layout except that the spinner replaces the start button. The
        // button's icon is left unchanged.
        setControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, VISIBLE, INVISIBLE);
    }

    public void hideControls() {
        setControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    public void startDismissTimer() {
        // Cancelling first means repeated calls restart the countdown rather than stacking it. For
        // example, calls at 0 ms and 1000 ms hide the controls once, at 3500 ms.
        cancelDismissTimer();
        postDelayed(dismissTask, DISMISS_DELAY);
    }

    public void cancelDismissTimer() {
        removeCallbacks(dismissTask);
    }

    public void onStateNormal() {
        updateNormalUi();
    }

    public void onStatePreparing() {
        updatePreparingUi();
    }

    /**
     * The first frame is coming: the thumbnail and spinner go.
     */
    public void onStatePrepared() {
        loadingProgressBar.setVisibility(INVISIBLE);
        thumbImageView.setVisibility(INVISIBLE);
    }

    public void onStatePlaying() {
        // Both bars and the start button show, and the thumbnail and spinner are hidden.
        setControlsVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartButton();
        // Every entry into the playing state restarts the hide countdown.
        onStateIdle();
    }

    /**
     * Playing and left alone: the controls hide after a while.
     */
    public void onStateIdle() {
        startDismissTimer();
    }

    public void onStateBuffering() {
        setControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        // A pending hide would otherwise remove the spinner while buffering is still under way.
        cancelDismissTimer();
    }

    public void onStatePause() {
        setControlsVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartButton();
        // With no timer running, the pause controls stay on screen until the state changes.
        cancelDismissTimer();
    }

    public void onStateAutoComplete() {
        // Unlike the normal layout, the bottom progress bar stays visible with the thumbnail.
        setControlsVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, VISIBLE);
        updateStartButton();
        cancelDismissTimer();
    }

    public void onStateError() {
        // No cancel is needed here, because a pending dismissTask checks the state and skips this
        // one.
        setControlsVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartButton();
    }

    /**
     * This view's playback was released: nothing may hide its controls later.
     */
    public void onStateEnd() {
        cancelDismissTimer();
    }
}

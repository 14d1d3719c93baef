/*
 * Video player view built on JCVideoPlayerStandard for an inline preview: it supplies its own
 * layout, hides the back and start buttons, and routes play and pause through an ImageView the
 * caller passes to setUp. After the base setUiWitStateAndScreen runs, it dispatches on
 * currentState to per-state hooks, most of which reset the controls to one fixed visibility
 * pattern.
 */
package com.zenbefen.dongjia.playmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.dongjia.R;

import java.util.Timer;

public class JCVideoPlayerRichPreview extends JCVideoPlayerStandard {
    public ImageView pauseButton;
    public ImageView backButton, backTinyButton;
    public TextView titleView;
    public ImageView thumbView;
    public ProgressBar loadingProgress;
    public ProgressBar bottomProgress;

    protected static Timer timer = null;

    public JCVideoPlayerRichPreview(Context context) {
        super(context);
    }

    public JCVideoPlayerRichPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        thumbView = findViewById(R.id.thumb);
        backTinyButton = findViewById(R.id.back_tiny);
        loadingProgress = findViewById(R.id.loading);
        bottomProgress = findViewById(R.id.bottom_progress);
        bottomContainer = findViewById(R.id.layout_bottom);

    }

    @Override
    public void setUp(String url, int urlMapIndex, Object... objects) {
        super.setUp(url, urlMapIndex, objects);
        if (objects.length == 0) {
            return;
        }
        Log.i("JieCaoVideoPlayer", "setUp>url>" + url);
        bottomContainer.setVisibility(VISIBLE);
        initControls();
        refreshControls();
        // The caller's button takes over from the hidden start button as the visible play control
        // and starts with the pause icon.
        pauseButton = (ImageView) objects[1];
        backButton.setVisibility(GONE);
        startButton.setVisibility(GONE);
        pauseButton.setImageResource(R.drawable.jc_click_pause_selector);

        // the external pause button drives the hidden start button and mirrors its state
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startButton.performClick();
                // The icon follows the player's actual state after the tap.
                if (currentState == 1 || currentState == 2 || currentState == 3) {
                    startButton.setSelected(true);
                    pauseButton.setImageResource(R.drawable.jc_click_pause_selector);
                } else {
                    startButton.setSelected(false);
                    pauseButton.setImageResource(R.drawable.jc_click_play_selector);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_rich_preview;
    }

    @Override
    public void onAutoCompletion() {
        // On screen value 2, completion jumps straight to state 6 instead of running the base
        // handling.
        if (currentScreen == 2) {
            setUiWitStateAndScreen(6);
        } else {
            super.onAutoCompletion();
        }
    }

    @Override
    public void onError() {
        // Cancels the dismiss timer once the base error handling has run.
        super.onError();
        cancelDismissTimer();
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        // The switch reads currentState as left by the base call; state 4 and any unlisted value
        // get no extra handling here.
        switch (currentState) {
            case 0:
                updateNormalUi();
                break;
            case 1:
                updatePreparingUi();
                // onStateIdle is empty in this class, so this call and the one in case 2 do
                // nothing unless a subclass overrides it.
                onStateIdle();
                break;
            case 2:
                onStatePlaying();
                onStateIdle();
                break;
            case 5:
                onStatePause();
                cancelDismissTimer();
                break;
            case 6:
                onStateAutoComplete();
                cancelDismissTimer();
                // Forces the bottom bar to full at completion.
                bottomProgress.setProgress(100);
                break;
            case 7:
                onStateError();
                break;
            case 3:
                onStatePrepared();
                break;
        }
    }

    @Override
    public void hideControls() {
        super.hideControls();
        // Same pattern as resetViewsVisibility, but without refreshing the start button.
        setControlsVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    /**
     * Used by every onState hook except onStateIdle and onStateError, so changing this pattern
     * changes the controls in most states at once.
     */
    public void resetViewsVisibility() {
        setControlsVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartButton();
    }

    @Override
    public void onStateIdle() {
    }

    @Override
    public void onStatePlaying() {
        resetViewsVisibility();
    }

    @Override
    public void onStatePreparing() {
        resetViewsVisibility();
    }

    @Override
    public void onStatePause() {
        resetViewsVisibility();
    }

    @Override
    public void onStateNormal() {
        resetViewsVisibility();
    }

    @Override
    public void onStatePrepared() {
        resetViewsVisibility();
    }

    @Override
    public void onStateBuffering() {
        resetViewsVisibility();
    }

    @Override
    public void onStateAutoComplete() {
        resetViewsVisibility();
    }

    @Override
    public void onStateEnd() {
        resetViewsVisibility();
    }

    @Override
    public void onStateError() {
        // Differs from the reset pattern only in the fourth control, which is made visible on
        // error.
        setControlsVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartButton();
    }
}

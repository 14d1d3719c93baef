// Stand-in for LiteAV's com.tencent.rtmp.TXVodPlayer. Nothing is decoded on the JVM: the player
// keeps its state (prepared, playing, paused, stopped, position) and reports preparation and the
// start of playback to its listener on the main thread, as the device player does.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config;
    private boolean muted;
    private boolean loop;
    private boolean autoPlay = true;
    private int renderMode;
    private int renderRotation;
    private String url;
    private boolean started;
    private boolean begun;
    private boolean paused;
    private float position;
    // Counts the starts, so an event posted for a video that was stopped since is dropped.
    private int session;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        url = playUrl;
        started = true;
        begun = false;
        paused = !autoPlay;
        position = 0;
        final int current = ++session;
        post(current, TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (autoPlay) {
            begun = true;
            post(current, TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        }
        return 0;
    }

    public int startVodPlay(String playUrl) {
        return startPlay(playUrl);
    }

    public int stopPlay(boolean clearLastFrame) {
        started = false;
        begun = false;
        paused = false;
        position = 0;
        session++;
        return 0;
    }

    public void pause() {
        if (started) {
            paused = true;
        }
    }

    public void resume() {
        if (!started) {
            return;
        }
        paused = false;
        // A video prepared without auto play begins on its first resume.
        if (!begun) {
            begun = true;
            post(session, TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        }
    }

    public void seek(float seconds) {
        position = Math.max(0, seconds);
    }

    public void seek(int seconds) {
        seek((float) seconds);
    }

    public boolean isPlaying() {
        return started && !paused;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }

    // No frame is decoded, so the video size is not known.
    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    private void post(final int current, final int event) {
        mainHandler.post(() -> {
            if (current == session && started && listener != null) {
                listener.onPlayEvent(this, event, new Bundle());
            }
        });
    }
}

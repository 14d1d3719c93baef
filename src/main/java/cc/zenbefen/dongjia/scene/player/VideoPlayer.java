/*
 * Wraps one TXVodPlayer created in the constructor, registering itself as that player's listener
 * and turning SDK play events into four optional callbacks. currentUrl records what has been
 * loaded: play compares against it to decide between resuming and restarting, and both the end
 * event and release clear it. The mute flag is cached so each new url starts with the same mute
 * setting.
 */
package cc.zenbefen.dongjia.scene.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * On-demand video player over TXVodPlayer that reports its events to single listeners. Playing
 * the url that is already loaded resumes it; another url starts from the beginning.
 */
public class VideoPlayer implements ITXVodPlayListener {

    private final TXVodPlayer player;
    private String currentUrl;
    private boolean muted;
    private OnCompleteListener onCompleteListener;
    private OnEndListener onEndListener;
    private OnProgressListener onProgressListener;
    private PlayStateListener playStateListener;

    public VideoPlayer(Context context) {
        player = new TXVodPlayer(context);
        player.setVodListener(this);
    }

    public void setVideoView(TXCloudVideoView videoView) {
        player.setPlayerView(videoView);
    }

    public void setRenderMode(int mode) {
        player.setRenderMode(mode);
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        player.setMute(mute);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    public void setOnEndListener(OnEndListener listener) {
        this.onEndListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Same url: resume only when it is not already playing, and report playing right away. If
        // it is already playing, nothing happens and no callback fires.
        if (url.equals(currentUrl)) {
            if (!player.isPlaying()) {
                player.resume();
                notifyPlayState(true);
            }
        } else {
            // Different url: the previous stream is stopped first, then the new one starts and is
            // remembered. Its playing state is reported later, by the PLAY_BEGIN event.
            player.stopPlay(true);
            // Reapplies the cached mute flag before starting, so switching urls keeps the current
            // mute choice.
            player.setMute(muted);
            player.startVodPlay(url);
            currentUrl = url;
        }
    }

    public void pause() {
        player.pause();
        // Reports false even when nothing was playing, so listeners can receive repeated false
        // calls.
        notifyPlayState(false);
    }

    /**
     * Takes a position in seconds, while progress callbacks report milliseconds, so 15000 ms
     * becomes seek(15f).
     */
    public void seek(float seconds) {
        player.seek(seconds);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void release() {
        // The listener is detached before stopping, so the stop is not forwarded to callbacks.
        // Clearing currentUrl makes a later play start the url from scratch.
        player.setVodListener(null);
        player.stopPlay(true);
        currentUrl = null;
    }

    private void notifyPlayState(boolean playing) {
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(playing);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // PREPARED maps to OnCompleteListener, meaning the video is loaded and seekable; reaching
        // the end is signalled by PLAY_END instead.
        if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            notifyPlayState(true);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (onProgressListener != null) {
                // Values are passed in the listener's parameter order: total duration, current
                // position, then playable length.
                onProgressListener.onProgress(bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS),
                        bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS),
                        bundle.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS));
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // Playing the same url again starts it afresh.
            currentUrl = null;
            notifyPlayState(false);
            if (onEndListener != null) {
                onEndListener.onEnd();
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
    }
}

/*
 * Wraps a TXVodPlayer, remembering the current URL and mute flag so repeated play calls resume
 * instead of restarting, and splitting the player's integer events into separate listener
 * interfaces. Callers set a render view and listeners, then call play, pause, seek or stop. Events
 * come back through onPlayEvent and fan out to the prepared, loading, progress, completion,
 * playback, state and error listeners, each optional. The state listener hears both from explicit
 * pause, resume and stop calls and from the prepared and end events.
 */
package cc.zenbefen.dongjia.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.FileUtils;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class VideoPlayer2 implements ITXVodPlayListener{

    /**
     * Start and end of playback, from the begin and end events.
     */
    public interface PlaybackListener {
        void onPlayStarted();
        void onPlayEnded();
    }

    private TXVodPlayer player;
    private ErrorListener errorListener;
    private PlaybackListener playbackListener;
    private ProgressListener progressListener;
    private PlaybackStateListener playStateListener;
    private LoadingListener loadingListener;
    private CompletionListener completionListener;
    private PreparedListener preparedListener;
    private boolean muted = false;
    /**
     * URL last started; set to "" on stop and at end, so the next play of any URL starts fresh
     * instead of resuming.
     */
    private String currentUrl;
    /**
     * Last progress in milliseconds, stored from progress events.
     */
    private int progressMs;
    /**
     * Single config instance, changed and reapplied by setCacheConfig.
     */
    private TXVodPlayConfig playConfig = new TXVodPlayConfig();

    /**
     * Defaults are portrait rotation and full-fill render mode.
     */
    public VideoPlayer2(Context context) {
        player = new TXVodPlayer(context);
        player.setVodListener(this);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
    }

    public void setFillMode() {
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
    }

    /**
     * Null or empty URLs are ignored. The same URL resumes if paused and does nothing if already
     * playing; a different URL stops with the last frame cleared and starts the new one. Mute is
     * applied again afterward so the stored flag covers whatever is now playing.
     */
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.equals(currentUrl)) {
            if (!player.isPlaying()) {
                resume();
            }
        } else {
            player.stopPlay(true);
            player.startVodPlay(url);
            currentUrl = url;
        }

        player.setMute(muted);
    }

    public void setVideoView(TXCloudVideoView videoView) {
        player.setPlayerView(videoView);
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setPreparedListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setPlaybackStateListener(PlaybackStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Float overload, for fractional seconds such as those from the seek bar.
     */
    public void seekTo(float second) {
        player.seek(second);
    }

    public void seekTo(int second) {
        player.seek(second);
    }

    /**
     * The state listener hears false before the player pauses.
     */
    public void pause() {
        notifyPaused();
        player.pause();
    }

    public void resume() {
        notifyPlaying();
        player.resume();
    }

    public void stop() {
        stop(true);
    }

    /**
     * Clearing currentUrl makes the next play(url) start anew rather than resume.
     */
    public void stop(boolean clearLastFrame) {
        currentUrl = "";
        notifyPaused();
        player.stopPlay(clearLastFrame);
    }

    public int getProgressMs() {
        return progressMs;
    }

    public void notifyPlaying() {
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(true);
        }
    }

    public void notifyPaused() {
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(false);
        }
    }

    /**
     * Prepared reports prepared, loading false, then playing true. End clears the URL, reports
     * paused and then completion. A network disconnect goes to the error listener; other events
     * are ignored.
     */
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }

            if (loadingListener != null) {
                loadingListener.onLoadChanged(false);
            }

            notifyPlaying();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            if (playbackListener != null) {
                playbackListener.onPlayStarted();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // Bundle values in milliseconds: current position, total length and playable
            // (buffered) length.
            int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
            int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
            int bufferingDuration = bundle.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS);
            this.progressMs = progress;

            if (progressListener != null) {
                progressListener.onProgress(duration, progress, bufferingDuration);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (playbackListener != null) {
                playbackListener.onPlayEnded();
            }

            currentUrl = "";
            notifyPaused();

            if (completionListener != null) {
                completionListener.onCompleted();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            if (loadingListener != null) {
                loadingListener.onLoadChanged(true);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
            if (loadingListener != null) {
                loadingListener.onLoadChanged(false);
            }
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT){
            if(errorListener!=null){
                errorListener.onError();
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * The flag is kept so play can apply it again.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        player.setMute(muted);
    }

    public boolean isMuted() {
        return muted;
    }

    public void setLoop(boolean loop) {
        player.setLoop(loop);
    }

    public void setRenderMode(int mode) {
        player.setRenderMode(mode);
    }

    public int getVideoWidth() {
        return player.getWidth();
    }

    public int getVideoHeight() {
        return player.getHeight();
    }

    public void setAutoPlay(boolean auto) {
        player.setAutoPlay(auto);
    }

    public float getCurrentTime() {
        return this.player.getCurrentPlaybackTime();
    }

    // cacheFolderName: 缓存文件夹的名称。
    public void setCacheConfig(String cacheFolderName, int cacheCount) {
        File cacheDir = new File(FileUtils.getExternalCacheDir(AppContext.getApplication()), cacheFolderName);
        boolean made = cacheDir.exists() ? true : (cacheDir.mkdirs());
        if (made) {
            playConfig.setMaxCacheItems(cacheCount);
            playConfig.setCacheFolderPath(cacheDir.getAbsolutePath());
            player.setConfig(playConfig);
        }
    }
}

/*
 * Wraps a TXVodPlayer and a TXLivePlayer behind one object, and only the kind chosen by the last
 * init drives playback. Mute, loop, render mode, view and address are first stored in fields, so
 * they survive a switch of kind and are pushed into the player on init or start. The class listens
 * to both players itself and turns their events into VideoPlayState values on one LiveData.
 * Callers run init, then setVideoView and setUrl or setSource, then start; stop, resume and seekTo
 * act on what start began.
 */
package cc.zenbefen.dongjia.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 列表中预览用的播放器, 可在点播 (短视频) 与直播拉流间切换, 状态通过 {@link #getPlayState()} 发出.
 * 播放器对象可复用: 每次 {@link #init(Context, boolean)} 按类型重建内部播放器.
 */
public class VideoPlayer implements ITXVodPlayListener, ITXLivePlayListener {

    /**
     * Only start and onEvent write it, through setValue, which LiveData allows only on the main
     * thread. PAUSE and RETRY are never set here.
     */
    private final MutableLiveData<VideoPlayState> playState = new MutableLiveData<>();

    private TXVodPlayer vodPlayer;
    private TXLivePlayer livePlayer;
    private TXCloudVideoView videoView;
    private boolean vod;
    private String url;
    /**
     * The play type passed to startLivePlay, RTMP at first. Only setSource changes it, so an
     * address from setUrl plays with whatever type was last chosen.
     */
    private int liveType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
    private boolean muted = true;
    /**
     * start is the only reader of loop, autoPlay and keepPlaying, so a change takes effect at the
     * next start and only for on-demand play.
     */
    private boolean loop;
    private boolean autoPlay = true;
    private boolean keepPlaying;
    private int renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;

    /**
     * @param vod true 为点播, false 为直播
     */
    public void init(Context context, boolean vod) {
        // Stops whatever either player was doing before the switch. Each kind of player is built
        // once and reused by later init calls until release drops it.
        stop();
        this.vod = vod;
        if (vod) {
            if (vodPlayer == null) {
                vodPlayer = new TXVodPlayer(context);
                vodPlayer.setVodListener(this);
            }
        } else if (livePlayer == null) {
            livePlayer = new TXLivePlayer(context);
            livePlayer.setPlayListener(this);
        }
        // A view set earlier, or before a switch of kind, is attached to the player now active,
        // and the stored render mode is applied to a newly built player.
        if (videoView != null) {
            setVideoView(videoView);
        }
        setRenderMode(renderMode);
    }

    /**
     * 与 {@link #init(Context, boolean)} 相同
     */
    public void setup(Context context, boolean vod) {
        init(context, vod);
    }

    public LiveData<VideoPlayState> getPlayState() {
        return playState;
    }

    public void setVideoView(TXCloudVideoView view) {
        this.videoView = view;
        if (vod && vodPlayer != null) {
            vodPlayer.setPlayerView(view);
        } else if (!vod && livePlayer != null) {
            livePlayer.setPlayerView(view);
        }
    }

    public void setRenderMode(VideoRenderMode mode) {
        // FIT_SCREEN maps to ADJUST_RESOLUTION; FILL_SCREEN and null both map to FULL_FILL_SCREEN.
        setRenderMode(mode == VideoRenderMode.FIT_SCREEN
                ? TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
                : TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
    }

    /**
     * Stored so init can reapply it, and applied to both existing players whichever is active.
     */
    private void setRenderMode(int mode) {
        this.renderMode = mode;
        if (vodPlayer != null) {
            vodPlayer.setRenderMode(mode);
        }
        if (livePlayer != null) {
            livePlayer.setRenderMode(mode);
        }
    }

    /**
     * 点播地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 直播拉流地址, 依次为 rtmp, flv, hls, 加速地址; 使用第一个可用的
     */
    public void setSource(VideoSource source) {
        // A null source leaves the address and play type unchanged. Otherwise the first non-empty
        // of title (RTMP), cover url (FLV) or media url (FLV) is used, and the local path (RTMP)
        // is the fallback.
        if (source == null) {
            return;
        }
        if (!TextUtils.isEmpty(source.getTitle())) {
            url = source.getTitle();
            liveType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if (!TextUtils.isEmpty(source.getCoverUrl())) {
            url = source.getCoverUrl();
            liveType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else if (!TextUtils.isEmpty(source.getMediaUrl())) {
            url = source.getMediaUrl();
            liveType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else {
            url = source.getLocalPath();
            liveType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        }
    }

    public void start() {
        // Without an address nothing happens, not even PREPARE. With one, PREPARE is published
        // before the player starts, and later states come from onEvent.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        playState.setValue(VideoPlayState.PREPARE);
        if (vod && vodPlayer != null) {
            // keepPlaying turns on looping as well, so either flag restarts the on-demand video at
            // its end.
            vodPlayer.setLoop(loop || keepPlaying);
            vodPlayer.setAutoPlay(autoPlay);
            vodPlayer.setMute(muted);
            vodPlayer.startVodPlay(url);
        } else if (!vod && livePlayer != null) {
            livePlayer.setMute(muted);
            livePlayer.startLivePlay(url, liveType);
        }
    }

    public void seekTo(int seconds) {
        if (vod && vodPlayer != null) {
            vodPlayer.seek(seconds);
        }
    }

    public void resume() {
        if (vod && vodPlayer != null) {
            vodPlayer.resume();
        } else if (livePlayer != null) {
            livePlayer.resume();
        }
    }

    /**
     * Stops both players without touching playState, so observers keep the last state.
     */
    public void stop() {
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
        }
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
    }

    /**
     * After release, init must run again, because start does nothing while the active kind has no
     * player.
     */
    public void release() {
        stop();
        vodPlayer = null;
        livePlayer = null;
        videoView = null;
    }

    public boolean isPlaying() {
        if (vod) {
            return vodPlayer != null && vodPlayer.isPlaying();
        }
        return livePlayer != null && livePlayer.isPlaying();
    }

    /**
     * Applied at once to both players and stored so that start reapplies it.
     */
    public void setMute(boolean mute) {
        this.muted = mute;
        if (vodPlayer != null) {
            vodPlayer.setMute(mute);
        }
        if (livePlayer != null) {
            livePlayer.setMute(mute);
        }
    }

    /**
     * 与 {@link #setMute(boolean)} 相同
     */
    public void setMuted(boolean muted) {
        setMute(muted);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * 点播结束后继续从头播放
     */
    public void setKeepPlaying(boolean keepPlaying) {
        this.keepPlaying = keepPlaying;
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        onEvent(event);
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        onEvent(event);
    }

    /**
     * Loading maps to LOADING, begin or on-demand loading end to PLAYING, end to ENDED, and
     * network disconnect to FAILED. Any other event leaves the state unchanged.
     */
    private void onEvent(int event) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                playState.setValue(VideoPlayState.LOADING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                playState.setValue(VideoPlayState.PLAYING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                playState.setValue(VideoPlayState.ENDED);
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                playState.setValue(VideoPlayState.FAILED);
                break;
            default:
                break;
        }
    }

    /**
     * Network statistics from both players are ignored.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    @Override
    public void onNetStatus(Bundle status) {
    }
}

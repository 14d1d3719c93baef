/*
 * Wraps the Tencent TXLivePlayer for pulling a live stream. A source setter picks the URL and
 * stream type, and startPlay hands both to the SDK. onPlayEvent maps the SDK's play events to
 * VideoPlayState for the state listener and to connect or disconnect calls for the connection
 * listener. Mute is stored here and applied again at each start. destroy stops playback and drops
 * both listeners.
 */
package cc.zenbefen.dongjia.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播拉流播放器
 */
public class LivePlayer implements LivePlayInterface, ITXLivePlayListener {

    private TXLivePlayer player;
    private String playUrl;
    /**
     * RTMP until a source setter picks a type.
     */
    private int playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
    private boolean mute;
    private boolean supportMobile;

    private OnLivePlayStateChangeListener playStateChangeListener;
    private OnLivePlayConnectedStatusListener connectStatusListener;

    public LivePlayer(Context context) {
        player = new TXLivePlayer(context);
        player.setPlayListener(this);
        // Portrait rotation and full-fill rendering hold until setRenderMode changes the mode.
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
    }

    public void setLivePullUrl(LivePullUrlBean pullUrl) {
        // A null source leaves the previous URL and type in place.
        if (pullUrl == null) {
            return;
        }
        // FLV sources play their FLV URL as live FLV; all others play their RTMP URL as RTMP.
        if (pullUrl.isFlv()) {
            playUrl = pullUrl.getFlvUrl();
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else {
            playUrl = pullUrl.getRtmpUrl();
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        }
    }

    public void setVideoSource(VideoSource source) {
        if (source == null) {
            return;
        }
        playUrl = source.getMediaUrl();
        // Chosen by URL prefix. A URL starting with rtmp plays as RTMP; anything else plays as
        // FLV, e.g. an http URL, and so does a null URL, which startPlay then refuses.
        playType = playUrl != null && playUrl.startsWith("rtmp") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV;
    }

    /**
     * Same as setVideoView under another name; setOnPlayStateChangeListener below likewise
     * forwards.
     */
    public void setPlayerView(TXCloudVideoView view) {
        setVideoView(view);
    }

    public void setOnPlayStateChangeListener(OnLivePlayStateChangeListener listener) {
        setPlayStateChangeListener(listener);
    }

    @Override
    public void setVideoView(TXCloudVideoView view) {
        player.setPlayerView(view);
    }

    @Override
    public void startPlay() {
        // With no URL set, nothing starts and no PREPARE state is sent.
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        notifyState(VideoPlayState.PREPARE);
        // Applied before the stream starts, so a setMute made before startPlay holds for the new
        // stream.
        player.setMute(mute);
        player.startLivePlay(playUrl, playType);
    }

    @Override
    public void pause() {
        player.pause();
        // PAUSE is sent here directly, since onPlayEvent maps no pause event; resume sends no
        // state of its own.
        notifyState(VideoPlayState.PAUSE);
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void stop() {
        player.stopPlay(true);
    }

    @Override
    public void destroy() {
        // Listeners are cleared after stop, so states sent while stopping still reach them.
        stop();
        playStateChangeListener = null;
        connectStatusListener = null;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        player.setMute(mute);
    }

    @Override
    public boolean isMute() {
        // Returns the stored flag, so it reflects the last setMute even before any start.
        return mute;
    }

    @Override
    public void setSupportMobile(boolean support) {
        this.supportMobile = support;
    }

    @Override
    public boolean isSupportMobile() {
        return supportMobile;
    }

    @Override
    public void setRenderMode(VideoRenderMode mode) {
        // FIT_SCREEN maps to the SDK's adjust-resolution mode; every other mode fills the view.
        if (mode == VideoRenderMode.FIT_SCREEN) {
            player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        } else {
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        }
    }

    @Override
    public void setPlayStateChangeListener(OnLivePlayStateChangeListener listener) {
        this.playStateChangeListener = listener;
    }

    @Override
    public void setPlayConnectStatusListener(OnLivePlayConnectedStatusListener connectStatusListener) {
        this.connectStatusListener = connectStatusListener;
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                notifyState(VideoPlayState.LOADING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                // The connection listener hears of the start before the state listener gets
                // PLAYING.
                if (connectStatusListener != null) {
                    connectStatusListener.onConnected(event, param);
                }
                notifyState(VideoPlayState.PLAYING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                notifyState(VideoPlayState.ENDED);
                break;
            // A network disconnect tells the connection listener and ends in FAILED. Events not
            // listed here fall to default and send nothing.
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                if (connectStatusListener != null) {
                    connectStatusListener.onDisconnected(event, param);
                }
                notifyState(VideoPlayState.FAILED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    private void notifyState(VideoPlayState state) {
        if (playStateChangeListener != null) {
            playStateChangeListener.onPlayStateChange(state);
        }
    }
}

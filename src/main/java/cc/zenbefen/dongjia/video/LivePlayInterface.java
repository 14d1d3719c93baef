/*
 * Player contract that lets callers drive live and replay playback the same way. Callers attach a
 * view, run the play lifecycle, and get state and connection changes through two listeners.
 */
package cc.zenbefen.dongjia.video;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播与回放播放器的公共接口
 */
public interface LivePlayInterface {

    void setVideoView(TXCloudVideoView view);

    void startPlay();

    /**
     * 与 {@link #startPlay()} 相同
     */
    default void start() {
        startPlay();
    }

    void pause();

    void resume();

    void stop();

    void destroy();

    boolean isPlaying();

    void setMute(boolean mute);

    boolean isMute();

    void setSupportMobile(boolean support);

    boolean isSupportMobile();

    void setRenderMode(VideoRenderMode mode);

    void setPlayStateChangeListener(OnLivePlayStateChangeListener listener);

    void setPlayConnectStatusListener(OnLivePlayConnectedStatusListener connectStatusListener);
}

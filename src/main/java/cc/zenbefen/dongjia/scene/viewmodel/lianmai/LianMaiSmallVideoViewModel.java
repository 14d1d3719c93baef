/*
 * Drives a TXLivePlayer for a small co-streaming video. Public calls go through dispatchAction,
 * which records the last action in playState. transitionTo then rebuilds, resumes or re-binds the
 * player depending on that recorded action. SDK events update the state LiveData and the
 * PlayStateListener overlays. A disconnect stops playback and, within the network and retry
 * limits, reconnects. No start does anything until playInfo is set.
 */
package cc.zenbefen.dongjia.scene.viewmodel.lianmai;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.scene.datamodel.StringToggle;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LianMaiSmallVideoViewModel extends ViewModel {

    /**
     * Shared by every instance; when it is false, reconnects after an error happen only on Wi-Fi.
     */
    public static boolean allowMobileData;

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_RECONNECTING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 6;

    private static final int ACTION_STOP = 0;
    private static final int ACTION_START = 1;
    private static final int ACTION_PAUSE= 2;

    /**
     * Caps reconnects per run of failures: errors seen with retryCount at 0 and 1 reconnect, and
     * the third error in a row gives up.
     */
    private static final int MAX_RETRY_COUNT = 2;

    /**
     * Values are posted with postValue, so observers receive STATE_* values on the main thread
     * even when SDK callbacks arrive on another thread.
     */
    public final MutableLiveData<Integer> state = new MutableLiveData<>();

    private static final String TAG = "LianMaiSmallVideoViewMo";
    private TXLivePlayer player;
    private TXCloudVideoView playerView;

    // Holds the last applied action (ACTION_STOP, ACTION_START or ACTION_PAUSE).
    private int playState = ACTION_STOP;
    private boolean muted;

    private int retryCount = 0;
    private StringToggle playInfo;
    private boolean preparing = false;
    private boolean released = false;

    private PlayStateListener listener = null;

    private boolean autoReconnect = true;

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    /**
     * A null info, or one equal to the current info, keeps the current playInfo. muted is stored
     * here but reaches a player only when initPlayer next creates one.
     */
    public void setPlayInfo(StringToggle info, boolean muted) {
        if (info != null && !info.equals(playInfo)) {
            this.playInfo = info;
        }

        this.muted = muted;
    }

    public void setListener(PlayStateListener listener) {
        this.listener = listener;
    }

    public interface PlayStateListener {
        void showLoading();
        void hideOverlay();
        void showWaiting();
    }

    private void log(String message) {
    }

    /**
     * Every call builds a new player with an auto-adjusting cache between 1 and 5 and echo
     * cancellation, applies the stored muted flag, and routes play events to onPlaying, onError
     * and onLoading.
     */
    private void initPlayer() {
        player  = new TXLivePlayer(AppContext.getApplication());

        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1.f);
        config.setMaxAutoAdjustCacheTime(5.f);
        config.setConnectRetryCount(3);
        config.setConnectRetryInterval(5);
        config.setEnableAEC(true);

        player.setConfig(config);
        player.setMute(muted);

        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                if (AppContext.isDebug())
                    log("event:" + i + " data:" + bundle);
                switch (i) {
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        retryCount = 0;
                        onPlaying();
                        break;
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        onError();
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                        onLoading();
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    private void dispatchAction(int action) {
        switch (action) {
            // Stopping drops the player, so a later start always goes through the rebuild branch
            // of transitionTo.
            case ACTION_STOP:
                stopPlayer();
                playState = ACTION_STOP;
                if (listener != null) listener.showWaiting();
                break;
            case ACTION_START:
                transitionTo(action);
                break;
            case ACTION_PAUSE:
                if (playState == ACTION_START) {
                    if (player != null && player.isPlaying()) {
                        player.pause();
                    }
                    playState = ACTION_PAUSE;
                    if (listener != null) listener.showLoading();
                }
                break;
        }
    }

    private void transitionTo(int state) {
        // Without playInfo the request is dropped, playState stays unchanged and the overlay is
        // not touched.
        if (playInfo == null) {
            return;
        }
        // From pause, the existing player is bound to the current view and resumed rather than
        // rebuilt.
        if (playState == ACTION_PAUSE) {
            if (player != null) {
                if (playerView != null) {
                    player.setPlayerView(playerView);
                }
                if (!player.isPlaying()) player.resume();
            }
        } else if (playState == ACTION_STOP) {
            // From stop, a fresh player is built, bound to the view if one exists, and started
            // from playInfo; a missing view does not prevent the start.
            stopPlayer();
            initPlayer();
            if (playerView != null) {
                player.setPlayerView(playerView);
            }
            startPlay();
        } else if (playState == ACTION_START) {
            if (player != null) {
                if (playerView != null) {
                    player.setPlayerView(playerView);
                }
            }
        }

        // The overlay is cleared as soon as the start is issued; later LOADING or BEGIN events
        // update it again.
        playState = state;
        if (listener != null) {
            listener.hideOverlay();
        }
    }

    private void onPlaying() {
        retryCount = 0;
        this.state.postValue(STATE_PLAYING);
        if (listener != null) {
            listener.hideOverlay();
        }
    }
    private void onLoading() {
        this.state.postValue(STATE_LOADING);
        if (listener != null) {
            listener.showLoading();
        }
    }

    private void onError() {
        this.state.postValue(STATE_ERROR);
        if (listener != null) {
            listener.showWaiting();
        }
        dispatchAction(ACTION_STOP);


        if (!autoReconnect) return;
        if (playerView == null) return;
        if (playInfo == null) return;
        // Continues only on Wi-Fi, or on mobile data with allowMobileData set. For example, a
        // mobile-only connection with allowMobileData false returns here.
        if (!(NetworkUtils.isMobileConnected(AppContext.getApplication()) && allowMobileData) && !NetworkUtils.isWifiConnected(AppContext.getApplication())) {
            return; // 移动网络，且自动播放抓取关闭
        }

        // Trace: the first disconnect moves retryCount from 0 to 1 and restarts, the second moves
        // it from 1 to 2 and restarts, and the third finds 2 and stops. Play, reload or a
        // PLAY_EVT_PLAY_BEGIN event resets the count.
        if (retryCount < MAX_RETRY_COUNT) {
            log("尝试重连 " + retryCount);
            retryCount++;
            // playInfo is toggled before the restart, so startPlay reads getCurrent after the
            // toggle.
            playInfo.toggle();

            onLoading();
            dispatchAction(ACTION_START);
        } else {
            log("重连超出限制 " + retryCount);
        }
    }

    public void play() {
        retryCount = 0;
        dispatchAction(ACTION_START);
    }

    public void reload() {
        retryCount = 0;
        dispatchAction(ACTION_START);
    }

    /**
     * The URL decides the play type. An rtmp scheme uses RTMP; otherwise any ".flv" in the
     * lower-cased URL uses FLV, so an http URL ending in .FLV qualifies. Anything else, or a null
     * URL, starts nothing and returns false.
     */
    private boolean startPlay() {
        if (playInfo != null && player != null) {
            String url = playInfo.getCurrent();
            log("start play :" + url);
            if (url == null) return false;
            Uri uri = Uri.parse(url);
            if ("rtmp".equals(uri.getScheme())) {
                player.startLivePlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                return true;
            }
            if (url.toLowerCase().contains(".flv")) { // .flv
                player.startLivePlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                return true;
            }
        }
        return false;
    }

    public void setMute(boolean mute) {
        // The muted field is updated too, so a player rebuilt later keeps this value.
        this.muted = mute;
        if (this.player != null) {
            this.player.setMute(mute);
        }
    }

    /**
     * After stop, play and reload do nothing until setPlayInfo supplies new info, and mute resets
     * to off.
     */
    public void stop() {
        log("stopPlay");

        dispatchAction(ACTION_STOP);
        playInfo = null;
        muted = false;
    }

    private void stopPlayer() {
        if (player != null) {
            // stopPlay runs only while the player is playing; the reference is cleared either way.
            if (player.isPlaying()) player.stopPlay(true);
            player = null;
        }
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
        dispatchAction(ACTION_START);
    }


    /**
     * Pause goes through the stop action, so the next start rebuilds the player rather than
     * resuming it.
     */
    public void pause() {
        dispatchAction(ACTION_STOP);
    }

    public void detachPlayerView() {
        playerView = null;
        dispatchAction(ACTION_STOP);
    }

    /**
     * Unlike stopPlayer, this stops the player whether or not it is playing, and detaches its play
     * listener before dropping it.
     */
    @Override
    protected void onCleared() {
        listener = null;
        if (player != null) {
            player.setPlayListener(null);
            player.stopPlay(true);
            player = null;
        }
        super.onCleared();
    }
}

/*
 * Holds a single process-wide player that shows either a live stream or a list of playback
 * recordings, and republishes the player's callbacks as LiveData for the UI. The data setters
 * record which mode is wanted, and initPlayer builds the matching player from the stored data, so
 * a setter should run before initPlayer. The same player can be moved into a floating small-video
 * window. onBackground and onForeground show, hide, pause and resume that window depending on the
 * picture-in-picture settings and the top activity. destroy and closeSmallVideoAndLive release the
 * player, after which initPlayer and a setter are needed again.
 */
package cc.zenbefen.dongjia.scene.video

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.lib.util.ActivityStack
import cc.zenbefen.dongjia.lib.util.AppContext
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.scene.datamodel.PlaybackBean
import cc.zenbefen.dongjia.scene.smallvideo.FloatingVideoWindow
import cc.zenbefen.dongjia.scene.utils.FloatWindowPermissionUtils
import cc.zenbefen.dongjia.scene.view.activity.LiveSceneActivity
import cc.zenbefen.dongjia.service.SettingService
import cc.zenbefen.dongjia.video.LivePlayInterface
import cc.zenbefen.dongjia.video.LivePlayer
import cc.zenbefen.dongjia.video.LivePullUrlBean
import cc.zenbefen.dongjia.video.OnLivePlayConnectedStatusListener
import cc.zenbefen.dongjia.video.OnLivePlayStateChangeListener
import cc.zenbefen.dongjia.video.VideoPlayState
import cc.zenbefen.dongjia.video.datamodel.LivePlayConnectStatusModel
import cc.zenbefen.dongjia.video.datamodel.VideoPlayProgressModel
import com.tencent.mmkv.MMKV
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlin.LazyThreadSafetyMode

class LivePlayManager {
    companion object {
        const val PLAY_VIDEO_MOBILE_NOT_SET = 0
        const val PLAY_VIDEO_MOBILE_OK = 1
        /**
         * Process-wide flag that starts at PLAY_VIDEO_MOBILE_NOT_SET; destroy does not reset it.
         */
        @JvmField
        var playVideoMobileStatus = PLAY_VIDEO_MOBILE_NOT_SET
        /**
         * Built on first access under a lock, so every caller shares one manager and therefore one
         * player.
         */
        @JvmStatic
        val instance: LivePlayManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LivePlayManager() }
    }

    var isPureLive = false//是否纯直播间（非拍卖）

    /**
     * Replaces any existing player reference without destroying it, and clears isSmallMode without
     * touching the floating window.
     */
    fun initPlayer(context: Context) {
        this.isSmallMode = false
        // The mode comes from the last call to setPlayBacksData or setLivePullUrl; with neither, a
        // live player with no URL is built.
        if (isPlayBack) {
            player = LivePlayBackPlayer(context).apply {
                this@LivePlayManager.playbacksData?.let { setPlayBacksData(it) }
            }
        } else {
            player = LivePlayer(context).apply {
                this@LivePlayManager.pullUrlData?.let {
                    setLivePullUrl(it)
                }
            }
        }
        // Listeners attach to the new player, so LiveData keeps its last values while new events
        // come from this player.
        setupPlayerListener()
    }

    /**
     * Receives either a playback list or a live URL bean, which is why the type is Any.
     */
    private val mutablePlaybacksLiveData = MutableLiveData<Any>()
    val resourceReadyLiveData: LiveData<Any> = mutablePlaybacksLiveData

    private val mutableProgressLiveData = MutableLiveData<VideoPlayProgressModel>()
    val progressLiveData: LiveData<VideoPlayProgressModel> = mutableProgressLiveData

    private val mutableVideoStateLiveData = MutableLiveData<VideoPlayState>()
    val videoStateLiveData: LiveData<VideoPlayState> = mutableVideoStateLiveData
    /**
     * Falls back to PREPARE before any state has been posted, so the small window shows loading.
     */
    val currentState: VideoPlayState get() = mutableVideoStateLiveData.value ?: VideoPlayState.PREPARE

    private val mutableConnectedStatusLiveData = MutableLiveData<LivePlayConnectStatusModel>()
    val connectedStatusLiveData: LiveData<LivePlayConnectStatusModel> = mutableConnectedStatusLiveData

    private fun setupPlayerListener() {
        player?.setPlayConnectStatusListener(object : OnLivePlayConnectedStatusListener {
            override fun onConnected(type: Int, bundle: Bundle) {
                // Status codes: 1 connected, 0 disconnected, 2 error; the type and bundle are
                // passed through unchanged.
                mutableConnectedStatusLiveData.value = LivePlayConnectStatusModel(1, type, bundle)
            }

            override fun onDisconnected(type: Int, bundle: Bundle) {
                mutableConnectedStatusLiveData.value = LivePlayConnectStatusModel(0, type, bundle)
            }

            override fun onError(type: Int, bundle: Bundle) {
                mutableConnectedStatusLiveData.value = LivePlayConnectStatusModel(2, type, bundle)
            }
        })

        player?.setPlayStateChangeListener(object : OnLivePlayStateChangeListener {
            override fun onPlayStateChange(state: VideoPlayState) {
                mutableVideoStateLiveData.value = state
                // Only affects the floating window while small mode is on.
                updateSmallVideoPlayState()
            }
        })

        (player as? LivePlayBackPlayer)?.setProgressChangeListener { curTime, duration, total ->
            mutableProgressLiveData.value = VideoPlayProgressModel(curTime, duration, total)
        }
    }

    /**
     * Created on first use from the default key-value store.
     */
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    /**
     * Kept so closeSmallVideo can send its close event with the live id.
     */
    private var smallVideoExtras: Bundle? = null
    private var smallFloatView: FloatingVideoWindow? = null

    private var isPlayBack = false
    private var playbacksData: List<PlaybackBean>? = null
    private var pullUrlData: LivePullUrlBean? = null

    var isSmallMode: Boolean = false

    /**
     * 竖屏视频
     */
    var isVideoVertical: Boolean = false

    private var player: LivePlayInterface? = null

    fun setVideoView(view: TXCloudVideoView) {
        player?.setVideoView(view)
    }

    fun pause() {
        player?.pause()
    }

    fun resume() {
        player?.resume()
    }

    fun stop() {
        player?.stop()
    }

    fun startPlay() {
        player?.startPlay()
    }

    fun isPlaying() = player?.isPlaying() ?: false

    /**
     * Stored data is cleared too, so a later initPlayer builds a player with no source until a
     * setter runs again.
     */
    fun destroy() {
        playbacksData = null
        pullUrlData = null
        player?.destroy()
        player = null
    }

    /**
     * Forwards the list only if the current player is a playback player; otherwise it takes effect
     * at the next initPlayer.
     */
    fun setPlayBacksData(playbacks: List<PlaybackBean>) {
        this.isPlayBack = true
        playbacksData = playbacks
        (player as? LivePlayBackPlayer)?.setPlayBacksData(playbacks)
        mutablePlaybacksLiveData.value = playbacks
    }

    fun seekTo(progress: Int) {
        (player as? LivePlayBackPlayer)?.seekTo(progress)
    }

    /**
     * Forwards the URL only if the current player is a live player; otherwise it is used at the
     * next initPlayer.
     */
    fun setLivePullUrl(pullUrlBean: LivePullUrlBean) {
        this.isPlayBack = false
        pullUrlData = pullUrlBean
        (player as? LivePlayer)?.setLivePullUrl(pullUrlBean)
        mutablePlaybacksLiveData.value = pullUrlBean
    }

    fun setMute(mute: Boolean) {
        player?.setMute(mute)
    }

    fun setSupportMobile(support: Boolean) {
        player?.setSupportMobile(support)
    }

    fun isSupportMobile(): Boolean {
        return player?.isSupportMobile() ?: false
    }

    fun isMute(): Boolean {
        return player?.isMute() ?: false
    }

    /**
     * Per-device switch read from the key "isPipDisable", false when the key is missing.
     */
    fun isPipDisable(): Boolean {
        return mmkv.getBoolean("isPipDisable", false)
    }

    private fun isGlobalPipDisable(): Boolean {
        return ServiceFactory.create(SettingService::class.java).isPipClose()

    }

    /**
     * 进入小窗模式
     */
    fun showSmallVideo(extras: Bundle?) {
        smallVideoExtras = extras
        // A fresh view on the application context lets the window outlive the activity whose view
        // the player used.
        val videoView = TXCloudVideoView(AppContext.getApplication())
        // The window's close action calls closeSmallVideo, which dismisses the window and sends
        // the close event.
        smallFloatView = FloatingVideoWindow(AppContext.getApplication(), videoView) {
            closeSmallVideo()
        }
        smallFloatView?.show(isVideoVertical)
        // Rebinding the player to the window's view and resuming keeps the same stream running
        // without a reconnect.
        player?.setVideoView(videoView)
        player?.resume()
        // Small mode is on only if the window actually showed, so later state updates go nowhere
        // if it did not.
        isSmallMode = smallFloatView?.isShowing() ?: false
        if (isSmallMode) {
            updateSmallVideoPlayState()
        }
        // Tapping the window releases the player before the live activity is relaunched with the
        // same extras, so that activity must set data and call initPlayer again.
        smallFloatView?.setOnClickListener {
            closeSmallVideoAndLive()
            logClickSmallVideo()
            LiveSceneActivity.launch(extras)
            if (extras != null) {
                // lid is checked first; asid is only used when lid is missing or not positive, and
                // nothing is tracked when both are missing or zero.
                if (extras.getLong("lid", 0L) > 0L) {
                    EventTracker.create()
                            .trackClick("backToLive")
                            .addProperty("liveType", "普通直播间")
                            .addProperty("liveId", extras.getLong("lid"))
                            .send()
                } else if (extras.getLong("asid", 0L) > 0L) {
                    EventTracker.create()
                            .trackClick("backToLive")
                            .addProperty("liveType", "拍卖直播间")
                            .addProperty("liveId", extras.get("asid"))
                            .send()
                }
            }
        }
    }

    private fun updateSmallVideoPlayState() {
        if (!isSmallMode) return
        when (currentState) {
            // LOADING leaves whatever the window currently shows.
            VideoPlayState.LOADING -> {
            }
            VideoPlayState.PREPARE, VideoPlayState.RETRY -> smallFloatView?.showLoading()
            VideoPlayState.PLAYING -> smallFloatView?.hideAll()
            // Auction rooms get an extra second line in the message; isPureLive picks between the
            // two texts.
            VideoPlayState.FAILED -> {
                var playerStr: String = ""
                if (isPureLive) {
                    playerStr = "主播正忙哟，请稍候…"
                } else { //拍卖
                    playerStr = "主播正忙哟，请稍候…\n拍卖持续进行中，快来参与吧!"
                }
                smallFloatView?.showStatus(playerStr)
            }
            else -> {
                //其他的未知情况
                smallFloatView?.showLoading()
            }
        }
    }

    fun closeSmallVideo() {
        dismissSmallVideoView()
        // Tracks only when extras were saved, with the same lid-before-asid order as the click
        // handler.
        smallVideoExtras?.apply {
            if (getLong("lid", 0L) > 0L) {
                EventTracker.create()
                        .setPageName("close")
                        .addProperty("liveType", "普通直播间")
                        .addProperty("position", "closeLive")
                        .addProperty("liveId", getLong("lid"))
                        .send()
            } else if (getLong("asid", 0L) > 0L) {
                EventTracker.create()
                        .setPageName("close")
                        .addProperty("liveType", "拍卖直播间")
                        .addProperty("position", "closeLive")
                        .addProperty("liveId", get("asid"))
                        .send()
            }
        }
    }

    fun dismissSmallVideoView() {
        // The guard makes repeated calls no-ops once small mode is off.
        if (!isSmallMode) return
        isSmallMode = false
        smallFloatView?.dismiss()
        smallFloatView = null
        // Resumes the player so playback continues in whichever view it is bound to next.
        resume()
    }

    /**
     * The window is dismissed first, then the player and stored data are released.
     */
    fun closeSmallVideoAndLive() {
        dismissSmallVideoView()
        destroy()
    }

    private fun logClickSmallVideo() {
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "small_video")
                .send()
    }


    /**
     * 进入后台时处理
     */
    fun onBackground() {
        if (isSmallMode) {
            // The window is hidden and paused but isSmallMode stays true, so onForeground shows it
            // again and resumes.
            if (isGlobalPipDisable() || isPipDisable()) {
                smallFloatView?.dismiss()
                player?.pause()
            }
        } else {
            try {
                // Both the per-device switch and the global setting can block the window.
                if (isPipDisable() || isGlobalPipDisable()) {
                    return
                }
                // The window opens only when the top activity is an unfinished live scene in
                // portrait, overlay permission is granted and the intent has extras.
                val activity = ActivityStack.getInstance().topActivity
                if (activity is LiveSceneActivity) {
                    if (!activity.isFinishing) {
                        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            if (FloatWindowPermissionUtils.checkFloatPermission(activity)) {
                                if (activity.intent.extras != null) {
                                    showSmallVideo(activity.intent.extras)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure here is printed and swallowed, so going to the background never
                // throws from this method.
                e.printStackTrace()
            }
        }
    }

    /**
     * 应用恢复前台
     */
    fun onForeground() {
        // Runs only when small mode is still on, re-showing the window with the stored
        // orientation.
        if (isSmallMode) {
            smallFloatView?.show(isVideoVertical)
            player?.resume()
        }
    }
}

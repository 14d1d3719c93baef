/*
 * Wraps a Tencent TXVodPlayer behind LivePlayInterface and turns its numeric play events into
 * VideoPlayState and progress callbacks. The constructor creates the player and registers this
 * object as its event listener, so SDK events arrive in onPlayEvent and go to whichever listeners
 * are set at that moment. Callers attach a TXCloudVideoView, set a URL, then call startPlay.
 * destroy stops playback and clears both listeners, so events after that reach no one. Mute and
 * mobile-network flags are kept in fields and read back from them.
 */
package cc.zenbefen.dongjia.video

import android.content.Context
import android.os.Bundle
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class VodPlayer : LivePlayInterface, ITXVodPlayListener {

    private var player: TXVodPlayer? = null
    private var videoView: TXCloudVideoView? = null
    private var playUrl: String? = null
    /**
     * Last value given to setMute; isMute returns this rather than asking the player.
     */
    private var mute: Boolean = false
    /**
     * Only stored and returned here; nothing in this class reads it to decide playback.
     */
    private var supportMobile: Boolean = false

    private var playStateChangeListener: OnLivePlayStateChangeListener? = null
    private var progressChangeListener: OnProgressChangeListener? = null


    constructor(context: Context) {
        player = TXVodPlayer(context)
        // Registering here, before any play call, routes every player event into onPlayEvent.
        player?.setVodListener(this)
        // Defaults are portrait rotation and fill-screen rendering, until setRenderMode changes
        // the mode.
        player?.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT)
        player?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
    }

    override fun setVideoView(view: TXCloudVideoView) {
        videoView = view
        player?.setPlayerView(view)
    }

    fun setPlayUrl(url: String?) {
        playUrl = url
    }

    override fun startPlay() {
        // A null or empty URL makes startPlay a silent no-op, with no state callback sent.
        if (playUrl.isNullOrEmpty()) {
            return
        }
        player?.startVodPlay(playUrl)
    }

    override fun setMute(mute: Boolean) {
        this.mute = mute
        player?.setMute(mute)
    }

    override fun isMute() : Boolean {
        return mute
    }

    override fun pause() {
        player?.pause()
        // The pause state is reported here directly, while resume reports nothing itself; any
        // later state comes only from player events.
        playStateChangeListener?.onPlayStateChange(VideoPlayState.PAUSE)
    }

    override fun resume() {
        player?.resume()
    }

    override fun stop() {
        player?.stopPlay(true)
    }

    override fun destroy() {
        // Stops before releasing the view, then clears the listeners, so any SDK event arriving
        // later is dropped by the null-safe calls.
        stop()
        videoView?.onDestroy()
        progressChangeListener = null
        playStateChangeListener = null
    }

    override fun isPlaying(): Boolean {
        // Reports false when no player exists.
        return player?.isPlaying ?: false
    }

    override fun setSupportMobile(support: Boolean) {
        this.supportMobile = support
    }

    override fun isSupportMobile(): Boolean {
        return supportMobile
    }

    override fun setRenderMode(mode: VideoRenderMode) {
        // Any VideoRenderMode other than these two leaves the current render mode unchanged.
        when(mode) {
            VideoRenderMode.FILL_SCREEN -> player?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
            VideoRenderMode.FIT_SCREEN -> player?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
            else -> {

            }
        }
    }

    override fun setPlayStateChangeListener(listener: OnLivePlayStateChangeListener) {
        this.playStateChangeListener = listener
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener) {
        this.progressChangeListener = listener
    }

    fun seekTo(progress: Int) {
        player?.seek(progress)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        player?.setAutoPlay(autoPlay)
    }

    fun setLoop(loop: Boolean) {
        player?.setLoop(loop)
    }

    override fun onNetStatus(vodPlayer: TXVodPlayer?, status: Bundle?) {}

    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {

        // Codes 2004 and 2014 both give PLAYING, 2013 gives PREPARE, 2007 LOADING, 2006 ENDED and
        // -2301 FAILED; any other code is ignored.
        when (event) {
        // 加载中
            2007 -> {
                playStateChangeListener?.onPlayStateChange(VideoPlayState.LOADING)
            }
        // 播放
            2004 -> {
                playStateChangeListener?.onPlayStateChange(VideoPlayState.PLAYING)
            }
        // 准备
            2013 -> {
                playStateChangeListener?.onPlayStateChange(VideoPlayState.PREPARE)

            }
            2014 -> {
                playStateChangeListener?.onPlayStateChange(VideoPlayState.PLAYING)
            }
        // 播放进度
            2005 -> {
                // Values arrive in milliseconds and are integer-divided into whole seconds,
                // truncating: a position of 61999 ms and a duration of 120500 ms become 61 and
                // 120.
                val progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS)
                val duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS)
                val playable = param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS)
                // Argument order is duration first, then the current position, then the playable
                // length.
                progressChangeListener?.onProgress(duration / 1000, progress / 1000, playable / 1000)
            }
        // 播放结束
            2006 -> {
                playStateChangeListener?.onPlayStateChange(VideoPlayState.ENDED)
            }
            -2301 -> {
                // 网络断连，且经多次重连亦不能恢复，请触发重新拉流，切流，重播等操作
                playStateChangeListener?.onPlayStateChange(VideoPlayState.FAILED)
            }
            else -> {
            }
        }
    }

    override fun setPlayConnectStatusListener(connectStatusListener: OnLivePlayConnectedStatusListener) {
    }
}

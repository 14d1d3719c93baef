package cc.zenbefen.dongjia.homepage.living

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import cc.zenbefen.dongjia.homepage.binding.HomepageLivePopSmallvideoBinding
import cc.zenbefen.dongjia.homepage.datamodel.LivePopWindowModel
import cc.zenbefen.dongjia.homepage.widget.FloatViewX
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.ScreenUtil
import cc.zenbefen.dongjia.video.LivePlayer
import cc.zenbefen.dongjia.video.OnLivePlayStateChangeListener
import cc.zenbefen.dongjia.video.VideoPlayState
import cc.zenbefen.dongjia.video.VideoSource
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 首页直播弹窗：大窗（LivePopAdvertisementDialog）与其缩小后的悬浮小窗共用一个播放器。
 * Scoped to MainActivity; the dialog shrinks into the floating window through portal 10020,
 * which MainActivity answers with showLivePopAd.
 */
class LivePopAdDialogViewModel : ViewModel() {

    var livePopWindowModel: LivePopWindowModel? = null

    val videoPlayState = MutableLiveData<VideoPlayState>()

    /** Time the big dialog is on screen. */
    val stayTimer = StayTimer()

    /** Time the floating window is on screen. */
    private val floatTimer = StayTimer()

    val statistic = Statistic()

    private var player: LivePlayer? = null
    private var floatView: FloatViewX? = null
    private var stateObserver: Observer<VideoPlayState>? = null

    /** Once the user picks another tab the floating window is closed and not shown again. */
    private var leftHomeTab = false

    var isMuted: Boolean = true
        set(value) {
            field = value
            player?.setMute(value)
        }

    val isPlaying: Boolean
        get() = player != null && videoPlayState.value != VideoPlayState.ENDED && videoPlayState.value != VideoPlayState.FAILED

    val isVerticalScreen: Boolean
        get() = livePopWindowModel?.isVerticalScreen ?: true

    fun viewTimer(): StayTimer = floatTimer

    fun playVideo(activity: Activity, source: VideoSource, videoView: TXCloudVideoView) {
        release()
        player = LivePlayer(activity).apply {
            setVideoSource(source)
            setPlayerView(videoView)
            setOnPlayStateChangeListener(object : OnLivePlayStateChangeListener {
                override fun onPlayStateChange(state: VideoPlayState) {
                    videoPlayState.postValue(state)
                }
            })
            setMute(isMuted)
            startPlay()
        }
    }

    /**
     * Stops the player and removes the floating window, if shown.
     */
    fun release() {
        player?.destroy()
        player = null
        hideFloatView()
    }

    /**
     * Shows the still playing stream in a floating window at the place the dialog shrank to.
     */
    fun showLivePopAd(activity: Activity, owner: LifecycleOwner) {
        val model = livePopWindowModel
        val livePlayer = player
        if (model == null || livePlayer == null || floatView != null) return
        if (leftHomeTab || !FloatViewX.isWindowReady(activity)) {
            release()
            return
        }
        val binding = HomepageLivePopSmallvideoBinding.inflate(activity.layoutInflater).apply {
            ivMask.setImageDrawable(ColorDrawable(Color.BLACK))
            ivClose.setOnClickListener {
                logClose()
                release()
            }
        }
        livePlayer.setPlayerView(binding.videoView)

        floatView = FloatViewX(activity, binding.root).apply {
            setClickListener {
                logClick(model.type, model.addr ?: "")
                Router.getInstance().build(model.type, model.addr).navigate(activity)
                release()
            }
            addToWindow(isVerticalScreen, getOffsetX(), calculateOffsetY(activity, true))
        }
        val observer = Observer<VideoPlayState> { state ->
            when (state) {
                VideoPlayState.ENDED, VideoPlayState.FAILED -> {
                    logEmpty()
                    release()
                }
                VideoPlayState.PREPARE, VideoPlayState.LOADING, VideoPlayState.RETRY -> {
                    binding.ivMask.visibility = View.VISIBLE
                    binding.progress.visibility = View.VISIBLE
                }
                else -> {
                    binding.ivMask.visibility = View.GONE
                    binding.progress.visibility = View.GONE
                }
            }
        }
        stateObserver = observer
        videoPlayState.observe(owner, observer)
        floatTimer.start(System.currentTimeMillis())
        logPop()
    }

    private fun hideFloatView() {
        floatView?.hide()
        floatView = null
        stateObserver?.let { videoPlayState.removeObserver(it) }
        stateObserver = null
    }

    fun setLeftHomeTab(left: Boolean) {
        leftHomeTab = left
        if (left && floatView != null) {
            logEmpty()
            release()
        }
    }

    fun onPageStart() {
        if (floatView != null) {
            player?.resume()
            floatTimer.resume()
        }
    }

    fun onPageStop() {
        if (floatView != null) {
            player?.pause()
            floatTimer.pause(System.currentTimeMillis())
        }
    }

    /**
     * Left edge of the floating window: against the right side of the screen.
     */
    fun getOffsetX(): Int = ScreenUtil.getScreenWidth() - FloatViewX.getSizeArray(isVerticalScreen)[0]

    /**
     * Top of the floating window, half way down the screen. Counted from the top of the screen when
     * withStatusBar is true, else from below the status bar (the dialog's own coordinates).
     */
    fun calculateOffsetY(activity: Activity, withStatusBar: Boolean): Int {
        val screenHeight = activity.window?.decorView?.height?.takeIf { it > 0 } ?: ScreenUtil.getScreenHeight()
        val y = (screenHeight * 0.5f).toInt()
        return if (withStatusBar) y else y - FloatViewX.getStatusBarHeight()
    }

    override fun onCleared() {
        super.onCleared()
        release()
    }

    inner class Statistic {
        val viewDuration: Long
            get() = stayTimer.duration()
    }

    /**
     * Counts shown time; time between pause and resume is left out.
     */
    class StayTimer {
        private var total = 0L
        private var since = 0L
        private var running = false

        fun start(now: Long) {
            total = 0L
            since = now
            running = true
        }

        fun pause(now: Long) {
            if (!running) return
            total += now - since
            running = false
        }

        fun resume() {
            if (running || since == 0L) return
            since = System.currentTimeMillis()
            running = true
        }

        fun duration(): Long = if (running) total + System.currentTimeMillis() - since else total
    }
}

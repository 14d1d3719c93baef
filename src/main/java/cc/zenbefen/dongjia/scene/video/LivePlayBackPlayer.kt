/*
 * Plays a list of recorded segments back to back through one VodPlayer, so that listeners see them
 * as one continuous video. setPlayBacksData stores the segments and their durations and sums them
 * into totalTime. Each progress callback from the player is shifted by the durations of the
 * earlier segments before it is forwarded. When a segment ends, the next one starts, and ENDED is
 * forwarded only after the last segment. A seek that lands in another segment restarts the player
 * on that segment. The offset within it waits in seekProgress until the new segment reports its
 * first progress.
 */
package cc.zenbefen.dongjia.scene.video

import android.content.Context
import cc.zenbefen.dongjia.scene.datamodel.PlaybackBean
import cc.zenbefen.dongjia.video.LivePlayInterface
import cc.zenbefen.dongjia.video.OnLivePlayConnectedStatusListener
import cc.zenbefen.dongjia.video.OnLivePlayStateChangeListener
import cc.zenbefen.dongjia.video.OnProgressChangeListener
import cc.zenbefen.dongjia.video.VideoPlayState
import cc.zenbefen.dongjia.video.VideoRenderMode
import cc.zenbefen.dongjia.video.VodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class LivePlayBackPlayer(context: Context) : LivePlayInterface {

    /**
     * Kept so that pause, resume and destroy can forward lifecycle calls to the view.
     */
    private var videoView : TXCloudVideoView? = null

    private var playStateChangeListener : OnLivePlayStateChangeListener? = null

    private var progressChangeListener : OnProgressChangeListener? = null

    private var supportMobile = false

    /**
     * Stored locally so that isMute answers without querying the player.
     */
    private var mute = false

    // 正在播放中的片段
    private val playBackList = mutableListOf<PlaybackBean>()

    /**
     * Parallel to playBackList by index, holding each segment's length in whole seconds.
     */
    private val durationList = mutableListOf<Int>()

    /**
     * Reset to 0 by new data and after the last segment ends.
     */
    private var currentIndex = 0

    private var player : VodPlayer? = VodPlayer(context)

    private var totalTime = 0

    /**
     * Zero means no seek is pending, so a seek to the exact start of a segment needs no later
     * step.
     */
    private var seekProgress = 0


    init {
        setupPlayerListener()
    }

    private fun setupPlayerListener() {
        player?.setOnProgressChangeListener { _, current, secondary ->
            if (seekProgress > 0) {
                player?.seekTo(seekProgress)
                seekProgress = 0
            }
            progressChangeListener?.onProgress(totalTime, getDisplayProgress(current), secondary)
        }
        player?.setPlayStateChangeListener(object : OnLivePlayStateChangeListener {
            override fun onPlayStateChange(state: VideoPlayState) {
                when (state) {
                    VideoPlayState.ENDED -> {
                        // The listener sees no ENDED between segments. startPlay sends PREPARE for
                        // each following segment.
                        if (currentIndex < playBackList.size - 1) {
                            player?.stop()
                            currentIndex++
                            startPlay()
                        } else {
                            // Rewinds so that the next startPlay begins from the first segment.
                            currentIndex = 0
                            playStateChangeListener?.onPlayStateChange(VideoPlayState.ENDED)
                        }
                    }
                    else -> playStateChangeListener?.onPlayStateChange(state)
                }
            }

        })
    }

    fun setPlayBacksData(playbacks: List<PlaybackBean>) {
        playBackList.clear()
        playBackList.addAll(playbacks)
        currentIndex = 0

        totalTime = 0
        durationList.clear()
        for (item in playbacks) {
            // Integer division truncates: 2500 ms and 3000 ms give [2, 3] and a totalTime of 5.
            val duration = item.durationMillis / 1000
            totalTime += duration
            durationList.add(duration)
        }

        // Only reaches a listener that was set before this call.
        progressChangeListener?.onProgress(totalTime, 0, 0)
    }

    override fun setVideoView(view: TXCloudVideoView) {
        videoView = view
        player?.setVideoView(view)
    }

    override fun startPlay() {
        // Nothing happens until data is set.
        if (playBackList.isEmpty()) return
        player?.setPlayUrl(playBackList[currentIndex].url)
        player?.startPlay()

        playStateChangeListener?.onPlayStateChange(VideoPlayState.PREPARE)
    }

    override fun setMute(mute: Boolean) {
        this.mute = mute
        player?.setMute(mute)
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    override fun setRenderMode(mode: VideoRenderMode) {
        player?.setRenderMode(mode)
    }

    override fun pause() {
        player?.pause()
        videoView?.onPause()
    }

    override fun resume() {
        player?.resume()
        videoView?.onResume()
    }

    override fun stop() {
        player?.stop()
    }

    override fun destroy() {
        stop()
        videoView?.onDestroy()
    }

    override fun isSupportMobile(): Boolean {
        return player?.isSupportMobile ?: false
    }

    fun seekTo(progress: Int) {
        // With durations [10, 20, 30] and progress 25, the cumulative ends are 10 and 30, so the
        // index is 1 and the offset is 15. A progress of 60 or more maps to index 0 and offset 0.
        val nextIndex = searchIndex(progress)
        seekProgress = searchProgress(progress)
        if (nextIndex != currentIndex) {
            currentIndex = nextIndex
            player?.stop()
            startPlay()
        } else {
            // When the seek stays in the same segment, it is applied at once and nothing is left
            // pending.
            player?.seekTo(seekProgress)
            seekProgress = 0
        }
    }

    override fun setPlayConnectStatusListener(connectStatusListener: OnLivePlayConnectedStatusListener) {

    }

    override fun setPlayStateChangeListener(listener: OnLivePlayStateChangeListener) {
        this.playStateChangeListener = listener
    }

    fun setProgressChangeListener(listener: OnProgressChangeListener) {
        this.progressChangeListener = listener
    }

    override fun setSupportMobile(support: Boolean) {
        this.supportMobile = support
        player?.setSupportMobile(support)
    }

    override fun isMute(): Boolean {
        return mute
    }

    /**
     * Returns the first segment whose cumulative end exceeds progress, or 0 when none does.
     */
    private fun searchIndex(progress: Int): Int {
        var result = 0
        var currentDuration = 0
        for ((index, item) in durationList.withIndex()) {
            currentDuration += item
            if (progress < currentDuration) {
                result = index
                break
            }
        }
        return result
    }

    private fun searchProgress(progress: Int): Int {
        var result = 0
        var currentDuration = 0
        for ((index, item) in durationList.withIndex()) {
            currentDuration += item
            if (progress < currentDuration) {
                // This is the start of the segment: its cumulative end minus its own duration.
                val lastDuration = currentDuration - durationList[index]
                result = progress - lastDuration
                break
            }
        }
        return result
    }

    /**
     * Adds the durations of all earlier segments. With durations [10, 20, 30], index 2 and a
     * current value of 5, the result is 35.
     */
    private fun getDisplayProgress(current: Int): Int {
        var result = 0
        if (currentIndex != 0) {
            for (i in 0 until currentIndex) {
                result += durationList[i]
            }
        }
        return result + current
    }

    interface PlayBackListener {
        fun onProgressChange(max : Int, progress : Int, secondaryProgress: Int)
    }
}

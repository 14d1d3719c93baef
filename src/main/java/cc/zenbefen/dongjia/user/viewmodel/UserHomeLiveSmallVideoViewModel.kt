/*
 * Shows a live stream in a floating small window over an activity and tears it down when playback
 * fails or ends, the close button or window is tapped, or the host stops. showSmallVideo starts a
 * LivePlayer, registers a StatusObserver on statusLiveData, inflates the binding, hands its video
 * view to the player, then shows a FloatViewX. Player callbacks set status, which posts to
 * statusLiveData, and the observer then toggles the mask and progress views or closes the window.
 * closeSmallVideo clears the float view, player, binding and observer, so a later showSmallVideo
 * can run again.
 */
package cc.zenbefen.dongjia.user.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.ScreenUtil
import cc.zenbefen.dongjia.uitoy.FloatViewX
import cc.zenbefen.dongjia.user.binding.SmallVideoBinding
import cc.zenbefen.dongjia.user.datamodel.UserHomeSellerLiveBean
import cc.zenbefen.dongjia.user.view.fragment.logClickCloseSmallWindow
import cc.zenbefen.dongjia.user.view.fragment.logClickSmallWindow
import cc.zenbefen.dongjia.video.LivePlayer
import cc.zenbefen.dongjia.video.OnLivePlayStateChangeListener
import cc.zenbefen.dongjia.video.VideoPlayState
import cc.zenbefen.dongjia.video.VideoSource
import com.tencent.rtmp.ui.TXCloudVideoView

class UserHomeLiveSmallVideoViewModel : RequestViewModel() {
    /**
     * The setter pushes the value to the current player; with no player it is only stored.
     */
    var isMute = true
        set(value) {
            field = value
            livePlayer?.setMute(isMute)
        }

    private var binding: SmallVideoBinding? = null
    private var livePlayer: LivePlayer? = null
    private var floatView: FloatViewX? = null
    private var bean: UserHomeSellerLiveBean? = null

    var status = VideoPlayState.PREPARE
        set(value) {
            field = value
            // postValue lets player callbacks set this from any thread; if several posts land
            // before the main thread runs, observers see only the latest.
            statusLiveData.postValue(value)
        }

    private var statusObserver: StatusObserver? = null
    val statusLiveData: MutableLiveData<VideoPlayState> by lazy {
        MutableLiveData<VideoPlayState>()
    }

    inner class StatusObserver : Observer<VideoPlayState> {

        override fun onChanged(st: VideoPlayState) {
            // States that arrive after closeSmallVideo has cleared floatView are ignored.
            floatView?.run {
                when (st) {
                    // Any state other than these five hides the mask and spinner.
                    VideoPlayState.FAILED, VideoPlayState.ENDED -> closeSmallVideo()
                    VideoPlayState.PREPARE, VideoPlayState.LOADING, VideoPlayState.RETRY -> {
                        binding?.ivMask?.visibility = View.VISIBLE
                        binding?.progress?.visibility = View.VISIBLE
                    }
                    else -> {
                        binding?.ivMask?.visibility = View.GONE
                        binding?.progress?.visibility = View.GONE
                    }
                }
            }
        }
    }

    fun showSmallVideo(activity: Activity, owner: LifecycleOwner, bean: UserHomeSellerLiveBean) {
        // A second call while a window is shown does nothing, because only closeSmallVideo clears
        // binding.
        if (binding != null) return
        this.bean = bean
        startPlay(activity, bean)

        // Drops every observer tied to this owner, not just a StatusObserver, before one is
        // registered.
        if (statusLiveData.hasObservers()) {
            statusLiveData.removeObservers(owner)
        }
        // closeSmallVideo nulls statusObserver, so each new show registers a fresh observer.
        if (statusObserver == null) {
            statusObserver = StatusObserver()
            statusLiveData.observe(owner, statusObserver!!)
        }

        binding = SmallVideoBinding.inflate(activity.layoutInflater).apply {
            ivMask.setImageDrawable(ColorDrawable(Color.BLACK))
            ivClose.setOnClickListener {
                closeSmallVideo()
            }
            // Must come after startPlay: before it livePlayer is null and this call does nothing.
            setPlayerView(videoView)
        }
        isMute = true

        val smallPortraitRect: Rect = FloatViewX.getPortraitSize(activity)
        val smallLandscapeRect: Rect = FloatViewX.getLandscapeSize(activity)
        floatView = FloatViewX(activity, binding!!.root, smallPortraitRect, smallLandscapeRect).apply {
            // Start at the right edge, halfway down the screen
            val position = getRightTop(bean.isPortrait)
            // The y position is half the screen height, so on a 2000 px tall screen the window
            // starts at y = 1000.
            showAt(bean.isPortrait, position[0], (ScreenUtil.getScreenHeight() * 0.5f).toInt())
            setOnClickListener {
                this@UserHomeLiveSmallVideoViewModel.logClickSmallWindow(bean.isJumpByUrl, bean.liveId)
                if (bean.isJumpByUrl) {
                    Router.getInstance().route(bean.jumpUrl).start(activity)
                } else {
                    Router.getInstance().routeLiveRoom(bean.liveId).start(activity)
                }
                // Closing here also goes through closeSmallVideo, so a close event is logged after
                // the click event.
                closeSmallVideo()
            }
        }

    }

    fun startPlay(context: Context, bean: UserHomeSellerLiveBean) {
        livePlayer = LivePlayer(context)

        livePlayer?.setVideoSource(
            VideoSource(
                bean.title,
                bean.coverUrl,
                bean.mediaUrl,
                bean.localPath
            )
        )

        isMute = true
        livePlayer?.start()

        livePlayer?.setOnPlayStateChangeListener(object : OnLivePlayStateChangeListener {
            override fun onPlayStateChange(state: VideoPlayState) {
                // Routing each player state through status is how it reaches StatusObserver.
                status = state
            }
        })

    }

    fun setPlayerView(txCloudVideoView: TXCloudVideoView) {
        livePlayer?.setPlayerView(txCloudVideoView)
    }

    fun pausePlayer() {
        livePlayer?.pause()
    }

    fun onResume() {
        livePlayer?.resume()
    }

    fun onStop() {
        // Pauses first, then closes, which also stops and releases the player.
        pausePlayer()
        closeSmallVideo()
    }

    fun stopPlay() {
        livePlayer?.stop()
        // With the player cleared, later setMute, pause, resume and setPlayerView calls do
        // nothing.
        livePlayer = null
    }

    private fun closeSmallVideo() {
        floatView?.run {
            // With no bean set, the log falls back to false and 0.
            this@UserHomeLiveSmallVideoViewModel.logClickCloseSmallWindow(bean?.isJumpByUrl ?: false, bean?.liveId ?: 0L)
            hide()
            stopPlay()
            // Clearing floatView makes further close calls do nothing and stops the observer from
            // reacting.
            floatView = null
            binding = null
            if (statusObserver != null) {
                statusLiveData.removeObserver(statusObserver!!)
                statusObserver = null
            }
        }

    }

}

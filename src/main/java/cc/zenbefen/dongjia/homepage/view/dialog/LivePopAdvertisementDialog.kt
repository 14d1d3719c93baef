/*
 * Shows a full-screen pop-up advertising a live stream. It reads its model from saved state or
 * from the arguments, then hands it to an activity-scoped view model. That view model plays the
 * stream, times how long the pop-up stays up, and reports play states, which the views reflect.
 * Tapping the root routes to the model's target. Closing while the stream plays first shrinks the
 * video container to the floating-window size and posts portal event 10020. Every exit path ends
 * in closeDialog, which can log, can release the player, and dismisses unless the activity is
 * finishing.
 */
package cc.zenbefen.dongjia.homepage.view.dialog

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.homepage.R
import cc.zenbefen.dongjia.homepage.datamodel.LivePopWindowModel
import cc.zenbefen.dongjia.homepage.living.LivePopAdDialogViewModel
import cc.zenbefen.dongjia.homepage.view.fragment.BaseOldBusinessDialogFragment
import cc.zenbefen.dongjia.homepage.widget.FloatViewX
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.portal.PortalManager
import cc.zenbefen.dongjia.video.VideoPlayState
import cc.zenbefen.dongjia.video.VideoSource
import com.tencent.rtmp.ui.TXCloudVideoView

class LivePopAdvertisementDialog : BaseOldBusinessDialogFragment() {

    /**
     * Filled in onCreate; if it is still null when the view is built, the dialog closes at once.
     */
    var livePopWindowModel: LivePopWindowModel? = null

    lateinit var ivMute: ImageView
    lateinit var btnInto: View
    lateinit var ivBackground: ImageView
    lateinit var txCloudVideoView: TXCloudVideoView
    lateinit var layoutEmpty: View
    lateinit var progress: View
    lateinit var containerVideo: View
    lateinit var dialogContainer: View
    lateinit var btnClose: View
    lateinit var tvState: TextView
    lateinit var ivLiving: View

    lateinit var viewModel: LivePopAdDialogViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence, and the arguments set by newInstance are only the
        // fallback.
        if (savedInstanceState != null) livePopWindowModel = savedInstanceState.getParcelable(KEY_MODEL)
        if (livePopWindowModel == null) livePopWindowModel = arguments?.getParcelable(KEY_MODEL)

        // The view model is scoped to the activity, so the same instance outlives this fragment
        // instance along with its player and timer.
        viewModel = ViewModelProvider(requireActivity()).get(LivePopAdDialogViewModel::class.java)
        viewModel.livePopWindowModel = livePopWindowModel
        // The timer starts at creation; onStart resumes it and onStop pauses it with the current
        // time, so time while stopped is paused.
        viewModel.stayTimer.start(System.currentTimeMillis())
        viewModel.videoPlayState.observe(this) { onVideoPlayStateChanged(it) }

        logPop()
    }

    override fun onStart() {
        super.onStart()
        viewModel.stayTimer.resume()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stayTimer.pause(System.currentTimeMillis())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when a model exists, so a null model is never saved.
        livePopWindowModel?.let { outState.putParcelable(KEY_MODEL, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both layouts must contain every id looked up in onViewCreated.
        return if (viewModel.isVerticalScreen) inflater.inflate(R.layout.homepage_live_pop_advertisement_dialog_vertical, container, false)
        else inflater.inflate(R.layout.homepage_live_pop_advertisement_dialog_horizontal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnClose = view.findViewById(R.id.btnClose)
        // logClose runs first, so the later close paths pass log=false. If the stream is still
        // playing, the video shrinks to a small window instead of being released.
        btnClose.setOnClickListener {
            logClose()
            if (viewModel.isPlaying) showSmallWindowAnim()
            else closeDialog(true, false)
        }
        // A tap anywhere on the root routes to the model's type and address, then releases the
        // player. With no model, the tap does nothing.
        view.setOnClickListener {
            livePopWindowModel?.let {
                logClick(it.type, it.addr)
                Router.getInstance().build(it.type, it.addr).navigate(requireActivity())
                closeDialog(true, false)
            }
        }
        btnInto = view.findViewById(R.id.btnInto)
        ivMute = view.findViewById(R.id.btnMute)
        ivMute.setOnClickListener {
            // The mute flag lives in the view model, and the icon is set from the new value.
            viewModel.isMuted = !viewModel.isMuted
            if (viewModel.isMuted) ivMute.setImageResource(R.drawable.homepage_live_ic_mute)
            else ivMute.setImageResource(R.drawable.homepage_live_ic_unmute)
        }
        ivBackground = view.findViewById(R.id.ivBackground)
        txCloudVideoView = view.findViewById(R.id.videoView)
        layoutEmpty = view.findViewById(R.id.layoutEmpty)
        progress = view.findViewById(R.id.progress)
        containerVideo = view.findViewById(R.id.containerVideo)
        dialogContainer = view.findViewById(R.id.dialogContainer)
        tvState = view.findViewById(R.id.tvState)
        ivLiving = view.findViewById(R.id.ivLiving)

        livePopWindowModel?.run {
            // isButtonDisable hides the close button entirely.
            btnClose.visibility = if (isButtonDisable) View.GONE else View.VISIBLE
            ImageLoader.with(ivBackground).load(background).into(ivBackground)
            // Only the RTMP and WebRTC URLs decide whether anything is playable. A model with only
            // FLV or HLS URLs is closed here with a log.
            if (rtmpUrl.isNullOrEmpty() && webRTCUrl.isNullOrEmpty()) {
                ivLiving.visibility = View.GONE
                closeDialog(true)
            } else {
                ivLiving.visibility = View.VISIBLE
                viewModel.playVideo(
                    requireActivity(),
                    VideoSource(rtmpUrl, flvUrl, hlsUrl, webRTCUrl),
                    txCloudVideoView
                )
            }
        }
        if (livePopWindowModel == null) closeDialog(true)
    }

    /**
     * Reached in two ways. After the shrink animation ends it is called with doEmptyLog=false.
     * When the animation is skipped it uses the default true. The player is kept alive here
     * because stopPlayer is false.
     */
    fun onTransitionEnd(doEmptyLog: Boolean = true) {
        if (viewModel.isPlaying) PortalManager.getInstance().post(
            10020,
            Bundle.EMPTY
        )
        closeDialog(false, doEmptyLog)
    }

    /**
     * Walks up from v's parent and turns off clipping so the moving, scaled video is not cut off.
     * It stops after handling the fragment's root view, or when a parent is not a ViewGroup.
     */
    private fun disableClipChild(v: View) {
        var p = v.parent
        while (p is ViewGroup) {
            p.clipToPadding = false
            p.clipChildren = false
            if (p == view)
                return
            p = p.parent
        }
    }

    private fun showSmallWindowAnim() {
        // Removes the 0.75 dim so that only the shrinking video stays visible.
        dialog?.window?.setDimAmount(0f)
        disableClipChild((txCloudVideoView.parent as View))
        btnInto.visibility = View.GONE
        ivMute.visibility = View.GONE
        ivBackground.visibility = View.GONE
        btnClose.visibility = View.GONE
        ivLiving.visibility = View.GONE
        // size[0] is the floating window's width and size[1] its height.
        val size = FloatViewX.getSizeArray(viewModel.isVerticalScreen)
        val reappearWidth = containerVideo.width
        val reappearHeight = containerVideo.height
        val searchViewWidth = size[0]
        val searchViewHeight = size[1]
        // A zero size means the container has not been laid out, so the animation is skipped.
        if (reappearWidth == 0 || reappearHeight == 0) onTransitionEnd()
        else {
            val widthX = reappearWidth - searchViewWidth
            val heightX = reappearHeight - searchViewHeight
            // If the target is larger than the container, the animation is skipped.
            if (widthX < 0 || heightX < 0) onTransitionEnd()
            else {
                // Scaling uses the default centre pivot, so the scaled left edge sits at left +
                // widthX/2. Example: a container 300 wide at left 20 inside a dialog container at
                // left 10, with a target 100 wide, gives widthX=200. translationX = -30 - 100 +
                // getOffsetX(), which puts the scaled left edge at getOffsetX().
                val offsetX = containerVideo.left + dialogContainer.left
                val offsetY = containerVideo.top + dialogContainer.top
                containerVideo
                    .animate()
                    .translationX(-offsetX - 0.5f * widthX + viewModel.getOffsetX())
                    .translationY(
                        -offsetY - 0.5f * heightX + viewModel.calculateOffsetY(
                            requireActivity(),
                            false
                        )
                    )
                    .scaleX(searchViewWidth.toFloat() / reappearWidth)
                    .scaleY(searchViewHeight.toFloat() / reappearHeight)
                    .setDuration(500)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // No empty-close log here, because logClose already ran on the click.
                            onTransitionEnd(false)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            // On cancel the player is released and the close is logged.
                            closeDialog(true)
                        }

                        override fun onAnimationStart(animation: Animator) {}
                    })
                    .start()
            }
        }
    }

    /**
     * stopPlayer releases the view model's player, and log records a close that had no user
     * action.
     */
    private fun closeDialog(stopPlayer: Boolean, log: Boolean = true) {
        if (log) logCloseWithoutAction()
        if (stopPlayer) viewModel.release()
        val activity = activity ?: return
        // Dismissing is skipped while the activity is finishing.
        if (!activity.isFinishing) dismiss()
    }

    override fun getLayoutWidth(screenWidth: Int): Int = screenWidth

    override fun getLayoutHeight(screenHeight: Int): Int = screenHeight

    /**
     * The dim stays until showSmallWindowAnim clears it.
     */
    override fun getDimAmount(): Float = 0.75f

    private fun onVideoPlayStateChanged(it: VideoPlayState?) {
        when (it) {
            // On end or failure, the controls and video are hidden and the empty layout appears
            // with the live-ended text.
            VideoPlayState.ENDED, VideoPlayState.FAILED -> {
                ivMute.visibility = View.GONE
                btnInto.visibility = View.GONE
                txCloudVideoView.visibility = View.GONE
                tvState.text = "该直播已结束"
                progress.visibility = View.GONE
                layoutEmpty.visibility = View.VISIBLE
                ivLiving.visibility = View.GONE
            }

            // The buffering-type states show only the progress view.
            VideoPlayState.PREPARE, VideoPlayState.LOADING, VideoPlayState.RETRY -> {
                progress.visibility = View.VISIBLE
                layoutEmpty.visibility = View.GONE
            }

            else -> {
                // Any other state, null included, hides both progress and the empty layout.
                progress.visibility = View.GONE
                layoutEmpty.visibility = View.GONE
            }
        }
    }

    companion object {
        const val KEY_MODEL = "model"
        private const val TAG = "LivePopAdvertisementVie"
        /**
         * Stores the model under KEY_MODEL, the same key onCreate and onSaveInstanceState use.
         */
        fun newInstance(livePopWindowModel: LivePopWindowModel): LivePopAdvertisementDialog {
            return LivePopAdvertisementDialog().apply { arguments = Bundle().apply { putParcelable(KEY_MODEL, livePopWindowModel) } }
        }
    }
}

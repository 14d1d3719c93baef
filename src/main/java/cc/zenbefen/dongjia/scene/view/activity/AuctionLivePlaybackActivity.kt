/*
 * Shows a recorded auction live session, chosen by the session id in the launching intent, with a
 * full-screen video area, the owner's info, a follow button and a bottom seek bar. bindData starts
 * loads on two activity-scoped view models and the shared LivePlayManager, then turns each
 * LiveData emission into a view update. The seek bar and isTracking work together: while the user
 * drags, player progress is ignored, and on release the player seeks. Winning results lead to a
 * security-deposit flow: a route on first use, then a dialog, a deposit lookup and finally
 * PayCenter.pay.
 */
package cc.zenbefen.dongjia.scene.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.router.annotation.Route
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.lib.util.FragmentUtils
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.paycenter.PayCenter
import cc.zenbefen.dongjia.paycenter.PrePayInfo
import cc.zenbefen.dongjia.scene.R
import cc.zenbefen.dongjia.scene.binding.AuctionLivePlaybackBinding
import cc.zenbefen.dongjia.scene.datamodel.AuctionLivePlaybackBean
import cc.zenbefen.dongjia.scene.datamodel.FollowStatusModel
import cc.zenbefen.dongjia.scene.datamodel.PlaybackBean
import cc.zenbefen.dongjia.scene.datamodel.PaymentInfo
import cc.zenbefen.dongjia.scene.utils.AuctionDialogs
import cc.zenbefen.dongjia.scene.video.LivePlayManager
import cc.zenbefen.dongjia.scene.view.fragment.LiveResourceListDialogFragment
import cc.zenbefen.dongjia.scene.view.fragment.VideoFragment
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLivePlayBackViewModel
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveSessionViewModel
import cc.zenbefen.dongjia.video.VideoPlayState
import com.tencent.mmkv.MMKV

@Route(path = "dj://app/auction/live/playback")
class AuctionLivePlaybackActivity: BaseActivityV2() {
    /**
     * Read once, on first use; a missing or non-numeric extra gives 0L, which is still passed to
     * both loads in bindData.
     */
    private val sessionId: Long by lazy {
        intent?.getStringExtra(KEY_SESSION_ID)?.toLongOrNull() ?: 0L
    }
    /**
     * Both view models are scoped to this activity, so they outlive configuration changes along
     * with their LiveData values.
     */
    private val auctionLiveSessionViewModel by viewModels<AuctionLivePlayBackViewModel>()
    private val viewModel by viewModels<AuctionLiveSessionViewModel>()

    private lateinit var binding: AuctionLivePlaybackBinding
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; updateVideoProgress checks
     * it to leave a dragged thumb alone.
     */
    private var isTracking: Boolean = false


    /**
     * Requests go out first and observers attach afterwards; LiveData still delivers a value set
     * before observation, so the order is not lost.
     */
    override fun bindData(viewModelProvider: ViewModelProvider) {
        auctionLiveSessionViewModel.getAuctionLivePlayBackInfo(sessionId)
        viewModel.loadSession(sessionId)
        auctionLiveSessionViewModel.playBackInfoLiveData.observe(this) {
            updateUi(it)
            // Every playback-info emission triggers a follow-status request, whose result may
            // later override the flagInfo applied in updateUi.
            auctionLiveSessionViewModel.getFollowStatus(this)
        }
        auctionLiveSessionViewModel.followStatusLiveData.observe(this) {
            updateFollowStatus(it)
        }
        auctionLiveSessionViewModel.toastLiveData.observe(this) {
            it?.let {
                ToastUtils.showToast(this, it)
                // Clearing the value stops the same toast from being shown again when LiveData
                // redelivers its last value to a new observer.
                auctionLiveSessionViewModel.toastLiveData.value = null
            }
        }
        viewModel.viewerCountLiveData.observe(this) {
            updateResourceCount(it)
        }
        viewModel.routeLiveData.observe(this) {
            it?.target?.navigate(this)
        }
        viewModel.loadingFlag.observe(this) {
            if (it) {
                LoadingDialog.show(this)
            } else {
                LoadingDialog.dismiss()
            }
        }
        viewModel.winResultLiveData.observe(this) {
            showBuySecurityDepositDialog(it)
        }
        viewModel.toastLiveData.observe(this) {
            it?.let {
                ToastUtils.showToast(this, it)
                viewModel.toastLiveData.value = null
            }
        }

        // LivePlayManager is a shared singleton, so these observers see whatever state it reports,
        // including state set by other screens.
        LivePlayManager.instance.videoStateLiveData.observe(this) {
            updateControlBtn(it)
        }
        LivePlayManager.instance.progressLiveData.observe(this) {
            updateTotalTime(it.totalTime)
            updateVideoProgress(it.progress)
        }
    }

    override fun initArguments(intent: Intent) {

    }

    override fun initViews() {
        // The shared player is torn down before this screen inflates, and before
        // updateVideoFragment hands it new playback data.
        LivePlayManager.instance.destroy()
        binding = AuctionLivePlaybackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewEvents()
        window?.statusBarColor = Color.TRANSPARENT
        window?.navigationBarColor = Color.TRANSPARENT
        // False lets content draw behind the transparent status and navigation bars, as described
        // for immersive mode below.
        window?.setDecorFitsSystemWindowsCompat(false)
        window?.run {
            // 底部控制栏为导航栏留出空间
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets ->
                val navigationBar= insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val layoutParams = binding.playbackControl.root.layoutParams
                // The bar keeps 45dp of content height plus the bottom inset; for example, at
                // density 3 with a 48px inset, the height is 135 + 48 = 183px, and the padding
                // keeps the controls above the inset.
                layoutParams.height = DensityUtils.dp2px(45F) + navigationBar.bottom
                binding.playbackControl.root.layoutParams = layoutParams
                binding.playbackControl.root.setPadding(0, 0, 0, navigationBar.bottom)
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }
    }

    /**
     * 沉浸式 [decodeFitsSystemWindow] false
     * 非沉浸式 [decodeFitsSystemWindow] true
     */
    private fun Window.setDecorFitsSystemWindowsCompat(decodeFitsSystemWindow: Boolean) {
        // API 30 and above use the platform method; older versions go through WindowCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setDecorFitsSystemWindows(decodeFitsSystemWindow)//判断版本
        } else {
            WindowCompat.setDecorFitsSystemWindows(this, decodeFitsSystemWindow)
        }
    }

    private fun initViewEvents() {
        binding.closeButton.setOnClickListener {
            finish()
        }

        binding.userInfo.root.setOnClickListener {
            onClickCraftsman()
        }

        binding.userInfo.tvFollow.setOnClickListener {
            onClickFollow()
        }

        binding.playbackControl.ivControl.setOnClickListener {
            onclickControlBtn()
        }

        binding.playbackControl.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // During a drag only the time label follows the thumb; the player itself is not
                // moved until onStopTrackingTouch.
                if (fromUser) {
                    setCurrentTime(seekBar.progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTracking = false
                // The seek position uses the same units as the max set in updateTotalTime.
                LivePlayManager.instance.seekTo(seekBar.progress)
            }

        })

        binding.playbackControl.ivSaleBags.setOnClickListener {
            onClickSaleBag()
        }

    }

    /**
     * Runs on every playback-info emission, so the video fragment is replaced each time.
     */
    private fun updateUi(playback: AuctionLivePlaybackBean) {
        updateUserInfo(playback.owner)
        updateVideoFragment(playback.isVertical, playback.playBacks)
        updateFollowStatus(playback.flagInfo)
    }

    private fun updateFollowStatus(followStatusModel: FollowStatusModel) {
        // When isFlag is true the follow button is hidden; otherwise it is shown with the model's
        // text.
        if (followStatusModel.isFlag) {
            binding.userInfo.tvFollow.visibility = View.GONE
        } else {
            binding.userInfo.tvFollow.visibility = View.VISIBLE
            binding.userInfo.tvFollowImpl.text = followStatusModel.text
        }
    }

    private fun onClickCraftsman() {
        // Owners without a positive uid do not lead anywhere.
        if (auctionLiveSessionViewModel.uid<=0) return
        Router.getInstance().craftsmanHome(auctionLiveSessionViewModel.uid).navigate(this)
    }

    private fun onClickFollow() {
        auctionLiveSessionViewModel.followCraftsman(this)
    }

    private fun updateUserInfo(userInfo: AuctionLivePlaybackBean.User?) {
        if (userInfo != null) {
            binding.userInfo.root.visibility = View.VISIBLE
            ImageLoader.with(binding.userInfo.ivAvatar)
                .error(R.drawable.svg_ic_set_avatar)
                .fallback(R.drawable.svg_ic_set_avatar)
                .load(userInfo.avatarUrl)
                .circleCrop()
                .into(binding.userInfo.ivAvatar)
            binding.userInfo.tvUsername.text = userInfo.username
            binding.userInfo.tvUserCount.text = userInfo.userCount
        } else {
            binding.userInfo.root.visibility = View.GONE
        }
    }

    private fun updateVideoFragment(isVertical: Boolean, playBacks: List<PlaybackBean>?) {
        // With a null or empty list, the manager gets no data and the control bar keeps its layout
        // visibility, but the fragment below is still replaced.
        if (!playBacks.isNullOrEmpty()) {
            LivePlayManager.instance.setPlayBacksData(playBacks)
            binding.playbackControl.root.visibility = View.VISIBLE
        }
        val fragment = VideoFragment.newInstance(isVertical, false)
        FragmentUtils.replaceFragment(supportFragmentManager, binding.videoFragmentContainer.id, fragment, VideoFragment::class.simpleName)
    }

    private fun updateResourceCount(resourceCount: Int) {
        // Counts of zero or less change nothing, so views shown earlier stay visible with their
        // last number.
        if (resourceCount > 0) {
            binding.playbackControl.ivSaleBags.visibility = View.VISIBLE
            binding.playbackControl.tvSaleBagsCount.visibility = View.VISIBLE
            binding.playbackControl.tvSaleBagsCount.text = resourceCount.toString()
        }
    }

    private fun updateControlBtn(videoState: VideoPlayState) {
        when (videoState) {
            // The button is disabled until the player reaches a state it can toggle; the selected
            // state marks playing, and any other state leaves the button as it was.
            VideoPlayState.LOADING, VideoPlayState.FAILED, VideoPlayState.PREPARE -> {
                binding.playbackControl.ivControl.isEnabled = false
            }
            VideoPlayState.PAUSE -> {
                binding.playbackControl.ivControl.isEnabled = true
                binding.playbackControl.ivControl.isSelected = false
            }
            VideoPlayState.PLAYING -> {
                binding.playbackControl.ivControl.isEnabled = true
                binding.playbackControl.ivControl.isSelected = true
            }
            VideoPlayState.ENDED -> {
                binding.playbackControl.ivControl.isEnabled = true
                binding.playbackControl.ivControl.isSelected = false
            }
            else -> {}
        }
    }

    private fun onclickControlBtn() {
        // Toggles on the manager's own playing flag rather than on the button's selected state.
        if (LivePlayManager.instance.isPlaying()) {
            LivePlayManager.instance.pause()
        } else {
            LivePlayManager.instance.resume()
        }
    }

    private fun updateTotalTime(totalTime: Int) {
        // Values are treated as seconds and minutes do not wrap into hours: for example, 3725
        // becomes "62:05".
        val minutes = totalTime / 60
        val seconds = totalTime % 60
        val time = String.format("%02d:%02d", minutes, seconds)
        // The bar's max is set from the same value, so progress and max share one scale.
        binding.playbackControl.seekBar.max = totalTime
        binding.playbackControl.tvTotalTime.text = time
    }

    private fun updateVideoProgress(progress: Int) {
        // Skipping updates while dragging stops player ticks from pulling the thumb back under the
        // user's finger.
        if (!isTracking) {
            binding.playbackControl.seekBar.progress = progress
            setCurrentTime(progress)
        }
    }

    private fun setCurrentTime(time: Int) {
        val minutes = time / 60
        val seconds = time % 60
        val currentTime = String.format("%02d:%02d", minutes, seconds)
        binding.playbackControl.tvCurrentTime.text = currentTime
    }

    private fun onClickSaleBag() {
        // The auction context load starts before the resource dialog appears; the dialog is tagged
        // with its class's simple name.
        viewModel.loadAuctionContext()
        LiveResourceListDialogFragment().run {
            show(supportFragmentManager, this.javaClass.simpleName)
        }
    }

    private fun showBuySecurityDepositDialog(deposit: PaymentInfo?) {
        // A null result, such as a cleared value, shows nothing.
        if (deposit == null) return
        val mmkv = MMKV.defaultMMKV()
        val title = viewModel.liveBean.getTitle()
        val subtitle = viewModel.liveBean.getDescription()
        // 首次购买保证金时跳转页面，之后直接弹窗
        if (mmkv.decodeBool("keyFirstPayDeposit", true)) {
            // Null title and subtitle become empty strings for the route, while the dialog below
            // receives them as they are.
            Router.getInstance().securityDeposit(
                deposit.totalAmount,
                deposit.paidAmount,
                deposit.toPayAmount,
                deposit.creditRemainAmount,
                title?:"",
                subtitle?:""
            ).navigate(this)
            // Written after navigating, so the page route is used only once per MMKV default
            // store.
            mmkv.encode("keyFirstPayDeposit", false)
        } else {
            AuctionDialogs.showSecurityDepositDialog(
                this,
                deposit.paidAmount,
                deposit.toPayAmount,
                deposit.creditRemainAmount,
                title,
                subtitle
            ) {
                // Runs only from the dialog's confirm callback, which starts the deposit lookup.
                buySecurityDeposit(deposit.totalAmount)
            }
        }
    }

    private fun buySecurityDeposit(itemId: Long) {
        // payDeposit is passed as the callback and receives the balance id that the view model
        // produces.
        viewModel.loadDepositInfo(itemId, this::payDeposit)
    }

    private fun payDeposit(balanceId: String?) {
        // A null or empty balance id ends the flow with no payment and no toast.
        if (balanceId.isNullOrEmpty()) return
        toPaySecurityDeposit(balanceId)
    }

    private fun toPaySecurityDeposit(balanceId: String?) {
        // Checked both before paying and inside the result callback, because the payment result
        // can arrive after the activity has started finishing.
        if (isFinishing) return
        PrePayInfo(balanceId).run {
            PayCenter.pay(this@AuctionLivePlaybackActivity, this) {
                if (!isFinishing) {
                    if (it.isSuccess()) {
                        ToastUtils.showToast(this@AuctionLivePlaybackActivity, "购买保证金成功，请立即出价")
                    } else {
                        ToastUtils.showToast(this@AuctionLivePlaybackActivity, "保证金购买失败，请重新购买或私信示例客服")
                    }
                }
            }
        }
    }


    /**
     * An orientation value of 0 is treated as vertical; any other value is not.
     */
    private val AuctionLivePlaybackBean.isVertical: Boolean
        get() = this.orientation == 0

    companion object{
        /**
         * Key of the intent extra that is read as a String and parsed into sessionId.
         */
        private const val KEY_SESSION_ID = "sessionId"
    }

}

/*
 * Shows one lucky bag's state in a dialog, driven by a view model it shares with its parent
 * fragment. onCreate gets that view model, observes its detail and countdown LiveData, and asks
 * again for the detail of the bag it already holds. onCreateView inflates the binding and wires
 * the click handlers. Each detail emission goes through updateDialog, which dismisses, redraws
 * directly, or fades out and back in with a redraw at the midpoint. Button actions that need the
 * host are forwarded through onclickListener.
 */
package cc.zenbefen.dongjia.scene.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.scene.R
import cc.zenbefen.dongjia.scene.binding.LuckyBagDialogBinding
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagCountdownBean
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagDetailBean
import cc.zenbefen.dongjia.scene.viewmodel.LuckyBagVIewModel
import kotlin.jvm.JvmStatic

/**
 * 福袋弹窗
 */
class LuckyBagDialogFragment : DialogFragment() {

    /**
     * lastBagId and lastStatus hold the previous detail so updateDialog can spot the same bag
     * moving into status 3. Because they start at 0, the first update animates only if the bag id
     * is 0.
     */
    private var lastBagId = 0L
    private var lastStatus = 0
    /**
     * Kept in a field so onDestroy can cancel a running fade.
     */
    private var animation: AlphaAnimation? = null
    private lateinit var binding: LuckyBagDialogBinding
    private lateinit var viewModel: LuckyBagVIewModel
    /**
     * Set by the host. When it is null, the rule link does nothing, and the button only redraws or
     * dismisses.
     */
    var onclickListener: OnclickListener? = null
    /**
     * Lazy because getString needs an attached context. One entry is picked at random on each
     * redraw of the lost state.
     */
    private val loseTitleList: List<String> by lazy {
        listOf(
                getString(R.string.scene_text_lucky_bag_dialog_title_ended_lose_1),
                getString(R.string.scene_text_lucky_bag_dialog_title_ended_lose_2),
                getString(R.string.scene_text_lucky_bag_dialog_title_ended_lose_3)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches dismiss the dialog.
        setCancelable(true)
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LuckyBagDialogBinding.inflate(inflater)
        initViewEvents()
        return binding.root
    }

    private fun initData() {
        parentFragment?.let {
            // Scoped to the parent fragment, so the dialog shares the parent's instance. Without a
            // parent fragment, none of this setup runs.
            viewModel = ViewModelProvider(it).get(LuckyBagVIewModel::class.java)
            viewModel.luckyBagDetailLiveData.observe(this) {
                updateDialog(it)
            }
            viewModel.countdownLiveData.observe(this){
                updateCountdown(it)
            }
            // Re-requests the detail of the bag already held, so the dialog refreshes as it opens.
            // Nothing is requested if there is no value yet.
            viewModel.luckyBagDetailLiveData.value?.let {
                viewModel.getLuckBagDetail(it.id)
            }
        }
    }

    private fun initViewEvents() {
        binding.tvAgreement.setOnClickListener {
            onclickListener?.onCLickRule()
        }

        // The action depends on state. In status 1, not yet joined, with a non-blank condition,
        // the dialog stays open and sends the condition. In status 3, when the current user is the
        // winner, it calls onClickReceive and then closes. In every other case it just closes.
        binding.btnJoin.setOnClickListener {
            viewModel.luckyBagDetailLiveData.value?.let { bean ->
                if (bean.status == 1 && !bean.joined && !bean.joinCondition.isNullOrBlank()) {
                    // Changes the bean held by the LiveData in place. Later redraws of that same
                    // object therefore show the joined state without a new emission.
                    bean.joined = true
                    onGetLuckyBagDetail(bean)
                    onclickListener?.onClickSend(bean.joinCondition!!)
                    return@setOnClickListener
                } else if (bean.status == 3 && UserSession.INSTANCE.isCurrentUser(bean.winnerId)) {
                    onclickListener?.onClickReceive()
                    dismissAllowingStateLoss()
                } else {
                    dismissAllowingStateLoss()
                }
            }
        }

        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun updateDialog(bean: LuckyBagDetailBean) {
        // A status 3 bean without a positive winner id closes the dialog instead of drawing it.
        if (bean.status == 3 && bean.winnerId <= 0L) {
            dismissAllowingStateLoss()
            return
        }
        // Example: the previous update had id 7 and status 1, and this one has id 7 and status 3,
        // so the fade runs. A different id, or a repeated status 3, redraws at once.
        if (lastBagId == bean.id && lastStatus != bean.status && bean.status == 3) {
            showAnimation(bean)
        } else {
            onGetLuckyBagDetail(bean)
        }
        // Stored after the choice is made, so the next emission is compared with this one.
        lastBagId = bean.id
        lastStatus = bean.status
    }

    private fun onGetLuckyBagDetail(bean: LuckyBagDetailBean) {
        // Every optional view is hidden first, so each state shows only its own views. Any status
        // other than 1, 2 or 3 ends up showing only the cover and the award name.
        binding.tvCountdown.visibility = View.GONE
        binding.containerUser.visibility = View.GONE
        binding.tvJoinCondition.visibility = View.GONE
        binding.ivUserAvatar.visibility = View.GONE
        binding.tvUserName.visibility = View.GONE
        binding.btnJoin.visibility = View.GONE
        binding.tvJoined.visibility = View.GONE
        binding.tvJoinTip.visibility = View.GONE
        // The params are read once, each branch changes their margins, and they are written back
        // at the end.
        val btnJoinParams = binding.btnJoin.layoutParams as ConstraintLayout.LayoutParams
        val tvJoinTipParams = binding.tvJoinTip.layoutParams as ConstraintLayout.LayoutParams
        //set data
        ImageLoader.with(binding.ivCover).load(bean.imageUrl ?: "").roundCorners(DensityUtils.dp2px(6f))
                .fallback(R.drawable.scene_ic_default).into(binding.ivCover)
        binding.tvAwardName.text = getString(R.string.scene_text_lucky_bag_dialog_award_name, bean.awardName)
        when (bean.status) {
            1 ->
                if (bean.joined) {//已参与
                    binding.tvTitle.setText(R.string.scene_text_lucky_bag_dialog_title_started)
                    binding.tvCountdown.visibility = View.VISIBLE
                    // Draws the countdown straight from the bean instead of waiting for the next
                    // countdown emission.
                    updateCountdown(LuckyBagCountdownBean(bean.status, bean.countdownTime, viewModel.formatCountdown(bean.countdownTime)))
                    binding.tvJoined.visibility = View.VISIBLE
                    binding.tvJoinTip.visibility = View.VISIBLE
                    tvJoinTipParams.bottomMargin = DensityUtils.dp2px(25f)
                    binding.tvJoinTip.setText(R.string.scene_text_lucky_bag_dialog_join_tip)
                } else {//未参与
                    binding.tvTitle.setText(R.string.scene_text_lucky_bag_dialog_title_started)
                    binding.tvCountdown.visibility = View.VISIBLE
                    updateCountdown(LuckyBagCountdownBean(bean.status, bean.countdownTime, viewModel.formatCountdown(bean.countdownTime)))
                    binding.containerUser.visibility = View.VISIBLE
                    binding.tvJoinCondition.visibility = View.VISIBLE
                    binding.btnJoin.visibility = View.VISIBLE
                    btnJoinParams.bottomMargin = DensityUtils.dp2px(25f)
                    binding.tvJoinCondition.text = getString(R.string.scene_text_lucky_bag_dialog_join_condition, bean.joinCondition)
                    binding.btnJoin.setText(R.string.scene_text_lucky_bag_dialog_join)
                }
            // The winner and loser layouts differ in title, button text and join tip. Only the
            // winner's button calls onClickReceive.
            3 ->
                if (UserSession.INSTANCE.isCurrentUser(bean.winnerId)) { //中奖
                    binding.tvTitle.setText(R.string.scene_text_lucky_bag_dialog_title_ended_win)
                    binding.containerUser.visibility = View.VISIBLE
                    binding.ivUserAvatar.visibility = View.VISIBLE
                    binding.tvUserName.visibility = View.VISIBLE
                    binding.btnJoin.visibility = View.VISIBLE
                    btnJoinParams.bottomMargin = DensityUtils.dp2px(38f)
                    tvJoinTipParams.bottomMargin = DensityUtils.dp2px(20f)
                    binding.tvUserName.text = bean.winnerName
                    ImageLoader.with(binding.ivUserAvatar).load(bean.avatarUrl ?: "").circleCrop()
                            .fallback(R.drawable.scene_icon_default_avatar).into(binding.ivUserAvatar)
                    binding.btnJoin.setText(R.string.scene_text_lucky_bag_dialog_win)
                    binding.tvJoinTip.visibility = View.VISIBLE
                    binding.tvJoinTip.setText(R.string.scene_text_lucky_bag_dialog_win_tip)
                } else {//未中奖
                    binding.tvTitle.setText(loseTitleList.random())
                    binding.containerUser.visibility = View.VISIBLE
                    binding.ivUserAvatar.visibility = View.VISIBLE
                    binding.tvUserName.visibility = View.VISIBLE
                    binding.btnJoin.visibility = View.VISIBLE
                    btnJoinParams.bottomMargin = DensityUtils.dp2px(38f)
                    binding.tvUserName.text = bean.winnerName
                    ImageLoader.with(binding.ivUserAvatar).load(bean.avatarUrl ?: "").circleCrop()
                            .fallback(R.drawable.scene_icon_default_avatar).into(binding.ivUserAvatar)
                    binding.btnJoin.setText(R.string.scene_text_lucky_bag_dialog_lose)
                }
            // The button reuses the lose text, so a click here reaches the dismiss branch.
            2 -> {
                binding.btnJoin.visibility = View.VISIBLE
                binding.tvJoinTip.visibility = View.VISIBLE
                btnJoinParams.bottomMargin = DensityUtils.dp2px(38f)
                tvJoinTipParams.bottomMargin = DensityUtils.dp2px(20f)
                binding.tvTitle.setText(R.string.scene_text_lucky_bag_dialog_title_started)
                binding.btnJoin.setText(R.string.scene_text_lucky_bag_dialog_lose)
                binding.tvJoinTip.setText(R.string.scene_text_lucky_bag_dialog_cancel_tip)
            }
        }
        // Assigning layoutParams again makes the view lay out with the new margins.
        binding.btnJoin.layoutParams = btnJoinParams
        binding.tvJoinTip.layoutParams = tvJoinTipParams
    }

    private fun updateCountdown(countdown: LuckyBagCountdownBean) {
        // A countdown emission with any status other than 1 hides the text, even while the dialog
        // is open.
        if (countdown.status == 1) {
            binding.tvCountdown.visibility = View.VISIBLE
            binding.tvCountdown.text = getString(R.string.scene_text_lucky_bag_dialog_countdown, countdown.text)
        } else {
            binding.tvCountdown.visibility = View.GONE
        }
    }

    private fun showAnimation(bean: LuckyBagDetailBean) {
        // Fades the root from opaque to transparent in 250 ms, then repeats once in reverse back
        // to opaque, 500 ms in total. The redraw happens on the repeat, while the content is fully
        // transparent, so the change of content is not seen.
        animation = AlphaAnimation(1f, 0f)
        animation?.duration = ANIMATION_DURATION
        animation?.fillAfter = true
        animation?.repeatMode = Animation.REVERSE
        animation?.repeatCount = 1
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(anim: Animation?) {
                onGetLuckyBagDetail(bean)
            }

            override fun onAnimationEnd(anim: Animation?) {
            }

            override fun onAnimationStart(anim: Animation?) {
            }

        })
        binding.root.startAnimation(animation)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending repeat from redrawing through a binding that belongs to
        // a destroyed fragment.
        animation?.cancel()
    }

    /**
     * Implemented by the host. onClickSend receives the bean's join condition text.
     */
    interface OnclickListener {
        fun onCLickRule()
        fun onClickSend(message : String)
        fun onClickReceive()
    }

    companion object {

        private const val ANIMATION_DURATION = 250L

        @JvmStatic
        fun newInstance(): LuckyBagDialogFragment {
            val bundle = Bundle()
            val fragment = LuckyBagDialogFragment()
            // The style is applied before the dialog is shown. The arguments bundle is left empty.
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.scene_base_dialog)
            fragment.arguments = bundle
            return fragment
        }
    }
}

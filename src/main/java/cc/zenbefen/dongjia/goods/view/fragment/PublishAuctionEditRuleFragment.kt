/*
 * Second publish step for an auction lot. The seller picks how the lot is auctioned (stop, session
 * or live) and a session, then enters the start price, bid step and reference price.
 * PublishEditRuleViewModel loads the sessions and rules. This fragment observes its LiveData for
 * the type, session, draft prices and load result, and writes changes back through auctionType and
 * currentSession. On submit, the typed yuan are converted to fen and checked, then written into
 * the stored draft and sent; a success opens the result page.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.PublishEditRuleBinding
import cc.zenbefen.dongjia.goods.model.AuctionSessionBean
import cc.zenbefen.dongjia.goods.model.DraftData
import cc.zenbefen.dongjia.goods.model.publish.PublishAuctionConstants
import cc.zenbefen.dongjia.goods.utils.PriceConverter
import cc.zenbefen.dongjia.goods.view.dialog.PublishEditRuleSessionDialog
import cc.zenbefen.dongjia.goods.viewmodel.activity.PublishEditRuleViewModel
import cc.zenbefen.dongjia.ktx.extensions.showAllowStateLoss
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.util.FragmentUtils
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import kotlinx.coroutines.launch

/**
 * 拍品发布的第二步：拍卖规则。选拍卖方式（停拍、场次、直播）和场次，填起拍价、加价幅度和参考价，
 * 提交草稿中的拍品。草稿由上一步（PublishAuctionFragment）存下，这里读出后补上规则再提交。
 */
class PublishAuctionEditRuleFragment : BaseFragmentV2() {

    private lateinit var binding: PublishEditRuleBinding

    /**
     * Fragment-scoped, so the loaded sessions and the chosen type live as long as this step.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(PublishEditRuleViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PublishEditRuleBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each observer redraws one part of the form whenever the view model changes it: type buttons,
     * session row, price fields and load status.
     */
    override fun bindData(provider: ViewModelProvider) {
        viewModel.auctionTypeLiveData.observe(this) { updateType(it) }
        viewModel.currentSessionLiveData.observe(this) { session ->
            binding.selectSessionView.text = session?.desc ?: ""
        }
        // Only prices above 0 are written back, so a draft without prices leaves the fields empty.
        viewModel.draftLiveData.observe(this) { draft ->
            if (draft.basePrice > 0) {
                binding.inputBasePriceEdit.setText(PriceConverter.centsToYuan(draft.basePrice))
            }
            if (draft.intervalPrice > 0) {
                binding.inputIntervalPriceEdit.setText(PriceConverter.centsToYuan(draft.intervalPrice))
            }
            if (draft.refPrice > 0) {
                binding.inputRefPriceEdit.setText(PriceConverter.centsToYuan(draft.refPrice))
            }
        }
        // A failed load switches the status layout away from the form and toasts the error if
        // there is one; tapping the error page calls load() again. On success, the stop-auction
        // hint shows the minimum start price in yuan.
        viewModel.requestLiveData.observe(this) { result ->
            if (result.success) {
                binding.statusLayout.setStatus(1)
                binding.hintBasePriceView.text = "停拍起拍价不低于${viewModel.getZeroBasePrice()}元"
            } else {
                binding.statusLayout.setStatus(2)
                result.error?.message?.let { toast(it) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarTitleView.text = "拍卖规则"
        binding.toolbarBackButton.setOnClickListener { parentFragmentManager.popBackStack() }
        // Choosing stop leaves currentSession as it is; only session and live auctions go through
        // chooseSessionType.
        binding.zeroButton.setOnClickListener { viewModel.auctionType = TYPE_ZERO }
        binding.sessionButton.setOnClickListener { chooseSessionType(TYPE_SESSION) }
        binding.liveAuctionButton.setOnClickListener { chooseSessionType(TYPE_LIVE) }
        binding.chooseSessionButton.setOnClickListener { showSessionDialog() }
        binding.submitButton.setOnClickListener { submit() }
        binding.statusLayout.setErrorClickListener { load() }
        load()
    }

    private fun load() {
        binding.statusLayout.setStatus(3)
        viewModel.requestData()
    }

    /**
     * Example: switching to session auction while currentSession is null or the zero session takes
     * the first loaded session, or null when none are loaded. An already picked session is kept.
     */
    private fun chooseSessionType(type: Int) {
        viewModel.auctionType = type
        // A session auction needs a session; the first one is taken until the seller picks another.
        if (viewModel.currentSession == null || viewModel.currentSession == viewModel.zeroSession) {
            viewModel.currentSession = viewModel.sessionList.firstOrNull()
        }
    }

    private fun updateType(type: Int) {
        select(binding.zeroButton, type == TYPE_ZERO)
        select(binding.sessionButton, type == TYPE_SESSION)
        select(binding.liveAuctionButton, type == TYPE_LIVE)
        // The stop session is fixed; only the other ways let the seller pick a session.
        binding.chooseSessionButton.visibility = if (type == TYPE_ZERO) View.GONE else View.VISIBLE
    }

    private fun select(view: TextView, selected: Boolean) {
        view.isSelected = selected
    }

    private fun showSessionDialog() {
        // With no sessions loaded there is nothing to pick, so no dialog opens.
        if (viewModel.sessionList.isEmpty()) {
            toast("暂无可选场次")
            return
        }
        val dialog = PublishEditRuleSessionDialog()
        dialog.itemList = viewModel.sessionList
        dialog.selectSession = viewModel.currentSession
        // The pick is stored in the view model, whose LiveData redraws the session row, and then
        // the dialog is dismissed.
        dialog.callback = object : PublishEditRuleSessionDialog.OnSessionChooseCallback {
            override fun onChooseSession(dialog: PublishEditRuleSessionDialog, session: AuctionSessionBean) {
                viewModel.currentSession = session
                dialog.dismiss()
            }
        }
        dialog.showAllowStateLoss(childFragmentManager, "PublishEditRuleSessionDialog")
    }

    private fun submit() {
        // The draft stored by the previous step, or a fresh one when none is stored.
        val draft = DraftData.getDraft() ?: DraftData()
        val basePrice = priceOf(binding.inputBasePriceEdit.text.toString())
        val intervalPrice = priceOf(binding.inputIntervalPriceEdit.text.toString())
        val refPrice = priceOf(binding.inputRefPriceEdit.text.toString())
        val session = viewModel.currentSession
        // The checks run in this order and stop at the first failure: session, start price,
        // stop-auction minimum, then bid step.
        if (session == null) {
            toast("请选择场次")
            return
        }
        // Outside stop auctions the start price must be above 0.
        if (basePrice <= 0 && !viewModel.isSelectZero()) {
            toast("请填写起拍价")
            return
        }
        // The minimum is multiplied by 100 to compare it with basePrice in fen. With a minimum of
        // 1 yuan, a typed 0.5 becomes 50 fen, which is below 100 and rejected.
        if (viewModel.isSelectZero() && basePrice < viewModel.getZeroBasePrice() * 100L) {
            toast("停拍起拍价不低于${viewModel.getZeroBasePrice()}元")
            return
        }
        // The bid step is required for every auction type; the reference price is not checked and
        // may be 0.
        if (intervalPrice <= 0) {
            toast("请填写加价幅度")
            return
        }
        draft.auctionType = viewModel.auctionType
        draft.relateSession = session
        draft.basePrice = basePrice
        draft.intervalPrice = intervalPrice
        draft.refPrice = refPrice

        // Disabled while the request runs so a second tap cannot send the draft twice, and enabled
        // again whatever the result.
        binding.submitButton.isEnabled = false
        LoadingDialog.show3(requireActivity())
        lifecycleScope.launch {
            val result = viewModel.submit(draft)
            LoadingDialog.dismiss()
            binding.submitButton.isEnabled = true
            if (result.success) {
                toast("提交成功，请等待审核")
                // The result page offers the next lot from this draft, and drops it when left.
                FragmentUtils.showFragment(parentFragmentManager, R.id.container, PublishAuctionResultFragment.newInstance(), false, "PublishAuctionResultFragment")
            } else {
                result.error?.message?.let { toast(it) }
            }
        }
    }

    /**
     * Yuan typed by the seller, in fen; an empty or unreadable field counts as 0.
     */
    private fun priceOf(text: String): Long {
        // An empty or whitespace-only field counts as 0.
        if (text.isBlank()) {
            return 0L
        }
        return try {
            // Trimmed first so surrounding spaces do not spoil the number; a NumberFormatException
            // from the conversion becomes 0.
            PriceConverter.yuanToCents(text.trim())
        } catch (e: NumberFormatException) {
            0L
        }
    }

    companion object {
        /** 停拍（PublishEditRuleViewModel 以 5 为停拍） */
        const val TYPE_ZERO = 5
        const val TYPE_SESSION = PublishAuctionConstants.SESSION_TYPE_NORMAL
        const val TYPE_LIVE = 6

        fun newInstance(): PublishAuctionEditRuleFragment {
            return PublishAuctionEditRuleFragment()
        }
    }
}

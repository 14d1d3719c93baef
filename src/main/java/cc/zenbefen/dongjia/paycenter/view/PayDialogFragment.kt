/*
 * Bottom-sheet pay dialog built from two serialized arguments, the channel list and the prepay
 * info, which onCreate reads back while the view model keeps the chosen channel across view
 * recreation. The view switches between a confirm panel (amount, chosen channel name, pay button)
 * and a channel list, and picking a row selects it and returns to the confirm panel. Pay results
 * and the close button all end in deliver, which the finished flag lets run once. Results that
 * must be checked after the buyer comes back are parked in checkOnResume until onResume, and
 * without a listener deliver dismisses the dialog itself.
 */
package cc.zenbefen.dongjia.paycenter.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cc.zenbefen.dongjia.paycenter.PayFinishListener
import cc.zenbefen.dongjia.paycenter.PrePayInfo
import cc.zenbefen.dongjia.paycenter.binding.DialogPayBinding
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult
import cc.zenbefen.dongjia.paycenter.viewmodel.PayDialogViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Pay-channel dialog: shows the amount and the picked channel, lets the buyer switch channel in a
 * list, and pays through PayDialogViewModel. Every way out (paid, failed, closed) reaches the
 * listener once.
 */
class PayDialogFragment : BottomSheetDialogFragment() {

    private var binding: DialogPayBinding? = null
    private var listener: PayDialogCallback? = null
    /**
     * Set by the first deliver; any later result, close or resumed check is dropped after that.
     */
    private var finished = false
    /**
     * Holds a pay result from the callback until the next onResume delivers it and clears it.
     */
    private var checkOnResume: PayResult? = null
    private lateinit var viewModel: PayDialogViewModel
    private lateinit var payChannels: PayChannelBean
    private lateinit var prepay: PrePayInfo
    private val adapter = ItemTypeAdapter()

    /**
     * Returns this so it can be chained after newInstance; deliver reads the listener only when a
     * result arrives, and with none set the dialog dismisses itself.
     */
    fun setOnPayFinishListener(listener: PayDialogCallback): PayDialogFragment {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        payChannels = requireArguments().getSerializable(KEY_CHANNELS) as PayChannelBean
        prepay = requireArguments().getSerializable(KEY_PREPAY) as PrePayInfo
        // Scoped to this fragment, so the choice outlives a recreated view and selectDefault then
        // keeps it.
        viewModel = ViewModelProvider(this).get(PayDialogViewModel::class.java)
        // Outside taps and back don't close the sheet, which leaves tvClose as the way to cancel.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogPayBinding.inflate(inflater, container, false)
        binding = b
        val channels = payChannels.channels ?: emptyList()
        // Picks the channel whose type equals defaultPayType, else the first; does nothing if a
        // channel is already chosen or the list is empty, and showConfirm then keeps the pay
        // button disabled.
        viewModel.selectDefault(channels, prepay.defaultPayType)

        val amount = if (prepay.isClientAmount) prepay.clientAmount else payChannels.balanceAmount
        // The amount is taken as hundredths of a yuan: 1990 shows as ¥19.90.
        b.tvBalance.text = String.format("¥%.2f", amount / 100.0)
        b.tvPrompt.text = payChannels.remainText ?: ""

        adapter.itemList = channels
        adapter.viewModel = viewModel
        adapter.listener = object : OnItemSelectListener {
            override fun onItemClick(position: Int, bean: PayChannelBean.ChannelsBean) {
                viewModel.select(bean)
                // Rebinds every row, because both the old and the new row change state.
                adapter.notifyDataSetChanged()
                showConfirm()
            }
        }
        b.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerView.adapter = adapter

        b.llPayParent.setOnClickListener { showChannels() }
        b.tvClose.setOnClickListener { onClose() }
        b.tvPay.setOnClickListener { onPay() }
        // The dialog always opens on the confirm panel.
        showConfirm()
        return b.root
    }

    private fun showConfirm() {
        // Clicks or calls after onDestroyView find no binding and do nothing.
        val b = binding ?: return
        b.llRootChannel.visibility = View.GONE
        b.llRootConfirm.visibility = View.VISIBLE
        b.tvPayChannelName.text = viewModel.selectedChannel?.name ?: ""
        b.tvPay.isEnabled = viewModel.selectedChannel != null
    }

    private fun showChannels() {
        val b = binding ?: return
        b.llRootConfirm.visibility = View.GONE
        b.llRootChannel.visibility = View.VISIBLE
    }

    private fun onPay() {
        val b = binding ?: return
        // Disabled before paying so a second tap can't start another flow; showConfirm enables it
        // again when a channel is chosen.
        b.tvPay.isEnabled = false
        b.statusLayout.visibility = View.VISIBLE
        // The callback can arrive after the view is gone, hence the null-safe binding access
        // inside it.
        viewModel.pay(requireActivity(), prepay, payChannels, PayFinishListener { result ->
            binding?.statusLayout?.visibility = View.GONE
            // A channel that opened its own page (cashier page, mini program) reports before the
            // buyer has paid there: the result is checked once the buyer is back.
            if (result.isResumeCheckResult) {
                checkOnResume = result
            } else {
                deliver(result)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; only a parked result is delivered, and it is cleared first so a
        // later resume can't deliver it again.
        val result = checkOnResume ?: return
        checkOnResume = null
        deliver(result)
    }

    private fun onClose() {
        logCloseDialog()
        val result = PayResult(PayResult.RESULT_CANCEL)
        // The cancel result carries the chosen pay type, or -1 if no channel was ever chosen.
        result.payType = viewModel.selectedPayType
        deliver(result)
    }

    private fun deliver(result: PayResult) {
        if (finished) {
            return
        }
        finished = true
        val l = listener
        if (l != null) {
            // This branch doesn't dismiss; the listener gets the fragment to do so.
            l.onPayResult(this, result)
        } else {
            // The state-loss variant doesn't throw when a late result arrives after state has been
            // saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Late pay callbacks and clicks see null here and skip the view.
        binding = null
    }

    companion object {
        private const val KEY_CHANNELS = "pay_channels"
        private const val KEY_PREPAY = "prepay_info"

        @JvmStatic
        fun newInstance(payChannels: PayChannelBean, prepay: PrePayInfo): PayDialogFragment {
            val fragment = PayDialogFragment()
            val args = Bundle()
            args.putSerializable(KEY_CHANNELS, payChannels)
            args.putSerializable(KEY_PREPAY, prepay)
            fragment.arguments = args
            return fragment
        }
    }
}

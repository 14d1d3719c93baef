package cc.zenbefen.dongjia.paycenter.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import cc.zenbefen.dongjia.paycenter.PayFinishListener
import cc.zenbefen.dongjia.paycenter.PrePayInfo
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean
import cc.zenbefen.dongjia.paycenter.prepay.PrePayViewModel

/**
 * State of the pay-channel dialog: the channel the buyer picked. Paying hands the picked channel to
 * PrePayViewModel, which runs the channel's flow and reports once through the listener.
 */
class PayDialogViewModel : ViewModel() {

    private val prePayViewModel = PrePayViewModel()

    var selectedPayType: Int = -1
        private set

    var selectedChannel: PayChannelBean.ChannelsBean? = null
        private set

    fun select(channel: PayChannelBean.ChannelsBean) {
        selectedChannel = channel
        selectedPayType = channel.type
    }

    /**
     * The default pay type is picked when the list offers it, otherwise the first channel.
     */
    fun selectDefault(channels: List<PayChannelBean.ChannelsBean>, defaultPayType: Int) {
        if (selectedChannel != null || channels.isEmpty()) {
            return
        }
        select(channels.firstOrNull { it.type == defaultPayType } ?: channels[0])
    }

    fun pay(activity: FragmentActivity, prepay: PrePayInfo, payChannels: PayChannelBean, listener: PayFinishListener) {
        val channel = selectedChannel ?: return
        prePayViewModel.pay(activity, channel, prepay, payChannels, listener)
    }

    override fun onCleared() {
        super.onCleared()
        prePayViewModel.onCleared()
    }
}

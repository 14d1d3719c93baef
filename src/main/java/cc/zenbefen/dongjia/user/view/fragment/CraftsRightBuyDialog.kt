package cc.zenbefen.dongjia.user.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.lib.util.MoneyUtils
import cc.zenbefen.dongjia.user.R
import cc.zenbefen.dongjia.user.binding.UserCraftsmanRightBuyDialogBinding
import cc.zenbefen.dongjia.user.view.activity.CraftsmanActivityViewModel

/**
 * 鉴定权益购买: choose how many checks to buy. The unit price (fen) is the one the rights info
 * answered (CraftsmanActivityViewModel.jadeRightBean); the total shown is unit price x number.
 * Confirming hands the number and the unit price to the listener, which places the order.
 */
class CraftsRightBuyDialog : DialogFragment() {

    interface OnBuyConfirmedListener {
        fun onBuyConfirmed(dialog: CraftsRightBuyDialog, num: Int, price: Long)
    }

    private lateinit var binding: UserCraftsmanRightBuyDialogBinding
    private var listener: OnBuyConfirmedListener? = null
    private var num = 1
    private var price = 0L

    fun setListener(listener: OnBuyConfirmedListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Base_Dialog_Center_DimEnabled)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UserCraftsmanRightBuyDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity()).get(CraftsmanActivityViewModel::class.java)
        price = viewModel.jadeRightBean?.price ?: 0L

        binding.btnDecrease.setOnClickListener {
            if (num > 1) {
                num--
                refresh()
            }
        }
        binding.btnAdd.setOnClickListener {
            num++
            refresh()
        }
        binding.btnOk.setOnClickListener {
            // Without a price from the server there is nothing to order.
            if (price > 0) {
                listener?.onBuyConfirmed(this, num, price)
            }
        }
        refresh()
    }

    private fun refresh() {
        binding.tvNumber.text = num.toString()
        binding.tvPrice.text = "￥${MoneyUtils.fenToYuanTrimmed(price * num)}"
        binding.btnDecrease.isEnabled = num > 1
        binding.btnOk.isEnabled = price > 0
    }
}

/*
 * Shows a rights package screen and lets the user buy it. On view creation it shows a loading
 * dialog and asks the view model to load rights info, and the itemsResult observer renders either
 * the expiry of an existing right or the first purchasable package with its price. Buying first
 * needs viewModel.detail and a selected protocol toggle; it then disables the buy button and
 * requests detail, whose observer hands the balanceId to PayCenter. A successful payment reloads
 * the rights so the screen switches to the expiry view.
 */
package cc.zenbefen.dongjia.user.view.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.config.WebUrls
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.EmptyUtils
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.lib.util.MoneyUtils
import cc.zenbefen.dongjia.lib.util.TimeUtils
import cc.zenbefen.dongjia.paycenter.PayCenter
import cc.zenbefen.dongjia.paycenter.PrePayInfo
import cc.zenbefen.dongjia.user.R
import cc.zenbefen.dongjia.user.binding.CraftsmanRightsBuyBinding
import cc.zenbefen.dongjia.user.datamodel.MediaInfo
import cc.zenbefen.dongjia.user.datamodel.RightsInfoBean
import cc.zenbefen.dongjia.user.settings.ItemDetailViewModel

class CraftsmanRightsBuyFragment : BaseFragmentV2() {

    /**
     * Scoped to this fragment, so both observers and the click handlers share one view model
     * instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ItemDetailViewModel::class.java)
    }

    /**
     * Set in onCreateView; any access before that throws.
     */
    private lateinit var binding: CraftsmanRightsBuyBinding

    override fun initArguments(arguments: Bundle) {

    }

    override fun bindData(provider: ViewModelProvider) {
    }

    override fun bindActivityData(provider: ViewModelProvider) {
        // Dismisses the dialog shown in onViewCreated and re-enables buying, which also ends the
        // disabled state left after a successful payment triggers a reload.
        viewModel.itemsResult.observe(this, Observer { response ->
            LoadingDialog.dismiss()
            binding.tvBuy.isEnabled = true
            if (response.isSuccess) {
                // A successful response is asserted to carry data; a null here throws.
                updateView(response.data!!)
            } else {
                toast(response.error.message)
            }
        })
        viewModel.detailResult.observe(this, Observer { response ->
            if (response.isSuccess) {
                // The buy button stays disabled here; pay re-enables it on every outcome except
                // success, where the reload does.
                pay(response.data.balanceId)
            } else {
                binding.tvBuy.isEnabled = true
                toast(response.error.message)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CraftsmanRightsBuyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvToolbarTitle.setText(R.string.user_rights_title)
        binding.btnToolbarBack.setOnClickListener {
            requireActivity().finish()
        }
        binding.tvProtocol.setOnClickListener {
            toProtocol()
        }
        binding.ivProtocolSelect.setOnClickListener {
            protocolSelectChange()
        }
        binding.tvBuy.setOnClickListener {
            buyRightsPackage()
        }

        LoadingDialog.show3(requireActivity())
        viewModel.load()
    }

    private fun updateView(rightsInfo: RightsInfoBean) {
        var media: MediaInfo? = null
        // Existing rights win over packages, and only the first entry of either list is shown; an
        // owned right hides the buy area and marks the protocol as accepted.
        if (EmptyUtils.isNotEmpty(rightsInfo.existsRights)) {
            val period = rightsInfo.existsRights[0]
            media = period.media
            binding.layoutBuy.visibility = View.GONE
            binding.tvExpireTime.visibility = View.VISIBLE
            val expireTime = TimeUtils.format("yyyy年MM月dd日", period.expireTime)
            binding.tvExpireTime.text = "您的权益有效期至$expireTime"
            binding.ivProtocolSelect.isSelected = true
        } else if (EmptyUtils.isNotEmpty(rightsInfo.rightsPackages)) {
            binding.layoutBuy.visibility = View.VISIBLE
            binding.tvExpireTime.visibility = View.GONE
            val rightsPackage = rightsInfo.rightsPackages[0]
            media = rightsPackage.media
            binding.tvRemark.text = rightsPackage.remark
            // Amounts are in fen and turned into yuan text. A positive price counts as a discount:
            // the original price is struck through beside it. With price 0, no struck line appears
            // and the original price is shown as the price.
            if (rightsPackage.price > 0) {
                binding.tvOriginalPrice.visibility = View.VISIBLE
                // OR keeps the paint's existing flags while adding strike-through.
                binding.tvOriginalPrice.paint.flags = binding.tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
                binding.tvOriginalPrice.text = "原价${MoneyUtils.fenToYuanTrimmed(rightsPackage.originalPrice)}元"
                binding.tvPrice.text = MoneyUtils.fenToYuanTrimmed(rightsPackage.price)
            } else {
                binding.tvOriginalPrice.visibility = View.GONE
                binding.tvPrice.text = MoneyUtils.fenToYuanTrimmed(rightsPackage.originalPrice)
            }
        }
        if (media != null) {
            val layoutParams = binding.ivCover.layoutParams as ConstraintLayout.LayoutParams
            // Width 750 and height 500 give "750:500"; a zero in either side falls back to a
            // square so the ratio stays valid.
            layoutParams.dimensionRatio =
                    if (media.width == 0 || media.height == 0) "1:1" else "${media.width}:${media.height}"
            binding.ivCover.layoutParams = layoutParams
            ImageLoader.with(binding.ivCover).loadThumbnail(media.mediaUrl, binding.ivCover.measuredWidth, binding.ivCover.measuredHeight, false).into(binding.ivCover)
        }
    }

    private fun protocolSelectChange() {
        binding.ivProtocolSelect.isSelected = !binding.ivProtocolSelect.isSelected
    }

    private fun toProtocol() {
        Router.getInstance().toWeb(WebUrls.getBaseRewardUrl()).start(requireActivity())
    }

    private fun buyRightsPackage() {
        // With no detail loaded yet, the tap is ignored without a message.
        if (viewModel.detail == null) {
            return
        }
        if (binding.ivProtocolSelect.isSelected == false) {
            toast("请先同意权益服务协议")
            return
        }
        // Disabled to stop repeat purchases while detail and payment are pending.
        binding.tvBuy.isEnabled = false
        viewModel.loadDetail(viewModel.detail.id)
    }

    private fun pay(balanceId: String) {
        // An empty balance id ends the flow quietly and restores the button.
        if (EmptyUtils.isEmpty3(balanceId)) {
            binding.tvBuy.isEnabled = true
            return
        }
        val prePay = PrePayInfo(balanceId)
        PayCenter.pay(requireActivity(), prePay) { result ->
            if (isAdded) {
                if (result.isSuccess()) {
                    toast("购买成功")
                    //刷新权益
                    viewModel.load()
                } else if (result.isFailed()) {
                    binding.tvBuy.isEnabled = true
                    toast("购买失败,请稍后重试")
                } else {
                    binding.tvBuy.isEnabled = true
                }
            }
        }
    }
}

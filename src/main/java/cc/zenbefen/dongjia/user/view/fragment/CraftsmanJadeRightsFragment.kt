/*
 * Shows the craftsman jade rights screen, with a vertical list of right images filled from the
 * view model and buttons to buy rights or open the purchase record page. A purchase runs in a
 * fixed order. The buy dialog returns a quantity and a price, prepay orders through the view model
 * to get a balance id, and doPay passes that id to PayCenter and reacts to the outcome. The
 * lateinit viewModel is set only in bindActivityData, so that must run before prepay. The binding
 * and statusManager are set in onCreateView and onViewCreated.
 */
package cc.zenbefen.dongjia.user.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.ktx.extensions.showAllowStateLoss
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.config.WebUrls
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.paycenter.PayCenter
import cc.zenbefen.dongjia.paycenter.PrePayInfo
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.user.R
import cc.zenbefen.dongjia.user.binding.CraftsmanJadeRightsBuyBinding
import cc.zenbefen.dongjia.user.datamodel.JadeRightsInfoBean
import cc.zenbefen.dongjia.user.datamodel.PrepayData
import cc.zenbefen.dongjia.user.view.activity.CraftsmanActivityViewModel
import cc.zenbefen.dongjia.user.view.adapter.RightImageProvider
import cc.zenbefen.dongjia.widgets.DebouncedClickListener
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import kotlinx.coroutines.launch

class CraftsmanJadeRightsFragment : BaseFragmentV2() {

    private lateinit var binding: CraftsmanJadeRightsBuyBinding
    private lateinit var viewModel: CraftsmanActivityViewModel
    private lateinit var statusManager: LoadMoreHelper2

    /**
     * Built on first access. Its ImageBean provider is registered in onViewCreated.
     */
    private val adapter by lazy {
        ListTypeAdapter<JadeRightsInfoBean.ImageBean>()
    }

    override fun bindActivityData(provider: ViewModelProvider) {
        viewModel = provider.get(CraftsmanActivityViewModel::class.java)
        // Each emission replaces the whole list. A null imageList returns early and keeps the
        // current items, while an empty list clears them.
        viewModel.rightInfoLiveData.observe(this) {
            val list = it.imageList ?: return@observe
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun initArguments(arguments: Bundle) {

    }

    override fun bindData(provider: ViewModelProvider) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        binding = CraftsmanJadeRightsBuyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarBackButton.setOnClickListener {
            requireActivity().finish()
        }
        binding.toolbarTitle.setText(R.string.user_rights_title)

        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        // The helper takes the recycler view, layout manager and adapter together, so the adapter
        // must already exist here, which the lazy property ensures.
        statusManager = LoadMoreHelper2.create(binding.recyclerView, layoutManager, adapter)
        adapter.register(JadeRightsInfoBean.ImageBean::class.java, RightImageProvider())

        statusManager.setEmptyText("")
        // The list is filled in one step by the observer and never paged here, so the helper is
        // put straight into its end state.
        statusManager.showEnd()

        DebouncedClickListener.attach(binding.buyButton).setClickListener {
            showBuyDialog()
        }
        DebouncedClickListener.attach(binding.buyRecordButton).setClickListener {
            // The same record page also opens after a successful payment in doPay.
            Router.getInstance().open(WebUrls.getInspectionRecordUrl()).start(requireActivity())
        }
    }

    private fun showBuyDialog() {
        val dialog = CraftsRightBuyDialog()
        dialog.setListener(object : CraftsRightBuyDialog.OnBuyConfirmedListener {
            // The dialog is dismissed before the order request starts, so the loading dialog shown
            // in prepay is the only one on screen.
            override fun onBuyConfirmed(dialog: CraftsRightBuyDialog, num: Int, price: Long) {
                dialog.dismiss()
                prepay(num, price)
            }
        })
        dialog.showAllowStateLoss(childFragmentManager, "CraftsRightBuyDialog")
    }

    private fun prepay(num: Int, price: Long) {
        // lifecycleScope ties the request to the fragment's lifecycle. The loading dialog is
        // dismissed as soon as the suspending call returns, before the success check, so it closes
        // on both branches.
        lifecycleScope.launch {
            LoadingDialog.show3(requireActivity())
            val resp = viewModel.orderRightJade(num, price)
            LoadingDialog.dismiss()
            if (resp.success) {
                val prepay = resp.data as PrepayData
                // A response without a balanceId ends the flow silently, with no payment and no
                // toast.
                val balanceId = prepay.balanceId ?: return@launch
                doPay(balanceId)
            } else {
                toast(resp.error.message)
            }
        }
    }

    private fun doPay(balanceId: String) {
        val prePayInfo = PrePayInfo(balanceId)
        // The callback handles three outcomes. Success shows a toast and opens the record page, an
        // unconfirmed result asks the user to refresh later, and a failure shows the returned
        // message. A result matching none of these shows nothing.
        PayCenter.pay(requireActivity(), prePayInfo) { result ->
            if (result.isSuccess()) {
                // The toast says the purchase succeeded and points the user to the purchase
                // records.
                toast("购买成功，请到购买记录查看")
                Router.getInstance().open(WebUrls.getInspectionRecordUrl()).start(requireActivity())
            } else if (result.isUnConfirm()) {
                // Payment may still complete later, so the user is told to refresh to see the
                // final result.
                toast("支付结果待确认，请刷新后查看结果")
            } else if (result.isFailed()) {
                val errorMessage = result.errorMessage
                toast(errorMessage)
            }
        }
    }
}

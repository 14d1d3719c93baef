/*
 * Shows the user's bank cards in a list where tapping a card whose isTlBind() is true returns it
 * to the hosting activity, tapping any other card either warns or opens its detail screen, and a
 * long press unbinds the card after two confirmations. The card list comes from
 * ChooseTlBankViewModel on every onResume, so returning from the add or detail screens refreshes
 * it, and each successful response replaces the adapter's items in full. The id passed to
 * newInstance is kept in the view model and marks the matching card with a check. Row clicks reach
 * the fragment through ChooseBankProvider, an inner class sharing the fragment's view model and
 * handlers.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper
import cc.zenbefen.dongjia.ktx.extensions.centerNeutralButton
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.router.Router2
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.tradeline.R
import cc.zenbefen.dongjia.tradeline.binding.ChooseTlBankListItemBinding
import cc.zenbefen.dongjia.tradeline.binding.ChooseTlBankListBinding2
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider
import cc.zenbefen.dongjia.imageloadernew.ImageLoader as Loader
import kotlinx.coroutines.launch

class ChooseTlBankFragment : BaseFragmentV2() {

    companion object {
        /**
         * The id may be null; it is stored under "bankCardId" and read back by initArguments.
         */
        fun newInstance(bankCardId: String?): ChooseTlBankFragment {
            return ChooseTlBankFragment().apply {
                arguments = bundleOf(
                        "bankCardId" to bankCardId
                )
            }
        }
    }

    override fun initArguments(arguments: Bundle) {
        // Kept in the view model, where onBindViewHolder compares it with each card's id to decide
        // which row shows the check mark.
        viewModel.bankCardId = arguments.getString("bankCardId")
    }

    private lateinit var binding: ChooseTlBankListBinding2
    /**
     * The same adapter instance is handed to LoadMoreHelper2 and has its itemList replaced
     * wholesale by onRequestBankResp.
     */
    private val adapter by lazy { ListTypeAdapter<BankCard>() }
    private val viewModel by lazy { ViewModelProvider(this).get(ChooseTlBankViewModel::class.java) }
    /**
     * Assigned in onViewCreated; onRequestBankResp uses it, so a response must not arrive before
     * the view exists.
     */
    private lateinit var statusManager: LoadMoreHelper2

    override fun bindActivityData(provider: ViewModelProvider) {}
    override fun bindData(provider: ViewModelProvider) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChooseTlBankListBinding2.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.titleText.text = "选择银行卡"
        binding.toolbar.backButton.setOnClickListener { requireActivity().finish() }
        val manager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        // Binds the layout manager and adapter to the recycler view and returns the helper that
        // switches between loading, empty and loaded states.
        statusManager = LoadMoreHelper2.create(binding.recyclerView, manager, adapter)
        adapter.registerProvider(BankCard::class.java, ChooseBankProvider())

        binding.tvAdd.setOnClickListener { onAddBtnClick() }
        // The loading state stays until the first response from onResume ends it with finishLoad
        // or showEmpty.
        statusManager.showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume makes cards added, activated or changed on other screens appear
        // on return.
        requestBankList()
    }

    private fun onAddBtnClick() {
        // The destination depends on the view model's bankList: with no cards the bind flow opens
        // with a null card, otherwise the add route opens.
        if (viewModel.bankList.isEmpty()) {
            Router.getInstance().toBindCard(null).from(requireActivity())
        } else {
            Router2.from(requireActivity()).go("dj://app/bankCard/add")
        }
    }

    private fun alertCompanyMultiBind() {
        // The message depends on whether the logged-in user is a company account.
        val message = if (UserSession.INSTANCE.userInfo.isCompany())
            "企业用户暂仅支持绑定一个对公账户，可联系客服更改。"
        else
            "仅支持绑定激活一张银行卡，请长按解绑已有成功绑定的银行卡后，绑定激活新银行卡"
        val alert = AlertDialog.Builder(requireActivity(), R.style.UiToy_AlertDialog_Theme)
                .setMessage(message)
                .setPositiveButton("确认") { di, _ -> di.dismiss() }
                .create()
        alert.show()
        // Applied after show(), once the dialog's buttons have been created.
        alert.centerNeutralButton()
    }

    private fun requestBankList() {
        // The coroutine is tied to the fragment's lifecycle, so it is cancelled if the fragment is
        // destroyed before the response arrives.
        lifecycleScope.launch {
            val resp = viewModel.requestBankList()
            onRequestBankResp(resp)
        }
    }

    private fun onRequestBankResp(resp: Result2<List<BankCard>>) {
        if (resp.success) {
            // Clear then addAll replaces the whole list, and notifyDataSetChanged redraws every
            // row.
            adapter.itemList.clear()
            adapter.itemList.addAll(resp.data)
            adapter.notifyDataSetChanged()
            // The add button is visible only when the list is empty, e.g. zero cards returned
            // shows it, one or more hides it.
            if (adapter.itemList.isNotEmpty()) {
                binding.tvAdd.visibility = View.GONE
            } else {
                binding.tvAdd.visibility = View.VISIBLE
            }
            statusManager.finishLoad(true)
        } else {
            // On failure the empty state is shown and the server's error message is toasted.
            statusManager.showEmpty()
            this.toast(resp.error.message)
        }
    }

    private fun onItemClick(position: Int, bankCard: BankCard) {
        // A card with isTlBind() true is returned at once; otherwise, if findBindCard finds a
        // card, the one-card alert appears, and only when none is found does the detail screen
        // open for activation.
        if (bankCard.isTlBind()) {
            onSelectItem(position)
        } else if (viewModel.findBindCard() != null) {
            // Only one activated card is allowed
            alertCompanyMultiBind()

        } else {
            toBindCard(bankCard)
        }
    }

    private fun onItemLongClick(position: Int, bankCard: BankCard) {
        // Confirming here opens a second confirmation in deleteCard before any request is sent.
        AlertDialog.Builder(requireActivity(), R.style.UiToy_AlertDialog_Theme)
                .setTitle("确认删除")
                .setMessage("您确认删除该绑定银行卡?")
                .setPositiveButton("确认") { _, _ ->
                    deleteCard(bankCard)
                }
                .setNegativeButton("取消", null)
                .show()
    }

    private fun deleteCard(bankCard: BankCard) {
        AlertDialog.Builder(requireActivity(), R.style.UiToy_AlertDialog_Theme)
                .setMessage("是否确认解绑当前银行卡")
                .setPositiveButton("确认") { di, _ ->
                    di.dismiss()
                    // The loading dialog covers the delete request and is dismissed before the
                    // result is checked, so both branches close it.
                    LoadingDialog.show3(requireActivity())
                    lifecycleScope.launch {
                        val resp = viewModel.deleteBank(bankCard)
                        LoadingDialog.dismiss()
                        if (resp.success) {
                            // On success the list is reloaded from the server instead of the row
                            // being removed locally.
                            requestBankList()
                        } else
                            this@ChooseTlBankFragment.toast(resp.error.message)
                    }
                }
                .setNegativeButton("取消") { di, _ -> di.dismiss() }
                .show()
    }

    private fun toBindCard(bankCard: BankCard?) {
        // A null card passes a null id to the detail screen.
        Router.getInstance().toBankCardDetail(bankCard?.id).from(requireActivity())
    }

    private fun onSelectItem(position: Int) {
        // bindingAdapterPosition can be -1 while a row is being removed; such a position falls
        // outside the range and finishes with RESULT_CANCELED.
        if (position in 0 until adapter.itemList.size) {
            val intent = Intent()
            adapter.itemList[position].run {
                intent.putExtra("id", id)
                intent.putExtra("no", cardNo)
                intent.putExtra("name", name)
                intent.putExtra("icon", icon)
                intent.putExtra("status", status)
                // The caller reads the card back from these extras: id, no, name, icon, status and
                // isTlBindCard.
                intent.putExtra("isTlBindCard", isTlBind())
            }
            requireActivity().setResult(Activity.RESULT_OK, intent)
        } else requireActivity().setResult(Activity.RESULT_CANCELED)
        // The activity finishes on both the OK and cancelled paths.
        requireActivity().finish()
    }

    /**
     * Inner so that binding can read the fragment's viewModel and call its click handlers.
     */
    inner class ChooseBankProvider : ViewHolderProvider<BankCard, ChooseBankHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = ChooseTlBankListItemBinding.inflate(parent.getLayoutInflater(), parent, false)
            return ChooseBankHolder(binding)
        }

        override fun onBindViewHolder(holder: ChooseBankHolder, data: BankCard) {
            holder.binding.tvName.text = data.name
            holder.binding.tvNumber.text = data.cardNo
            Loader.with(holder.binding.ivIcon)
                    .error(R.color.placeholderColor)
                    .fitCenter()
                    .load(ImageUrlHelper.resolveUrl(data.icon))
                    .into(holder.binding.ivIcon)

            // Every optional view is reset first because holders are recycled and would otherwise
            // keep a previous card's tag, button or check.
            holder.binding.ivCheck.visibility = View.GONE
            holder.binding.tvTag.visibility = View.GONE
            holder.binding.btn.visibility = View.GONE
            if (data.isTlBind()) {
                // The check is shown only when bankCardId is non-empty and equals this card's id.
                holder.binding.ivCheck.visibility =
                        if (!TextUtils.isEmpty(viewModel.bankCardId) && viewModel.bankCardId.equals(data.id)) View.VISIBLE else View.GONE
            } else {
                holder.binding.tvTag.text = "未激活"
                holder.binding.tvTag.visibility = View.VISIBLE
                holder.binding.btn.visibility = View.VISIBLE
                holder.binding.btn.text = "立即激活"
            }

            // The position is read when the click happens, not at bind time, so it reflects any
            // moves since binding.
            holder.binding.root.setOnClickListener { onItemClick(holder.bindingAdapterPosition, data) }
            holder.binding.root.setOnLongClickListener {
                onItemLongClick(holder.bindingAdapterPosition, data)
                true
            }
        }
    }
}

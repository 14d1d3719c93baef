/*
 * Shows auction sessions as a vertical single-choice list in a bottom dialog and passes the chosen
 * session to a callback when the user confirms. The caller fills itemList, and may set
 * selectSession and callback, before the views are built. initViews preselects the first item when
 * nothing is selected. A row click replaces selectSession and rebinds every row, so isChecked
 * redraws each check mark by comparing gids. Confirm shows a toast when nothing is selected;
 * otherwise it calls the callback and leaves the dialog open.
 */
package cc.zenbefen.dongjia.goods.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.zenbefen.dongjia.basenew.BaseBottomDialogFragment
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.PublishEditRuleSessionDialog as GoodsPublishEditRuleSessionDialogBinding
import cc.zenbefen.dongjia.goods.binding.PublishEditRuleSessionDialogItem
import cc.zenbefen.dongjia.goods.model.AuctionSessionBean
import cc.zenbefen.dongjia.lib.util.ToastUtils

class PublishEditRuleSessionDialog : BaseBottomDialogFragment() {

    private lateinit var binding: GoodsPublishEditRuleSessionDialogBinding

    private val adapter: SessionAdapter by lazy { SessionAdapter() }

    /**
     * Backed by the adapter's list. Assigning it stores the given list reference in the adapter
     * and redraws every row.
     */
    var itemList: MutableList<AuctionSessionBean>
        get() = adapter.itemList
        set(value) {
            adapter.itemList = value
            adapter.notifyDataSetChanged()
        }

    /**
     * Null means no row is checked. Rows are matched to this by gid, not by identity, so a bean
     * with the same gid from another list also shows as checked.
     */
    var selectSession: AuctionSessionBean? = null

    var callback: OnSessionChooseCallback? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GoodsPublishEditRuleSessionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(rootView: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        // Preselect the first session when none was chosen yet
        if (selectSession == null && itemList.isNotEmpty()) {
            selectSession = itemList[0]
        }
        // Rebinds the rows so the default selection just set in initViews shows its check mark.
        adapter.notifyDataSetChanged()

        binding.btnSubmit.setOnClickListener { onConfirmClick() }
        binding.btnClose.setOnClickListener { onCancelClick() }
    }

    override fun bindData(provider: ViewModelProvider) {
    }

    fun isChecked(session: AuctionSessionBean): Boolean {
        return session.getGid() == selectSession?.getGid()
    }

    private fun onItemClick(item: AuctionSessionBean, view: View) {
        selectSession = item
        // Refreshes every row rather than two positions, because isChecked must be re-evaluated
        // for each row.
        adapter.notifyDataSetChanged()
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onConfirmClick() {
        val session = selectSession
        if (session == null) {
            ToastUtils.showToast(requireActivity(), "请选择审核场次")
            return
        }
        // With no callback set, confirming does nothing. The dialog is passed along so the
        // receiver can dismiss it.
        callback?.onChooseSession(this, session)
    }

    inner class SessionAdapter : RecyclerView.Adapter<SessionHolder>() {

        var itemList: MutableList<AuctionSessionBean> = mutableListOf()

        override fun onBindViewHolder(holder: SessionHolder, position: Int) {
            val item = itemList[position]
            // The string template turns whatever getDesc returns into text.
            holder.binding.tvTitle.text = "${item.getDesc()}"

            if (isChecked(item)) {
                holder.binding.ivCheck.setImageResource(R.drawable.ui_toy_ic_checked)
            } else {
                holder.binding.ivCheck.setImageResource(R.drawable.ui_toy_ic_uncheck)
            }
            // Set on every bind because holders are recycled, so the listener always carries the
            // item currently shown in that row.
            holder.binding.root.setOnClickListener { onItemClick(item, it) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionHolder {
            val binding = PublishEditRuleSessionDialogItem.inflate(LayoutInflater.from(parent.context), parent, false)
            return SessionHolder(binding)
        }

        override fun getItemCount(): Int = itemList.size
    }

    class SessionHolder(val binding: PublishEditRuleSessionDialogItem) : RecyclerView.ViewHolder(binding.root)

    interface OnSessionChooseCallback {

        fun onChooseSession(dialog: PublishEditRuleSessionDialog, session: AuctionSessionBean)

    }

}

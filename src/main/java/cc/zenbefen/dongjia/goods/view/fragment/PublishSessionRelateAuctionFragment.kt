/*
 * Shows the auctions related to one session in a pull-to-refresh list, where the seller can
 * reorder, unlink or change the deposit of each auction, or submit the session for approval.
 * Loading happens in two stages. refresh fetches the session detail into the activity-scoped view
 * model only while it is missing, then fetches the related list, which replaces every adapter
 * item. Each row action shows a loading dialog, awaits a view model call in lifecycleScope, then
 * edits adapter.items locally on success or toasts the error. The toolbar's right button stays
 * hidden until the detail has loaded, and it opens a chooser dialog whose choice triggers another
 * refresh.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.PublishRelateAuctionBinding
import cc.zenbefen.dongjia.goods.binding.RelateSessionItemBinding
import cc.zenbefen.dongjia.goods.binding.PublishPriceButtonInclude
import cc.zenbefen.dongjia.goods.model.publish.RelateAuctionResp.RelateAuctionItem
import cc.zenbefen.dongjia.goods.model.publish.SessionConstant
import cc.zenbefen.dongjia.goods.model.publish.SessionDepositItem
import cc.zenbefen.dongjia.goods.model.publish.depositToYuanCutZero
import cc.zenbefen.dongjia.goods.model.publish.isMultiDeposit
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.goods.view.dialog.SessionChooseRelateAuctionDialog
import cc.zenbefen.dongjia.goods.viewmodel.PublishSessionRelateAuctionViewModel
import cc.zenbefen.dongjia.goods.viewmodel.SessionChooseRelateAuctionViewModel
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.ktx.extensions.showAllowStateLoss
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.lib.util.MoneyUtils
import cc.zenbefen.dongjia.lib.util.SpanUtils
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider
import kotlinx.coroutines.launch

class PublishSessionRelateAuctionFragment : BaseFragmentV2() {

    /**
     * The view model is obtained from the activity's ViewModelProvider, so sessionId,
     * sessionDetail and depositList live as long as the activity and are shared with anything else
     * in it that asks for the same class.
     */
    private val viewModel: PublishSessionRelateAuctionViewModel by lazy {
        ViewModelProvider(
            requireActivity()
        )
            .get(
                PublishSessionRelateAuctionViewModel::class.java
            )
    }

    private lateinit var binding: PublishRelateAuctionBinding
    private lateinit var statusManager: LoadMoreHelper2

    private val adapter: ListTypeAdapter<RelateAuctionItem> by lazy {
        ListTypeAdapter<RelateAuctionItem>()
    }

    override fun initArguments(arguments: Bundle) {
        // Bundle.getLong returns 0 when the key is absent.
        viewModel.sessionId = arguments.getLong("sessionId")
    }

    override fun bindData(provider: ViewModelProvider) {
        // SessionItemProvider is given the same view model because deposit buttons read
        // depositList and sessionDetail from it at bind time.
        adapter.registerProvider(RelateAuctionItem::class.java, SessionItemProvider(viewModel))
    }

    override fun bindActivityData(provider: ViewModelProvider) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PublishRelateAuctionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LoadMoreHelper2 is created from the RecyclerView, a vertical layout manager and the
        // adapter. It shows the empty state until requestList calls finishLoad.
        statusManager =
            LoadMoreHelper2.create(
                binding.recyclerView,
                LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false),
                adapter
            )
        statusManager.showEmpty()
        binding.recyclerView.addItemDecoration(RelateAuctionDecoration())

        binding.refreshLayout.setOnRefreshListener {
            refresh()
        }
        binding.btnToolbarRight.setOnClickListener {
            relateAuction()
        }
        // The button stays hidden until requestDetail succeeds, so the chooser cannot open before
        // the session detail exists.
        binding.btnToolbarRight.visibility = View.GONE
        binding.btnToolbarBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.btnSubmit.setOnClickListener {
            doApprove()
        }
        // This is the first load. sessionDetail is null on a fresh view model, so it goes through
        // requestDetail.
        refresh()
    }

    /**
     * Returns silently if the detail has not loaded. A null sessionId is sent as 0. On success the
     * whole activity finishes instead of refreshing the list.
     */
    private fun doApprove() {
        val sessionDetail = this.viewModel.sessionDetail ?: return
        LoadingDialog.show3(requireActivity())
        lifecycleScope.launch {
            val response = this@PublishSessionRelateAuctionFragment.viewModel.submitSessionApprove(
                sessionDetail.sessionId ?: 0
            )
            LoadingDialog.dismiss()
            if (!response.success) {
                this@PublishSessionRelateAuctionFragment.toast(response.error.message)
            } else {
                this@PublishSessionRelateAuctionFragment.toast("提交审核成功")
                requireActivity().finish()
            }
        }
    }

    /**
     * Once the chooser reports a choice, the dialog is dismissed and the list refreshes.
     * sessionDetail is already set by then, so refresh skips straight to requestList.
     */
    private fun relateAuction() {
        val dialog = SessionChooseRelateAuctionDialog()
        dialog.setOnChooseListener(object : SessionChooseRelateAuctionDialog.OnChooseListener {
            override fun onChoose(
                dialog: SessionChooseRelateAuctionDialog,
                chooseViewModel: SessionChooseRelateAuctionViewModel
            ) {
                dialog.dismiss()
                lifecycleScope.launch { refresh() }
            }
        })
        dialog.showAllowStateLoss(this.childFragmentManager, "ChooseDialog")
    }


    /**
     * On failure the spinner stops and the empty state shows, because requestList will not run. On
     * success the toolbar and submit buttons are updated first, then requestList takes over and
     * stops the spinner.
     */
    private fun requestDetail() {
        lifecycleScope.launch {
            val response = viewModel.requestSessionInfo()
            if (!response.success) {
                binding.refreshLayout.isRefreshing = false
                this@PublishSessionRelateAuctionFragment.toast(response.error.message)
                statusManager.showEmpty()
                return@launch
            }
            binding.btnToolbarRight.visibility = View.VISIBLE
            setApproveButtonVisibility()
            requestList()
        }
    }

    /**
     * The submit button is visible only while the session status equals the UPDATING value and is
     * gone for any other status. With no detail loaded, visibility is left unchanged.
     */
    private fun setApproveButtonVisibility() {
        val sessionDetail = this.viewModel.sessionDetail ?: return
        this.binding.btnSubmit.visibility =
            if (sessionDetail.status == SessionConstant.SessionStatus.UPDATING.value) View.VISIBLE else View.GONE
    }

    /**
     * The call is made with true. On success every adapter item is replaced, and a null list
     * leaves the adapter empty. The spinner is cleared on both paths.
     */
    private fun requestList() {
        lifecycleScope.launch {
            val response = viewModel.requestRelateAuctions(true)
            binding.refreshLayout.isRefreshing = false
            if (!response.success) {
                this@PublishSessionRelateAuctionFragment.toast(response.error.message)
                statusManager.showEmpty()
                adapter.notifyDataSetChanged()
                return@launch
            }

            adapter.items.clear()
            response.data.list?.let {
                adapter.items.addAll(it)
            }
            statusManager.finishLoad(true)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The spinner is switched on here and switched off by whichever request ends the chain:
     * requestDetail on failure, otherwise requestList.
     */
    private fun refresh() {
        binding.refreshLayout.isRefreshing = true
        if (viewModel.sessionDetail == null) {
            this.requestDetail()
        } else {
            this.requestList()
        }
    }

    /**
     * Nothing is deleted until the positive button is pressed. Cancel simply closes the dialog.
     */
    private fun onDeleteItem(position: Int, item: RelateAuctionItem) {
        androidx.appcompat.app.AlertDialog.Builder(requireActivity())
            .setTitle("确认取消关联专场")
            .setMessage("取消后需要重新关联专场")
            .setPositiveButton("确认") { di, _ ->
                di.dismiss()
                doDelete(item, position)
            }
            .setNegativeButton("取消", null)
            .create().show()
    }

    /**
     * On success the item is removed from adapter.items by equality, not by the captured position,
     * and the adapter is then notified. On failure the list is left as it was and the error is
     * toasted.
     */
    private fun doDelete(item: RelateAuctionItem, position: Int) {
        LoadingDialog.show3(requireActivity())
        lifecycleScope.launch {
            val response = viewModel.deleteRelation(item)
            LoadingDialog.dismiss()
            if (response.success) {
                this@PublishSessionRelateAuctionFragment.adapter.items.remove(item)
                val toDeletePos = this@PublishSessionRelateAuctionFragment.adapter.items.indexOf(item)
                if (toDeletePos >= 0 && toDeletePos < this@PublishSessionRelateAuctionFragment.adapter.items.size) {
                    this@PublishSessionRelateAuctionFragment.adapter.notifyItemRemoved(toDeletePos)
                } else {
                    this@PublishSessionRelateAuctionFragment.adapter.notifyDataSetChanged()
                }
            } else {
                this@PublishSessionRelateAuctionFragment.toast(response.error.message)
            }
        }

    }

    /**
     * The guard only accepts positions 0 to size-2, so the last row is rejected. With 3 items,
     * positions 0 and 1 pass and 2 returns. An item with a null id is dropped before any loading
     * dialog appears.
     */
    private fun onItemMoveDown(position: Int, item: RelateAuctionItem) {
        if (position < 0 || position >= adapter.items.size - 1) {
            return
        }
        val relationId = item.id ?: return
        LoadingDialog.show3(requireActivity())
        lifecycleScope.launch {
            // On success the item is moved to the end of the local list. A full
            // notifyDataSetChanged rebinds every row, so each row's arrow visibility is recomputed
            // from its new position.
            val response = this@PublishSessionRelateAuctionFragment.viewModel.moveToHead(relationId)
            LoadingDialog.dismiss()
            if (response.success) {
                adapter.items.remove(item)
                adapter.items.add(item)
                adapter.notifyDataSetChanged()
                this@PublishSessionRelateAuctionFragment.toast("已置底")
            } else {
                this@PublishSessionRelateAuctionFragment.toast(response.error.message)
            }
        }
    }

    /**
     * The guard accepts positions 1 to size-1, so the first row is rejected. With 3 items,
     * positions 1 and 2 pass.
     */
    private fun onItemMoveUp(position: Int, item: RelateAuctionItem) {
        if (position < 1 || position >= adapter.items.size) {
            return
        }
        val relationId = item.id ?: return
        LoadingDialog.show3(requireActivity())
        lifecycleScope.launch {
            val response = this@PublishSessionRelateAuctionFragment.viewModel.moveToTail(relationId)
            LoadingDialog.dismiss()
            if (response.success) {
                adapter.items.remove(item)
                // On success the item is reinserted at index 0, and the full rebind then hides its
                // up arrow.
                adapter.items.add(0, item)
                adapter.notifyDataSetChanged()
                this@PublishSessionRelateAuctionFragment.toast("已置顶")
            } else {
                this@PublishSessionRelateAuctionFragment.toast(response.error.message)
            }
        }
    }

    /**
     * The confirmation shows the amount formatted by depositToYuanCutZero. The change is only sent
     * once the positive button is pressed.
     */
    private fun onChangeDeposit(
        position: Int,
        item: RelateAuctionItem,
        deposit: SessionDepositItem
    ) {
        androidx.appcompat.app.AlertDialog.Builder(requireActivity())
            .setTitle("修改保证金")
            .setMessage("确定将保证金调整为:¥" + deposit.depositToYuanCutZero())
            .setPositiveButton("确认") { _, _ ->
                doChangeDeposit(item, deposit)
            }
            .setNegativeButton("取消", null)
            .create().show()
    }

    /**
     * Null deposit or item ids are sent as 0. selectedDeposit is changed only after the server
     * succeeds, and updateItem redraws that row.
     */
    private fun doChangeDeposit(item: RelateAuctionItem, deposit: SessionDepositItem) {
        LoadingDialog.show3(requireActivity())
        lifecycleScope.launch {
            val response = this@PublishSessionRelateAuctionFragment.viewModel.modifyDeposit(
                deposit.id ?: 0,
                item.id ?: 0
            )
            LoadingDialog.dismiss()
            if (response.success) {
                item.selectedDeposit = deposit
                adapter.updateItem(item)
            } else {
                this@PublishSessionRelateAuctionFragment.toast(response.error.message)
            }
        }
    }

    /**
     * Adds a bottom offset of 10dp converted to pixels. At density 3.0 this gives 30px, and at
     * 2.75 it gives 27.5, which toInt truncates to 27.
     */
    private class RelateAuctionDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Space below each card
            outRect.bottom = (10 * view.resources.displayMetrics.density).toInt()
        }
    }

    /**
     * This is an inner class so row clicks can call the fragment's private handlers and read its
     * adapter.
     */
    private inner class SessionItemProvider(val viewModel: PublishSessionRelateAuctionViewModel) : ViewHolderProvider<RelateAuctionItem, SessionItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return SessionItemViewHolder(RelateSessionItemBinding.inflate(parent.getLayoutInflater(), parent, false))
        }
        override fun onBindViewHolder(holder: SessionItemViewHolder, item: RelateAuctionItem) {
            // The position is read once per bind and captured by the delete and move listeners. It
            // is also used to decide which arrows to show.
            val position = holder.bindingAdapterPosition
            ImageLoader.with(holder.binding.ivCover)
                .load(item.cover)
                .error(R.drawable.goods_ic_default)
                .into(holder.binding.ivCover)
            holder.binding.ivCover.setRoundRectOutLine(4F)
            holder.binding.root.setRoundRectOutLine(6F)

            holder.binding.tvTitle.text = item.title.toString()
            setBasePrice(holder, item)
            setIntervalPrice(holder, item)
            holder.binding.btnDelete.setOnClickListener { onDeleteItem(position, item) }

            val text = item.approveStatusText()
            if (text.isNullOrEmpty()) {
                holder.binding.tvStatus.visibility = View.GONE
            } else {
                holder.binding.tvStatus.visibility = View.VISIBLE
                holder.binding.tvStatus.text = text
            }
            holder.binding.btnMoveUp.setOnClickListener { onItemMoveUp(position, item) }
            // The first row has no up arrow and the last row has no down arrow. With 3 items, row
            // 0 hides up, row 2 hides down and row 1 shows both. With a single item both arrows
            // are hidden.
            holder.binding.btnMoveUp.visibility = if (position == 0) View.GONE else View.VISIBLE
            holder.binding.btnMoveDown.setOnClickListener { onItemMoveDown(position, item) }
            holder.binding.btnMoveDown.visibility =
                if (position >= this@PublishSessionRelateAuctionFragment.adapter.items.size - 1) View.GONE else View.VISIBLE
            val sessionDetail = this.viewModel.sessionDetail

            // Deposit buttons appear only when a session detail exists and isMultiDeposit is true.
            // Otherwise the whole bottom area is hidden.
            if (sessionDetail == null || !sessionDetail.isMultiDeposit()) {
                holder.binding.layoutBottom.visibility = View.GONE
            } else {
                updateDepositSelections(holder, item)
            }
        }
        /**
         * A first payload equal to "deposit" redraws only the deposit buttons. Any other payload,
         * or none, falls back to the base class.
         */
        override fun onBindViewHolderWithPayloads(
            viewHolder: SessionItemViewHolder,
            data: RelateAuctionItem,
            payloads: MutableList<Any>
        ) {
            when {
                payloads.isNotEmpty() -> {
                    when (payloads[0]) {
                        "deposit" -> {
                            updateDepositSelections(viewHolder, data)
                        }
                        else -> super.onBindViewHolderWithPayloads(viewHolder, data, payloads)
                    }
                }
                else -> super.onBindViewHolderWithPayloads(viewHolder, data, payloads)
            }
        }
        private fun setBasePrice(holder: SessionItemViewHolder, item: RelateAuctionItem) {
            holder.binding.tvBasePrice.text = getBasePrice(item)
        }

        private fun setIntervalPrice(holder: SessionItemViewHolder, item: RelateAuctionItem) {
            holder.binding.tvIntervalPrice.text = getIntervalPrice(item)
        }

        /**
         * Buttons are removed before being rebuilt, so repeated binds on a recycled holder do not
         * stack duplicates. One button is created per depositList entry and is highlighted when it
         * equals item.selectedDeposit. The click listener reads bindingAdapterPosition when it is
         * built.
         */
        private fun updateDepositSelections(holder: SessionItemViewHolder, item: RelateAuctionItem) {
            holder.binding.layoutBottom.visibility = View.VISIBLE
            holder.binding.layoutButtons.removeAllViews()
            viewModel.depositList.forEach { deposit ->
                val btn = addButton(holder)
                btn.text.text = deposit.depositToYuanCutZero().toString()
                btn.text.setOnClickListener { onChangeDeposit(holder.bindingAdapterPosition, item, deposit) }
                setSelection(btn, item.selectedDeposit == deposit)
            }
        }

        /**
         * The two branches switch text colour and background together, so a button is always drawn
         * fully as either selected or unselected.
         */
        private fun setSelection(dp1: PublishPriceButtonInclude, checked: Boolean) {
            if (!checked) {
                dp1.text.setTextColor(Color.parseColor("#666666"))
                dp1.text.setBackgroundResource(R.drawable.goods_btn_bg_round_gray)
            } else {
                dp1.text.setTextColor(Color.parseColor("#B87C37"))
                dp1.text.setBackgroundResource(R.drawable.goods_btn_bg_round_orange_no_stroke)
            }
        }

        /**
         * The button is inflated with attachToParent true, so it is already inside layoutButtons
         * when it is returned.
         */
        private fun addButton(holder: SessionItemViewHolder): PublishPriceButtonInclude {
            val dp1 = PublishPriceButtonInclude.inflate(
                holder.binding.layoutButtons.getLayoutInflater(),
                holder.binding.layoutButtons,
                true
            )
            return dp1
        }

        /**
         * The colour span runs from title.length, which is 5 for this label, to the end. Only the
         * ¥ sign and the amount are tinted. A null startPrice is shown as 0.
         */
        private fun getBasePrice(item: RelateAuctionItem): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            val title = "起拍价: "
            builder.append(title)
            builder.append("¥")
            builder.append(MoneyUtils.fenToYuanTrimmed(item.startPrice ?: 0L))
            SpanUtils.setForegroundColor(builder, Color.parseColor("#BF2121"), title.length, builder.length)
            return builder
        }

        /**
         * This works like getBasePrice, but the label is 6 characters long, so the tint starts at
         * index 6. A null intervalPrice is shown as 0.
         */
        private fun getIntervalPrice(item: RelateAuctionItem): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            val title = "加价幅度: "
            builder.append(title)
            builder.append("¥")
            builder.append(MoneyUtils.fenToYuanTrimmed(item.intervalPrice ?: 0L))
            SpanUtils.setForegroundColor(builder, Color.parseColor("#BF2121"), title.length, builder.length)
            return builder
        }

    }

    private class SessionItemViewHolder(val binding: RelateSessionItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * The bundle is attached as given. sessionId is read from it later, in initArguments.
         */
        fun newInstance(bundles: Bundle?): PublishSessionRelateAuctionFragment {
            val fragment = PublishSessionRelateAuctionFragment()
            fragment.arguments = bundles
            return fragment
        }
    }
}

/*
 * Shows a paged list of the seller's published auction items, filtered by review status, with
 * per-item actions that depend on each item's approval state. Data flows from the view model's
 * request calls into AuctionListAdapter.itemList, and the list is then redrawn with notify calls.
 * refresh replaces the list and load appends to it; both run in lifecycleScope and report to
 * LoadMoreHelper2. The four filter buttons set viewModel.filter, and the filterLiveData observer
 * then re-highlights the buttons and refreshes. Edit, delete, revert and review-comment buttons
 * are rebuilt on each bind by the inner provider, which calls back into the fragment's dialog and
 * request methods.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.PublishAuctionListBinding
import cc.zenbefen.dongjia.goods.binding.PublishAuctionListItemButton
import cc.zenbefen.dongjia.goods.binding.PublishAuctionListFragmentItem
import cc.zenbefen.dongjia.goods.model.publish.ApproveStatus
import cc.zenbefen.dongjia.goods.model.publish.AuctionListItem
import cc.zenbefen.dongjia.goods.model.publish.AuctionTabStatus
import cc.zenbefen.dongjia.goods.utils.PriceConverter
import cc.zenbefen.dongjia.goods.view.activity.PublishAuctionActivity
import cc.zenbefen.dongjia.goods.view.activity.PublishRelateAuctionListActivity
import cc.zenbefen.dongjia.goods.viewmodel.fragment.PublishAuctionListFragmentViewModel
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.alertDialogBuilder
import cc.zenbefen.dongjia.ktx.extensions.centerNeutralButton
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

import kotlinx.coroutines.launch

class PublishAuctionListFragment : BaseFragmentV2() {

    companion object {

        /**
         * The "type" key written here is the one initArguments reads back. A type of 0 also
         * enables the relate-session button in onViewCreated.
         */
        fun newInstance(type: Int): PublishAuctionListFragment {
            return PublishAuctionListFragment().apply {
                arguments = bundleOf("type" to type)
            }
        }
    }

    private lateinit var binding: PublishAuctionListBinding

    private lateinit var statusManager: LoadMoreHelper2

    private var type = 0

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the filter and paging state live
     * as long as the fragment does.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(PublishAuctionListFragmentViewModel::class.java)
    }

    override fun initArguments(arguments: Bundle) {
        type = arguments.getInt("type")
    }

    private val adapter by lazy { AuctionListAdapter() }

    override fun bindData(provider: ViewModelProvider) {
        // The observer touches binding through updateFilterStatus, so it must only fire after
        // onCreateView has set binding. Each filter change both re-highlights the buttons and
        // reloads from the first page.
        viewModel.filterLiveData.observe(this) {
            updateFilterStatus(it)
            refresh()
        }

        adapter.registerProvider(AuctionListItem::class.java, AuctionListItemProvider())
    }

    private fun setFilterButtonNotSelect(textView: TextView) {
        textView.setTextColor(Color.parseColor("#666666"))
        textView.setBackgroundResource(R.drawable.goods_btn_bg_round_gray)
    }

    private fun setFilterButtonSelect(textView: TextView) {
        textView.setTextColor(Color.parseColor("#B87C37"))
        textView.setBackgroundResource(R.drawable.goods_btn_bg_round_orange_no_stroke)
    }

    /**
     * The filter parameter is not read; the highlighted button comes from viewModel.filter. All
     * four buttons are reset first, so at most one stays highlighted, and a null filter leaves
     * none highlighted. NotAssociated maps to btnApproved.
     */
    private fun updateFilterStatus(filter: AuctionTabStatus?) {
        setFilterButtonNotSelect(binding.btnPending)
        setFilterButtonNotSelect(binding.btnApproved)
        setFilterButtonNotSelect(binding.btnAssociated)
        setFilterButtonNotSelect(binding.btnRejected)
        when (viewModel.filter) {
            AuctionTabStatus.Pending -> setFilterButtonSelect(binding.btnPending)
            AuctionTabStatus.NotAssociated -> setFilterButtonSelect(binding.btnApproved)
            AuctionTabStatus.Reject -> setFilterButtonSelect(binding.btnRejected)
            AuctionTabStatus.Associated -> setFilterButtonSelect(binding.btnAssociated)
            else -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PublishAuctionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statusManager = LoadMoreHelper2.create(
            binding.recyclerView,
            LinearLayoutManager(view.context, RecyclerView.VERTICAL, false),
            adapter
        )
        // Starts in the empty state until the first refresh returns.
        statusManager.showEmpty()
        statusManager.setOnPageLoadListener(::load)
        binding.refreshLayout.setOnRefreshListener { refresh() }
        // Adds 12 units (converted with toPx) on both sides and 9 below every item. It adds 15
        // above only the item at adapter position 0, so the list gets a top gap without doubling
        // the space between rows.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = view.context.toPx(12f)
                outRect.right = view.context.toPx(12f)
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = view.context.toPx(15f)
                }
                outRect.bottom = view.context.toPx(9f)
            }
        })
        if (type == 0) {
            binding.btnRelateSession.visibility = View.VISIBLE
            binding.btnRelateSession.setOnClickListener { toRelateSession() }
        } else {
            binding.btnRelateSession.visibility = View.GONE
        }

        // Clicking a button whose status is already the filter clears it to null, so each button
        // toggles between its own status and no filter.
        setFilterStatus(binding.btnAssociated, AuctionTabStatus.Associated)
        setFilterStatus(binding.btnRejected, AuctionTabStatus.Reject)
        setFilterStatus(binding.btnPending, AuctionTabStatus.Pending)
        setFilterStatus(binding.btnApproved, AuctionTabStatus.NotAssociated)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads after returning from the edit or
        // relate-session screens.
        refresh()
    }

    private fun setFilterStatus(view: TextView, status: AuctionTabStatus) {
        view.setOnClickListener {
            viewModel.filter = if (viewModel.filter == status) {
                null
            } else {
                status
            }
        }
    }

    /**
     * Appends the next page. The request passes false, where refresh passes true, and the page
     * number is not forwarded. finishLoad gets true when the response count is under 20: count 12
     * gives true, count 20 gives false. A failed request calls finishLoad(false) and keeps the
     * items already shown.
     */
    private fun load(page: Int) {
        lifecycleScope.launch {
            val res = viewModel.request(type, false)
            if (res.success) {
                val data = res.data
                if (!data?.items.isNullOrEmpty()) {
                    adapter.itemList.addAll(data!!.items!!)
                }
                statusManager.finishLoad((data?.count ?: 0) < 20)
            } else {
                statusManager.finishLoad(false)
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun refresh() {
        binding.refreshLayout.isRefreshing = true
        lifecycleScope.launch {
            // The spinner is turned off before the result is checked, so it stops on both success
            // and failure.
            val res = viewModel.request(type, true)
            binding.refreshLayout.isRefreshing = false
            if (res.success) {
                // The list is cleared only on success. On failure the old items stay in itemList
                // while the empty state is shown and a toast gives the error.
                adapter.itemList.clear()
                val data = res.data
                if (!data?.items.isNullOrEmpty()) {
                    adapter.itemList.addAll(data!!.items!!)
                }
                // Same under-20 rule as in load. The empty state is shown only when nothing came
                // back.
                statusManager.finishLoad((data?.count ?: 0) < 20)
                if (adapter.itemList.isEmpty()) {
                    statusManager.showEmpty()
                }
            } else {
                ToastUtils.showToast(requireActivity(), res.error.message)
                statusManager.showEmpty()
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Asks for confirmation before withdrawing the item; the message warns that a withdrawn item
     * must be reviewed again. Only the positive button starts the request.
     */
    private fun revertAuction(position: Int, item: AuctionListItem) {
        alertDialogBuilder().apply {
            setTitle("确认撤拍")
            setMessage("撤拍后需要重新审核，请谨慎操作")
            setPositiveButton("确认") { di, _ ->
                di.dismiss()
                doRevertAuctionItem(item)
            }
            setNegativeButton("取消 ", null)
        }.create().show()
    }

    private fun doRevertAuctionItem(item: AuctionListItem) {
        // An item without an id is skipped silently, with no dialog, request or toast.
        val id = item.id ?: return
        lifecycleScope.launch {
            // The loading dialog covers the request and is dismissed before the result is checked,
            // so it closes on success and on failure.
            LoadingDialog.show3(requireActivity())
            val res = viewModel.revertAuction(id)
            LoadingDialog.dismiss()
            if (res.success) {
                // indexOf finds the item by equality, so an item that is no longer in the list
                // (for example after a refresh cleared it) is not notified. The refresh that
                // follows reloads the whole list anyway, to pick up the new status.
                val index = adapter.itemList.indexOf(item)
                if (index in adapter.itemList.indices) {
                    adapter.notifyItemChanged(index)
                }
                refresh()
            } else {
                ToastUtils.showToast(requireActivity(), res.error.message)
            }
        }
    }

    /**
     * Confirmation works as in revertAuction; the message warns that deletion cannot be undone.
     */
    private fun deleteItem(position: Int, item: AuctionListItem) {
        alertDialogBuilder().apply {
            setTitle("确认删除次拍品")
            setMessage("删除后不可恢复，请谨慎操作")
            setPositiveButton("确认") { di, _ ->
                di.dismiss()
                doDeleteItem(item)
            }
            setNegativeButton("取消 ", null)
        }.create().show()
    }

    private fun doDeleteItem(item: AuctionListItem) {
        val id = item.id ?: return
        lifecycleScope.launch {
            LoadingDialog.show3(requireActivity())
            val res = viewModel.deleteAuction(id)
            LoadingDialog.dismiss()
            if (res.success) {
                // The item is removed locally, with no reload. notifyItemRemoved uses the index
                // found before removal, which matches the row being removed. If the item is not
                // found, nothing changes.
                val index = adapter.itemList.indexOf(item)
                if (index in adapter.itemList.indices) {
                    adapter.itemList.remove(item)
                    adapter.notifyItemRemoved(index)
                }
            } else {
                ToastUtils.showToast(requireActivity(), res.error.message)
            }
        }
    }

    /**
     * Opens the publish screen with the item id under "iid". Both the edit and submit-for-review
     * buttons go through here.
     */
    private fun editItem(position: Int, item: AuctionListItem) {
        val intent = Intent(requireActivity(), PublishAuctionActivity::class.java)
        intent.putExtra("iid", item.id)
        startActivity(intent)
    }

    private fun toRelateSession() {
        startActivity(Intent(requireActivity(), PublishRelateAuctionListActivity::class.java))
    }

    /**
     * Backs the list with one mutable list, which refresh and load change directly before calling
     * notify. Every row is an AuctionListItem, drawn by the registered AuctionListItemProvider.
     */
    class AuctionListAdapter : MultiTypeAdapter() {
        var itemList = mutableListOf<AuctionListItem>()

        override fun getDataCount(): Int {
            return itemList.size
        }

        override fun getItem(position: Int): Any {
            return itemList[position]
        }
    }

    override fun bindActivityData(provider: ViewModelProvider) {
    }

    /**
     * Inner so the button handlers can call the fragment's dialog, request and navigation methods
     * and use its lifecycleScope.
     */
    private inner class AuctionListItemProvider :
        ViewHolderProvider<AuctionListItem, AuctionItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = PublishAuctionListFragmentItem.inflate(LayoutInflater.from(parent.context), parent, false)
            return AuctionItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AuctionItemViewHolder, item: AuctionListItem) {
            // The position read at bind time is passed to the handlers, but the actions find their
            // target by item, not by this index.
            val position = holder.bindingAdapterPosition
            ImageLoader.with(holder.binding.ivCover)
                .load(item.imageUrl)
                .error(R.drawable.goods_ic_default)
                .into(holder.binding.ivCover)
            // Clips the cover image to the view's outline, so a shaped background also shapes the
            // image.
            holder.binding.ivCover.clipToOutline = true
            holder.binding.tvTitle.text = item.title
            // A null price is shown as 0 instead of failing.
            holder.binding.tvBasePrice.text = "¥" + PriceConverter.centsToYuan(item.basePrice ?: 0)
            holder.binding.tvIntervalPrice.text = "¥" + PriceConverter.centsToYuan(item.intervalPrice ?: 0)

            // Holders are recycled, so the dynamically added buttons are cleared and the delete
            // button is hidden again before each bind. Without this, buttons from earlier items
            // would pile up or show on the wrong row.
            holder.binding.layoutButtons.removeAllViews()
            holder.binding.btnDelete.visibility = View.GONE
            // Buttons per approval status: NOT_REVIEW gets edit and delete; UPDATE gets
            // submit-for-review and delete; REJECT gets edit, delete and view-review-comments;
            // REVIEWING gets revert only; PASS and RELATABLE get revert only when isRelated is not
            // true. Any other status shows no action buttons.
            when (item.approveStatus) {
                ApproveStatus.NOT_REVIEW.value -> {
                    addEditButton(holder, position, item)
                    setDeleteButton(holder, position, item)
                }
                ApproveStatus.UPDATE.value -> {
                    addSubmitApproveButton(item, holder, position)
                    setDeleteButton(holder, position, item)
                }
                ApproveStatus.REJECT.value -> {
                    addEditButton(holder, position, item)
                    setDeleteButton(holder, position, item)
                    addApproveButton(holder, position, item)
                }
                ApproveStatus.REVIEWING.value -> {
                    addRevertButton(holder, position, item)
                }
                ApproveStatus.PASS.value, ApproveStatus.RELATABLE.value -> {
                    if (item.isRelated != true) {
                        addRevertButton(holder, position, item)
                    }
                }
            }
        }

        private fun addSubmitApproveButton(
            item: AuctionListItem,
            holder: AuctionItemViewHolder,
            position: Int
        ) {
            // Checks the status again, so calling this for an item that is not UPDATE adds no
            // button.
            if (item.approveStatus == ApproveStatus.UPDATE.value) {
                val button = addButton(holder)
                button.text.text = "提交审核"
                button.root.setOnClickListener {
                    editItem(position, item)
                }
            }
        }

        private fun addApproveButton(
            holder: AuctionItemViewHolder,
            position: Int,
            item: AuctionListItem
        ) {
            val button = addButton(holder)
            button.text.text = "查看审核意见"
            button.text.setTextColor(Color.parseColor("#BF2121"))
            button.text.setBackgroundResource(R.drawable.goods_btn_bg_round_red)
            // Fetches the review records on each click; a null id is sent as 0. Only the first
            // record's comment is shown. An empty result shows a retry toast instead of a dialog.
            button.root.setOnClickListener {
                lifecycleScope.launch {
                    val res = viewModel.requestApproveList(item.id ?: 0)
                    if (res.success) {
                        val data = res.data
                        if (data?.items.isNullOrEmpty()) {
                            ToastUtils.showToast(requireActivity(), "暂无审核数据，请稍后再试")
                        } else {
                            val dialog = AlertDialog.Builder(requireActivity())
                                .setTitle("审核意见")
                                .setMessage(data!!.items!![0].comment)
                                .setNeutralButton("我知道了", null)
                                .create()
                            dialog.show()
                            // Called after show(), since the dialog's buttons exist only once it
                            // is shown.
                            dialog.centerNeutralButton()
                        }
                    } else {
                        ToastUtils.showToast(requireActivity(), res.error.message)
                    }
                }
            }
        }

        private fun addRevertButton(
            holder: AuctionItemViewHolder,
            position: Int,
            item: AuctionListItem
        ) {
            val button = addButton(holder)
            button.text.text = "撤拍"
            // This listener is set on the button's text view, while the other added buttons set it
            // on the root.
            button.text.setOnClickListener {
                revertAuction(position, item)
            }
        }

        private fun setDeleteButton(
            holder: AuctionItemViewHolder,
            position: Int,
            item: AuctionListItem
        ) {
            // The delete button is part of the item layout, not added dynamically, so it is only
            // toggled visible here and hidden again at the start of each bind.
            holder.binding.btnDelete.visibility = View.VISIBLE
            holder.binding.btnDelete.setOnClickListener {
                deleteItem(position, item)
            }
        }

        private fun addEditButton(
            holder: AuctionItemViewHolder,
            position: Int,
            item: AuctionListItem
        ) {
            val button = addButton(holder)
            button.text.text = "编辑"
            button.root.setOnClickListener {
                editItem(position, item)
            }
        }

        /**
         * attachToParent is true, so the inflated button is already inside layoutButtons when
         * returned. Buttons appear in the order they are added.
         */
        private fun addButton(holder: AuctionItemViewHolder): PublishAuctionListItemButton {
            return PublishAuctionListItemButton.inflate(
                LayoutInflater.from(holder.binding.layoutButtons.context),
                holder.binding.layoutButtons,
                true
            )
        }
    }
}

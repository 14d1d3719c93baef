/*
 * Shows one paged list of auction sessions, filtered by the integer type taken from the fragment
 * arguments, and lets the user act on each session. refresh() reloads the first page on every
 * resume and on pull-to-refresh, while load() appends the next page when LoadMoreHelper2 asks for
 * one; both fill the adapter's items list and report to statusManager whether all rows are loaded.
 * SessionListItemProvider maps each item's status to a tab status and rebuilds that row's buttons
 * to match. Actions either open another activity with the session id or call the view model and
 * then change the same adapter list.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.PublishSessionManagerListBinding
import cc.zenbefen.dongjia.goods.binding.SessionManagerListItemBinding
import cc.zenbefen.dongjia.goods.binding.PublishAuctionListItemButton
import cc.zenbefen.dongjia.goods.model.publish.SessionConstant
import cc.zenbefen.dongjia.goods.model.publish.SessionListResp
import cc.zenbefen.dongjia.goods.model.publish.SessionListResp.SessionListItem
import cc.zenbefen.dongjia.goods.view.activity.PublishSessionCreateActivity
import cc.zenbefen.dongjia.goods.view.activity.PublishSessionDateActivity
import cc.zenbefen.dongjia.goods.view.activity.PublishSessionRelateAuctionActivity
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.goods.viewmodel.activity.PublishSessionListFragmentViewModel
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.centerNeutralButton
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.lib.util.TimeUtils
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider
import kotlinx.coroutines.launch

/**
 *  专场发布-内容管理-列表
 */
class PublishSessionManagerListFragment : BaseFragmentV2() {

    companion object {
        /**
         * The type is stored under the "type" key, which initArguments reads back with a default
         * of 0, so a fragment built without this factory lists type 0.
         */
        fun newInstance(type: Int): PublishSessionManagerListFragment {
            val fragment = PublishSessionManagerListFragment()
            fragment.arguments = bundleOf("type" to type)
            return fragment
        }
    }

    /**
     * The view model is fetched lazily on first use and is scoped to this fragment, so it keeps
     * its own paging state across refresh() and load() calls.
     */
    private val viewModel: PublishSessionListFragmentViewModel by lazy { ViewModelProvider(this).get(PublishSessionListFragmentViewModel::class.java) }
    /**
     * adapter.items is the one list behind the rows; refresh, load, submit and delete all change
     * it in place, and each change is followed by a notify call so the RecyclerView stays in sync.
     */
    private val adapter by lazy { ListTypeAdapter<SessionListItem>() }
    private lateinit var binding: PublishSessionManagerListBinding
    /**
     * This value is passed unchanged to every viewModel.request call.
     */
    private var type: Int = 0

    private lateinit var statusManager: LoadMoreHelper2

    override fun initArguments(arguments: Bundle) {
        type = arguments.getInt("type", 0)
    }


    override fun bindActivityData(provider: ViewModelProvider) {
    }

    override fun bindData(provider: ViewModelProvider) {
        // Binds SessionListItem rows to SessionListItemProvider, which decides each row's layout
        // and buttons.
        adapter.register(SessionListResp.SessionListItem::class.java, SessionListItemProvider())
    }

    // ======================================== view ========================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PublishSessionManagerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The helper is built with a vertical LinearLayoutManager and starts in its empty state
        // until the first refresh returns; its page-load callback is what triggers load().
        statusManager = LoadMoreHelper2.create(binding.recyclerView, LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false), adapter)
        statusManager.showEmpty()
        statusManager.setOnPageLoadListener({
            load()
        })

        binding.refreshLayout.setOnRefreshListener {
            refresh()
        }

        // item decoration
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                // getChildAdapterPosition returns -1 for a view that is not bound to an adapter
                // position, so the range check gives offsets only to real session rows.
                val pos = parent.getChildAdapterPosition(view)
                if (pos >= 0 && pos < adapter.items.size) {
                    outRect.left = view.context.toPx(12f)
                    outRect.right = view.context.toPx(12f)
                    // Only the first row gets a top gap; each row's bottom gap of 9 keeps rows
                    // apart, so the spacing between rows does not double.
                    if (pos == 0) {
                        outRect.top = view.context.toPx(14f)
                    }
                    outRect.bottom = view.context.toPx(9f)
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume makes changes made in the edit, schedule or relate-auction
        // screens appear when the user comes back to this list.
        refresh()
    }

    /**
     * Passing true to request asks for the first page; on success the list is cleared and replaced
     * instead of appended.
     */
    private fun refresh() {
        binding.refreshLayout.isRefreshing = true
        lifecycleScope.launch {
            val request = viewModel.request(type, true)
            // The spinner is stopped before the result is checked, so it also stops when the
            // request fails.
            binding.refreshLayout.isRefreshing = false

            if (request.success) {
                adapter.items.clear()
                request.data.list?.run { adapter.items.addAll(this) }
                // A null total counts as 0, so any reply without a total is treated as the last
                // page. For example, total 25 with 10 rows loaded gives 25 <= 10, false, so more
                // pages can still load.
                statusManager.finishLoad((request.data.total ?: 0) <= adapter.items.size)
            } else {
                ToastUtils.showToast(requireActivity(), request.error.message)
                statusManager.showEmpty()
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun load() {
        lifecycleScope.launch {
            // Passing false asks for the next page, and the returned rows are appended after the
            // ones already shown.
            val request = viewModel.request(type, false)
            if (request.success) {
                request.data.list?.run { adapter.items.addAll(this) }
                statusManager.finishLoad((request.data.total ?: 0) <= adapter.items.size)
            } else {
                ToastUtils.showToast(requireActivity(), request.error.message)
                // A failed page is reported as not finished, which leaves more loading possible.
                statusManager.finishLoad(false)
            }
            adapter.notifyDataSetChanged()
        }
    }

    // ======================================== event ========================================
    /**
     * 查看审核意见
     */
    private fun onCheckApproveResult(position: Int, item: SessionListItem) {
        // The loading dialog stays up for the whole request and is dismissed before either branch
        // runs.
        LoadingDialog.show3(requireActivity())
        lifecycleScope.launch {
            val sessionApproveList = viewModel.requestSessionApproveList(item)
            LoadingDialog.dismiss()

            if (sessionApproveList.success) {
                val list = sessionApproveList.data.list
                // Only the first entry's opinion is shown; an empty or null list gives a toast
                // instead of a dialog.
                if (list.isNullOrEmpty()) ToastUtils.showToast(requireActivity(), "暂无审核数据，请稍后再试")
                else {
                    val dialog = AlertDialog.Builder(requireActivity())
                            .setTitle("审核意见")
                            .setMessage(list[0].opinion)
                            .setNeutralButton("知道了", null)
                            .create()
                    dialog.show()
                    dialog.centerNeutralButton()
                }
            } else {
                ToastUtils.showToast(requireActivity(), sessionApproveList.error.message)
            }
        }
    }

    /**
     * 编辑后→提交审核
     */
    private fun onSubmitApprove(position: Int, item: SessionListItem) {
        LoadingDialog.show3(requireActivity())
        lifecycleScope.launch {
            val response = viewModel.submitSessionApprove(item)
            LoadingDialog.dismiss()

            if (response.success) {
                // The index is taken before removal so that notifyItemRemoved gets the row's old
                // position; if the item is no longer in the list, indexOf gives -1 and no
                // notification is sent.
                val indexOf = adapter.items.indexOf(item)
                adapter.items.remove(item)
                if (indexOf >= 0) adapter.notifyItemRemoved(indexOf)
            } else {
                toast(response.error.message)
            }
        }
    }

    /**
     * Delete专场
     */
    private fun onDeleteItem(position: Int, item: SessionListItem) {
        // Deletion only happens after the positive button is pressed; the negative button just
        // closes the dialog.
        AlertDialog.Builder(requireActivity())
                .setMessage("您确定要删除吗")
                .setPositiveButton("确定") { dlg, _ ->
                    dlg.dismiss()
                    doDeleteItem(item)
                }
                .setNegativeButton("取消", null)
                .create()
                .show()
    }

    private fun doDeleteItem(item: SessionListItem) {
        LoadingDialog.show3(requireActivity())
        lifecycleScope.launch {
            val result = viewModel.deleteSession(item)
            LoadingDialog.dismiss()
            if (result.success) {
                val indexOf = adapter.items.indexOf(item)
                // The row is removed and notified only if the item is still in the list when the
                // delete call returns.
                if (indexOf >= 0 && indexOf < adapter.items.size) {
                    adapter.items.remove(item)
                    adapter.notifyItemRemoved(indexOf)
                }
            } else {
                toast(result.error.message)
            }
        }
    }

    /**
     * 排期
     */
    private fun onItemDate(position: Int, item: SessionListItem) {
        // The session id is the only extra passed, under "sessionId", as it is for the edit and
        // relate-auction screens.
        startActivity(Intent(requireActivity(), PublishSessionDateActivity::class.java).apply {
            putExtras(bundleOf("sessionId" to item.id))
        })
    }

    private fun onManagerAuctionList(position: Int, item: SessionListItem) {
        val i = Intent(requireActivity(), PublishSessionRelateAuctionActivity::class.java)
        i.putExtra("sessionId", item.id)
        startActivity(i)
    }

    /**
     * 编辑专场
     */
    private fun onEditItem(position: Int, item: SessionListItem) {
        val i = Intent(requireActivity(), PublishSessionCreateActivity::class.java)
        i.putExtra("sessionId", item.id)
        startActivity(i)
    }

    // ======================================== provider ========================================

    private inner class SessionListItemProvider : ViewHolderProvider<SessionListItem, SessionListViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = SessionManagerListItemBinding.inflate(parent.getLayoutInflater(), parent, false)
            return SessionListViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SessionListViewHolder, item: SessionListItem) {
            // This position is read at bind time and captured by the click listeners, but the
            // handlers that change the list find the row again through the item.
            val position = holder.bindingAdapterPosition
            ImageLoader.with(holder.binding.ivCover).load(item.cover).error(R.drawable.goods_ic_default).into(holder.binding.ivCover)
            holder.binding.layoutItem.setRoundRectOutLine(6f)
            holder.binding.ivCover.clipToOutline = true
            holder.binding.tvTitle.text = item.title
            holder.binding.tvAuctionNumber.text = "拍品数量: ${item.count}"

            // reset
            holder.binding.btnDelete.visibility = View.GONE
            holder.binding.btnDelete.setOnClickListener { onDeleteItem(position, item) }
            // Removing all views drops the buttons inflated for whatever item this holder last
            // showed.
            holder.binding.layoutButtons.removeAllViews()
            holder.binding.tvStartLabel.visibility = View.GONE
            holder.binding.tvStartTime.visibility = View.GONE
            holder.binding.tvEndLabel.visibility = View.GONE
            holder.binding.tvEndTime.visibility = View.GONE
            holder.binding.tvAuctionNumber.text = "拍品数量: ${item.count}"

            // PENDING rows get delete, edit and auction-management buttons, DATING rows get delete
            // and schedule, DATED rows show only start and end times, REJECT rows get delete, edit
            // and view-opinion, and UNKNOWN rows keep the reset state.
            when (item.getTabStatus()) {
                SessionConstant.SessionTabStatus.PENDING -> {
                    //"编辑"
                    holder.binding.btnDelete.visibility = View.VISIBLE
                    addEditButton(holder, position, item)
                    //“拍品管理”
                    addAuctionManagerButton(holder, position, item)

                    //“提交审核”按钮
                    if (item.status == SessionConstant.SessionStatus.UPDATING.value)
                        // The submit button is added only for UPDATING items; AUDIT_WAIT items
                        // fall in the same tab but do not get it.
                        addApproveButton(holder, position, item)
                }

                SessionConstant.SessionTabStatus.DATING -> {
                    //"删除
                    holder.binding.btnDelete.visibility = View.VISIBLE
                    //"排期"
                    addDateButton(holder, position, item)
                }

                SessionConstant.SessionTabStatus.DATED -> {
                    holder.binding.tvStartLabel.visibility = View.VISIBLE
                    holder.binding.tvStartTime.visibility = View.VISIBLE
                    holder.binding.tvEndLabel.visibility = View.VISIBLE
                    holder.binding.tvEndTime.visibility = View.VISIBLE

                    // The ?: 0 fallbacks are not reached in this branch, because DATED is chosen
                    // only when both startTime and endTime are non-null.
                    holder.binding.tvStartTime.text = TimeUtils.format("yyyy.MM.dd HH:mm",item.startTime?:0)
                    holder.binding.tvEndTime.text = TimeUtils.format("yyyy.MM.dd HH:mm",item.endTime?:0)
                }

                SessionConstant.SessionTabStatus.REJECT -> {
                    //"删除
                    holder.binding.btnDelete.visibility = View.VISIBLE

                    //"编辑"
                    addEditButton(holder, position, item)

                    //"查看审核意见"
                    addButton(holder).run {
                        text.text = "查看审核意见"
                        text.setTextColor(Color.parseColor("#BF2121"))
                        text.setBackgroundResource(R.drawable.goods_btn_bg_round_red)
                        // This button is restyled in red, unlike the others, which keep the button
                        // layout's default look.
                        root.setOnClickListener { onCheckApproveResult(position, item) }
                    }
                }
                else -> {
                }
            }
        }

        private fun addApproveButton(holder: SessionListViewHolder, position: Int, item: SessionListItem) {
            addButton(holder).run {
                text.text = "提交审核"
                root.setOnClickListener { onSubmitApprove(position, item) }
            }
        }

        private fun addEditButton(holder: SessionListViewHolder, position: Int, item: SessionListItem) {
            addButton(holder).run {
                text.text = "编辑"
                root.setOnClickListener { onEditItem(position, item) }
            }
        }

        private fun addAuctionManagerButton(holder: SessionListViewHolder, position: Int, item: SessionListItem) {
            addButton(holder).run {
                text.text = "拍品管理"
                root.setOnClickListener { onManagerAuctionList(position, item) }
            }
        }

        /**
         * "排期"
         */
        private fun addDateButton(holder: SessionListViewHolder, position: Int, item: SessionListItem) {
            addButton(holder).run {
                text.text = "排期"
                root.setOnClickListener { onItemDate(position, item) }
            }
        }

        /**
         * Inflating with attachToRoot true appends each new button to layoutButtons, so the order
         * of the add calls is the order the buttons appear on screen.
         */
        private fun addButton(holder: SessionListViewHolder): PublishAuctionListItemButton {
            return PublishAuctionListItemButton.inflate(holder.binding.root.getLayoutInflater(), holder.binding.layoutButtons, true)
        }

        /**
         * AUDIT_WAIT or UPDATING maps to PENDING, REFUSE maps to REJECT, and ONLINE or AUDITED
         * maps to DATING when either time is missing and to DATED when both are set. Any other
         * status maps to UNKNOWN. For example, an AUDITED item with startTime set but endTime null
         * is DATING.
         */
        fun SessionListItem.getTabStatus(): SessionConstant.SessionTabStatus {
            return when {
                status == SessionConstant.SessionStatus.AUDIT_WAIT.value
                        || status == SessionConstant.SessionStatus.UPDATING.value -> SessionConstant.SessionTabStatus.PENDING
                status == SessionConstant.SessionStatus.REFUSE.value -> SessionConstant.SessionTabStatus.REJECT
                status == SessionConstant.SessionStatus.ONLINE.value
                        || status == SessionConstant.SessionStatus.AUDITED.value -> when {
                    startTime == null || endTime == null -> SessionConstant.SessionTabStatus.DATING
                    else -> SessionConstant.SessionTabStatus.DATED
                }
                else -> SessionConstant.SessionTabStatus.UNKNOWN
            }
        }

    }

    // ======================================== viewHolder ========================================

    private class SessionListViewHolder(val binding: SessionManagerListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The cover's outline is set once per holder here, while the item layout's outline is
            // set again on every bind.
            binding.ivCover.setRoundRectOutLine(4f)
        }
    }
}

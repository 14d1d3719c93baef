/*
 * Bottom sheet that loads the auctions a session can relate, lets the seller tick them, and
 * submits the choice. For a session with several deposit gears, it also lets the seller cycle each
 * ticked auction's gear before submitting. Ticks live in chosen and are matched to list rows by
 * id. Each tap changes chosen and redraws the whole list, and the row binder reads chosen to draw
 * the check mark and the gear label. The session id, multi-deposit flag and gear list come from
 * the activity-scoped PublishSessionRelateAuctionViewModel, so the opening page must have filled
 * it. The dialog does not dismiss itself after a successful submit.
 */
package cc.zenbefen.dongjia.goods.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.FragmentDialogChooseRelateSessionItemBinding
import cc.zenbefen.dongjia.goods.binding.SessionChooseAuctionDialogBinding
import cc.zenbefen.dongjia.goods.model.publish.AuctionListItem
import cc.zenbefen.dongjia.goods.model.publish.SessionDepositItem
import cc.zenbefen.dongjia.goods.utils.PriceConverter
import cc.zenbefen.dongjia.goods.viewmodel.PublishSessionRelateAuctionViewModel
import cc.zenbefen.dongjia.goods.viewmodel.SessionChooseRelateAuctionViewModel
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * 给专场关联拍品：列出未开拍的普通拍品，勾选后提交关联。专场分档保证金时，每件拍品点标签
 * 依次换到下一档保证金。专场的 id、分档和保证金档位取自页面共用的 PublishSessionRelateAuctionViewModel。
 */
class SessionChooseRelateAuctionDialog : BottomSheetDialogFragment() {

    /**
     * One chosen auction and the deposit gear it goes under; the gear stays null for a session
     * with a single deposit.
     */
    class ChooseRelateAuction(val item: AuctionListItem, var depositItem: SessionDepositItem?)

    /**
     * Called only after a successful submit, with this dialog and the view model that made the
     * request, so the receiver can close the dialog and read that view model.
     */
    interface OnChooseListener {
        fun onChoose(dialog: SessionChooseRelateAuctionDialog, chooseViewModel: SessionChooseRelateAuctionViewModel)
    }

    /**
     * Scoped to this fragment, so its list and submit state belong to this dialog alone.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(SessionChooseRelateAuctionViewModel::class.java)
    }

    /**
     * Scoped to the activity and shared with the page that opens the dialog; it supplies the
     * session detail, session id and deposit gears.
     */
    private val sessionViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PublishSessionRelateAuctionViewModel::class.java)
    }

    private lateinit var binding: SessionChooseAuctionDialogBinding
    private lateinit var statusManager: LoadMoreHelper2
    private val adapter by lazy { ListTypeAdapter<AuctionListItem>() }
    /**
     * Ticked auctions in tap order, each at most once, because toggleCheck removes an existing
     * match by id instead of adding a second one.
     */
    private val chosen = mutableListOf<ChooseRelateAuction>()
    /**
     * Without a listener, a successful submit only closes the loading dialog.
     */
    private var listener: OnChooseListener? = null

    fun setOnChooseListener(listener: OnChooseListener) {
        this.listener = listener
    }

    /**
     * True only when the session detail is loaded and its multiDeposit is 1; a missing detail
     * counts as a single-deposit session.
     */
    private val multiDeposit: Boolean
        get() = sessionViewModel.sessionDetail?.multiDeposit == 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before onViewCreated hands the adapter to the RecyclerView.
        adapter.register(AuctionListItem::class.java, AuctionItemProvider())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SessionChooseAuctionDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here because it needs the inflated recycler view; request() below relies on it
        // being set.
        statusManager = LoadMoreHelper2.create(binding.recyclerView, LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false), adapter)
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnSubmit.setOnClickListener { onSubmit() }
        request()
    }

    private fun request() {
        statusManager.showLoading()
        lifecycleScope.launch {
            // On success the rows are replaced by the returned list; a null list leaves no rows
            // and falls through to the empty state.
            val result = viewModel.requestRelateSessions(true)
            if (result.success) {
                adapter.items.clear()
                result.data?.list?.let { adapter.items.addAll(it) }
                statusManager.finishLoad(true)
                if (adapter.items.isEmpty()) {
                    statusManager.showEmpty()
                }
            } else {
                // A failed request also shows the empty state, with no error message.
                statusManager.showEmpty()
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun onSubmit() {
        // Nothing is sent while no auction is ticked.
        if (chosen.isEmpty()) {
            toast("请选择拍品")
            return
        }
        LoadingDialog.show3(requireActivity())
        lifecycleScope.launch {
            // The gear list goes along with chosen; for a single-deposit session every depositItem
            // in chosen is null.
            val result = viewModel.submit(multiDeposit, sessionViewModel.sessionId, sessionViewModel.depositList, chosen)
            // The loading dialog is closed before the result is checked, on success and on failure
            // alike.
            LoadingDialog.dismiss()
            if (result.success) {
                listener?.onChoose(this@SessionChooseRelateAuctionDialog, viewModel)
            } else {
                toast(result.error.message)
            }
        }
    }

    /**
     * Matches by id, not by object identity, so a row object that is a different instance of the
     * same auction still finds its choice.
     */
    private fun find(item: AuctionListItem): ChooseRelateAuction? = chosen.firstOrNull { it.item.id == item.id }

    private fun toggleCheck(item: AuctionListItem) {
        val current = find(item)
        if (current != null) {
            chosen.remove(current)
        } else {
            // A new choice starts on the first gear of a multi-deposit session. With an empty gear
            // list or a single deposit it has no gear, and its row then shows no deposit label.
            chosen.add(ChooseRelateAuction(item, if (multiDeposit) sessionViewModel.depositList.firstOrNull() else null))
        }
        adapter.notifyDataSetChanged()
    }

    /** Moves the auction to the next deposit gear, back to the first after the last. */
    private fun nextDeposit(item: AuctionListItem) {
        // Only ticked auctions carry a gear to change.
        val current = find(item) ?: return
        val gears = sessionViewModel.depositList
        if (gears.isEmpty()) {
            return
        }
        // Example: with three gears and the auction on the third, index 2 gives (2 + 1) % 3 = 0,
        // back to the first. A gear not found in the list gives index -1, which lands on the
        // first.
        val index = gears.indexOf(current.depositItem)
        current.depositItem = gears[(index + 1) % gears.size]
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds each row from the auction and from chosen, so the check mark and gear label follow
     * the selection after each notifyDataSetChanged.
     */
    private inner class AuctionItemProvider : ViewHolderProvider<AuctionListItem, AuctionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return AuctionViewHolder(FragmentDialogChooseRelateSessionItemBinding.inflate(parent.getLayoutInflater(), parent, false))
        }

        override fun onBindViewHolder(holder: AuctionViewHolder, item: AuctionListItem) {
            holder.binding.tvTitle.text = item.title ?: ""
            // Prices are converted by PriceConverter.centsToYuan; a missing price shows as 0.
            holder.binding.tvBasePrice.text = "起拍价 ¥" + PriceConverter.centsToYuan(item.basePrice ?: 0L)
            holder.binding.tvIntervalPrice.text = "加价幅度 ¥" + PriceConverter.centsToYuan(item.intervalPrice ?: 0L)
            // The cover URL is used when present, otherwise the image URL.
            ImageLoader.with(holder.binding.ivCover).load(item.coverUrl ?: item.imageUrl).into(holder.binding.ivCover)
            val choice = find(item)
            holder.binding.ivCheck.setImageResource(if (choice != null) R.drawable.ui_toy_ic_checked else R.drawable.ui_toy_ic_uncheck)
            // The deposit label shows only for a chosen auction of a session with several gears.
            val gear = choice?.depositItem
            if (multiDeposit && gear != null) {
                holder.binding.layoutButtons.visibility = View.VISIBLE
                holder.binding.btnLabel.text = "保证金 ¥" + PriceConverter.centsToYuan(gear.deposit ?: 0L)
                // Each tap moves this auction one gear on and redraws the list, so the label shows
                // the new amount.
                holder.binding.btnLabel.setOnClickListener { nextDeposit(item) }
            } else {
                holder.binding.layoutButtons.visibility = View.GONE
            }
            // A tap anywhere on the row ticks or unticks it.
            holder.binding.layoutItem.setOnClickListener { toggleCheck(item) }
        }
    }

    private class AuctionViewHolder(val binding: FragmentDialogChooseRelateSessionItemBinding) : RecyclerView.ViewHolder(binding.root)
}

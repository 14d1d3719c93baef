/*
 * Shows a paged, pull-to-refresh list of auction items that the user can tick, and moves on to a
 * session list once at least one item is ticked. Selection state is kept in the view model set in
 * bindActivityData, not in the adapter; the fragment only asks it whether an item is checked and
 * asks it to toggle. refresh() reloads and replaces the adapter items, while load() appends the
 * next page when LoadMoreHelper2 asks for it. Both compare the server total with the item count to
 * tell the helper whether more pages remain, and taps rebind only the check mark through a
 * "toggle" payload.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.RelateAuctionListBinding
import cc.zenbefen.dongjia.goods.binding.PublishAuctionRelateListItem
import cc.zenbefen.dongjia.goods.model.publish.PublishAuctionListResp
import cc.zenbefen.dongjia.goods.model.publish.AuctionListItem
import cc.zenbefen.dongjia.goods.utils.PriceConverter
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.goods.viewmodel.activity.PublishRelateAuctionListViewModel
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.lib.util.FragmentUtils
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider
import kotlinx.coroutines.launch

class PublishRelateAuctionListFragment : BaseFragmentV2() {
    /**
     * Created in onViewCreated, so refresh() and load() must not run before then because both call
     * it.
     */
    private lateinit var statusManager: LoadMoreHelper2

    private val adapter by lazy {
        ListTypeAdapter<AuctionListItem>()
    }

    private lateinit var binding: RelateAuctionListBinding

    private lateinit var viewModel: PublishRelateAuctionListViewModel
    override fun bindActivityData(provider: ViewModelProvider) {
        viewModel = provider[PublishRelateAuctionListViewModel::class.java]
    }

    override fun bindData(viewModelProvider: ViewModelProvider) {
        adapter.register(AuctionListItem::class.java, AuctionListItemProvider())

        // Keeps the hint in step with the view model's selection, so the count also changes when
        // toggleSelect alters the list.
        viewModel.selectItemListLiveData.observe(this) { list ->
            binding.tvSelectHint.text = "已选中 ${list.size} 个商品"
        }
    }

    override fun initArguments(arguments: Bundle) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RelateAuctionListBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnToolbarBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        statusManager = LoadMoreHelper2.create(
            binding.recyclerView, LinearLayoutManager(view.context, RecyclerView.VERTICAL, false), adapter
        )
        statusManager.setOnPageLoadListener {
            load()
        }

        binding.refreshLayout.setOnRefreshListener {
            refresh()
        }

        binding.btnRelateSession.setOnClickListener {
            toRelateSessionList()
        }

        // Runs after statusManager is created, because refresh() reports its result to it.
        refresh()
    }

    private fun toRelateSessionList() {
        // An empty selection blocks navigation and only shows a toast.
        if (viewModel.mSelectItems.size <= 0) {
            ToastUtils.showToast(requireActivity(), "请至少选择一件拍品")
            return
        }

        // Pushes the session list fragment into R.id.container with the tag "SessionList".
        FragmentUtils.addFragment(parentFragmentManager, R.id.container, PublishRelateSessionListFragment(), true, "SessionList")
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refresh() {
        binding.refreshLayout.isRefreshing = true
        lifecycleScope.launch {
            // The true argument marks a refresh; load() passes false for later pages.
            val apiResult = viewModel.request(true)
            binding.refreshLayout.isRefreshing = false
            if (apiResult.success) {
                // Items are cleared only on success, so a failed refresh leaves the previous rows
                // in the adapter.
                adapter.items.clear()
                val auctionListData = apiResult.data as PublishAuctionListResp
                auctionListData.list?.let {
                    adapter.items.addAll(it)
                }
                val total = auctionListData.total ?: 0
                // The flag is true exactly when total is not above the loaded count. For example,
                // total 25 with 20 items gives false, so more pages can load, while total 20 gives
                // true. A missing total counts as 0, which ends paging.
                statusManager.finishLoad(!(total > adapter.items.size))
            } else {
                ToastUtils.showToast(requireActivity(), apiResult.error.message)
                statusManager.showEmpty()
            }
            adapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun load() {
        lifecycleScope.launch {
            val apiResult = viewModel.request(false)
            if (apiResult.success) {
                val auctionListData = apiResult.data as PublishAuctionListResp
                auctionListData.list?.let {
                    adapter.items.addAll(it)
                }
                val total = auctionListData.total ?: 0
                statusManager.finishLoad(!(total > adapter.items.size))
            } else {
                ToastUtils.showToast(requireActivity(), apiResult.error.message)
                // Passes the same flag as "more remain", so paging can be tried again after a
                // failed request.
                statusManager.finishLoad(false)
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun onItemClick(position: Int, item: AuctionListItem) {
        viewModel.toggleSelect(item, position)
        // The "toggle" payload is matched in onBindViewHolderWithPayloads, so only the check icon
        // is redrawn and the cover image is not reloaded.
        adapter.notifyItemChanged(position, "toggle")
    }

    private inner class AuctionListItemProvider : ViewHolderProvider<AuctionListItem, AuctionItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = PublishAuctionRelateListItem.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return AuctionItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AuctionItemViewHolder, item: AuctionListItem) {
            // The click listener reports this position as it was read at bind time.
            val bindingAdapterPosition = holder.bindingAdapterPosition
            ImageLoader.with(holder.binding.ivCover)
                .load(item.coverUrl)
                .error(R.drawable.goods_ic_default)
                .into(holder.binding.ivCover)
            // Works with the rounded outline set in AuctionItemViewHolder so that the cover is
            // clipped to it.
            holder.binding.ivCover.clipToOutline = true

            holder.binding.tvTitle.text = item.title
            // Prices are treated as cents and converted to yuan, and a null price shows as zero.
            holder.binding.tvBasePrice.text = "¥${PriceConverter.centsToYuan(item.basePrice ?: 0)}"
            holder.binding.tvIntervalPrice.text = "¥${PriceConverter.centsToYuan(item.intervalPrice ?: 0)}"

            updateCheckState(holder, item)
            holder.binding.root.setOnClickListener {
                onItemClick(bindingAdapterPosition, item)
            }
        }

        /**
         * Any payload other than "toggle" in first place falls through to the base class handling.
         */
        override fun onBindViewHolderWithPayloads(holder: AuctionItemViewHolder, data: AuctionListItem, payloads: MutableList<Any>) {
            // Partial rebind: only refresh the check mark when toggled
            if (payloads.isNotEmpty() && "toggle" == payloads[0]) {
                updateCheckState(holder, data)
                return
            }
            super.onBindViewHolderWithPayloads(holder, data, payloads)
        }

        private fun updateCheckState(holder: AuctionItemViewHolder, item: AuctionListItem) {
            // The state is read from the view model on every bind, so a recycled holder never
            // shows the tick of a previous item.
            val checked = viewModel.isChecked(item)
            holder.binding.ivCheck.setImageResource(
                if (checked) R.drawable.ui_toy_ic_checked else R.drawable.ui_toy_ic_uncheck
            )
        }

    }

    private class AuctionItemViewHolder(val binding: PublishAuctionRelateListItem) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The outline is set once per holder, not on every bind.
            binding.ivCover.setRoundRectOutLine(2f)
        }
    }
}

/*
 * Shows a pageable list of sessions, lets the user pick one, and submits it together with the
 * auction items selected in a separate view model. Pull-to-refresh and the first load go through
 * refresh(), which replaces the adapter contents; the retry hook of LoadMoreHelper2 goes through
 * load(), which appends. Row taps are routed through the fragment's own view model, which holds
 * the selection, and only the check icons of the affected rows are rebound. The submit button
 * reads the current selection from this fragment's view model and the selected auctions from the
 * shared auction view model.
 */
package cc.zenbefen.dongjia.goods.view.activity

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
import cc.zenbefen.dongjia.goods.binding.RelateSessionListBinding
import cc.zenbefen.dongjia.goods.binding.SessionRelateListItemBinding
import cc.zenbefen.dongjia.goods.model.publish.SessionListResp
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.goods.viewmodel.activity.PublishRelateAuctionListViewModel
import cc.zenbefen.dongjia.goods.viewmodel.activity.PublishRelateSessionListViewModel
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider
import kotlinx.coroutines.launch

class PublishRelateSessionListFragment : BaseFragmentV2() {

    private lateinit var binding: RelateSessionListBinding
    /**
     * Scoped to this fragment, so the session selection and paging state live only as long as it
     * does.
     */
    private val viewModel: PublishRelateSessionListViewModel by lazy {
        ViewModelProvider(this).get(PublishRelateSessionListViewModel::class.java)
    }
    /**
     * Comes from the provider handed to bindActivityData rather than this fragment's own store;
     * its mSelectItems are what onSubmit sends. It must be set before onSubmit runs.
     */
    private lateinit var auctionListViewModel: PublishRelateAuctionListViewModel
    /**
     * Created in onViewCreated, so refresh and load must not run before then.
     */
    private lateinit var statusManager: LoadMoreHelper2

    private val adapter by lazy { ListTypeAdapter<SessionListResp.SessionListItem>() }

    override fun initArguments(arguments: Bundle) {
    }

    override fun bindActivityData(provider: ViewModelProvider) {
        auctionListViewModel = provider.get(PublishRelateAuctionListViewModel::class.java)
    }

    override fun bindData(viewModelProvider: ViewModelProvider) {
        // Every row is a SessionListItem, so this single provider handles the whole list.
        adapter.register(SessionListResp.SessionListItem::class.java, AuctionListItemProvider())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RelateSessionListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnToolbarBack.setOnClickListener { requireActivity().onBackPressed() }
        statusManager = LoadMoreHelper2.create(
            binding.recyclerView,
            LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false),
            adapter
        )
        statusManager.setRetryListener { load() }

        binding.refreshLayout.setOnRefreshListener { refresh() }
        binding.btnSubmit.setOnClickListener {
            onSubmit()
        }

        refresh()
    }

    private fun onSubmit() {
        // The guard checks the selection list, but the request below is built from mCurrentSelect.
        if (viewModel.mSelectItems.size <= 0) {
            ToastUtils.showToast(requireActivity(), "请选择关联的专场")
            return
        }

        LoadingDialog.show3(requireActivity())
        // The request is launched only when a current selection exists.
        viewModel.mCurrentSelect?.let { selectSession ->
            lifecycleScope.launch {
                val relateAuctionItems = auctionListViewModel.mSelectItems
                val response = viewModel.relateAuctions(relateAuctionItems, selectSession)
                // The dialog is dismissed before either outcome so it never outlives the request.
                LoadingDialog.dismiss()
                if (response.success) {
                    requireActivity().finish()
                } else {
                    ToastUtils.showToast(requireActivity(), response.error.message)
                }
            }
        }
    }

    private fun refresh() {
        // The spinner is set here as well because refresh() is also called directly from
        // onViewCreated, not only from the pull gesture.
        binding.refreshLayout.isRefreshing = true
        lifecycleScope.launch {
            val response = viewModel.refresh(true)
            binding.refreshLayout.isRefreshing = false
            if (response.success) {
                // Clearing first means a successful refresh always replaces the list instead of
                // appending a page.
                adapter.items.clear()
                response.data.list?.let { adapter.items.addAll(it) }
                // The flag is whether the loaded count has reached the total: with total 25, 20
                // rows gives false and a later page of 5 gives true. A missing total counts as 0,
                // so it is then always true.
                statusManager.finishLoad((response.data.total ?: 0) <= adapter.items.size)
            } else {
                ToastUtils.showToast(requireActivity(), response.error.message)
                // On failure the existing adapter items are left in place.
                statusManager.showEmpty()
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun load() {
        lifecycleScope.launch {
            // Passing false asks for the next page, and the rows are appended to the current list
            // without clearing.
            val response = viewModel.refresh(false)
            if (response.success) {
                response.data.list?.let { adapter.items.addAll(it) }
                statusManager.finishLoad((response.data.total ?: 0) <= adapter.items.size)
            } else {
                ToastUtils.showToast(requireActivity(), response.error.message)
                statusManager.finishLoad(false)
            }
            adapter.notifyDataSetChanged()
        }
    }

    private inner class AuctionListItemProvider :
        ViewHolderProvider<SessionListResp.SessionListItem, AuctionItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return AuctionItemViewHolder(
                SessionRelateListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolderWithPayloads(
            holder: AuctionItemViewHolder,
            data: SessionListResp.SessionListItem,
            payloads: MutableList<Any>
        ) {
            // A "toggle" payload only refreshes the check mark
            if (payloads.isNotEmpty() && payloads[0] == "toggle") {
                updateCheckState(holder, data)
            } else {
                super.onBindViewHolderWithPayloads(holder, data, payloads)
            }
        }

        override fun onBindViewHolder(holder: AuctionItemViewHolder, item: SessionListResp.SessionListItem) {
            // The position is taken at bind time and captured by the click listener, so the click
            // reports where the row was when it was last bound.
            val pos = holder.bindingAdapterPosition
            ImageLoader.with(holder.binding.ivCover)
                .load(item.cover)
                .error(R.drawable.goods_ic_default)
                .into(holder.binding.ivCover)
            // Clipping uses the rounded outline set in the holder's init block.
            holder.binding.ivCover.clipToOutline = true
            holder.binding.tvTitle.text = item.title

            updateCheckState(holder, item)
            holder.binding.root.setOnClickListener {
                onItemClick(pos, item)
            }
        }

        private fun updateCheckState(holder: AuctionItemViewHolder, item: SessionListResp.SessionListItem) {
            holder.binding.ivCheck.setImageResource(
                if (viewModel.isChecked(item)) {
                    R.drawable.ui_toy_ic_checked
                } else {
                    R.drawable.ui_toy_ic_uncheck
                }
            )
        }
    }

    private fun onItemClick(position: Int, item: SessionListResp.SessionListItem) {
        // The previous selection's index is looked up before toggling, because afterwards
        // mCurrentSelect may already point at the new item. When nothing was selected, the index
        // is -1.
        val oldIndex = viewModel.mCurrentSelect?.let { adapter.items.indexOf(it) } ?: -1
        viewModel.toggleSelect(item, position)
        // The "toggle" payload makes the provider redraw only the check icon, not the cover or
        // title.
        adapter.notifyItemChanged(position, "toggle")
        // The old row is redrawn only if it is still in the list, so its check mark can be
        // cleared.
        if (oldIndex >= 0 && oldIndex < adapter.items.size) {
            adapter.notifyItemChanged(oldIndex, "toggle")
        }
    }

    private class AuctionItemViewHolder(val binding: SessionRelateListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.ivCover.setRoundRectOutLine(2f)
        }
    }
}

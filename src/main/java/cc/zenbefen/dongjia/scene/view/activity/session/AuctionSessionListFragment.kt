/*
 * Shows a paged list of auction sessions under a row of sort tabs, with pull-to-refresh, load-more
 * and click/display tracking. The chosen sort index is held in the view model: a tab tap goes
 * through setSortIndex, and the observed LiveData then restyles the tabs and calls fetchData,
 * which replaces the adapter's items. loadMore appends the next page and is wired to
 * LoadMoreHelper2's retry listener. Visible ranges, from scrolling or right after a refresh, are
 * sent as one comma-joined string of session ids.
 */
package cc.zenbefen.dongjia.scene.view.activity.session

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.beans.auction.AuctionSession
import cc.zenbefen.dongjia.domain.session.view.AuctionSessionProvider
import cc.zenbefen.dongjia.domain.session.viewmodel.AuctionSessionListViewModel
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.config.WebUrls
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.scene.R
import cc.zenbefen.dongjia.scene.binding.AuctionSceneSessionListBinding
import cc.zenbefen.dongjia.scene.binding.ItemSortBinding
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.uitoy.widget.OnLogScrollListener
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import kotlinx.coroutines.launch

/**
 * ********************************************
 * 拍卖场租 - 列表Fragment
 * ********************************************
 */
class AuctionSessionListFragment : BaseFragmentV2() {

    companion object {
        /**
         * A null tabId is stored as 0, so initArguments always finds an int under "tabId".
         */
        fun newInstance(tabId: Int?) = AuctionSessionListFragment().apply {
            arguments = bundleOf(
                    "tabId" to (tabId ?: 0)
            )
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this).get(AuctionSessionListViewModel::class.java)
    }

    override fun initArguments(arguments: Bundle) {
        // The view model keeps tabId, which logVisible later attaches to every display event.
        viewModel.tabId = arguments.getInt("tabId")
    }

    override fun bindData(provider: ViewModelProvider) {
        // Every emitted sort index restyles the tabs and reloads from the first page, replacing
        // the current list.
        viewModel.sortIndexLiveData.observe(this, { index ->
            updateSortsSelection(index)
            // The spinner is turned on only when rows are already shown; it also makes
            // setSortIndex ignore further taps until fetchData turns it off.
            if (adapter.items.isNotEmpty())
                binding.refreshLayout.isRefreshing = true
            fetchData()
        })

    }

    /**
     * Assigned in onCreateView; every other method here reads it, so none may run before the view
     * exists.
     */
    private lateinit var binding: AuctionSceneSessionListBinding

    /**
     * Assigned in setupContentList; fetchData and loadMore report page state through it.
     */
    private lateinit var statusManager: LoadMoreHelper2


    override fun bindActivityData(provider: ViewModelProvider) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AuctionSceneSessionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ends with setSortIndex(0), which through the observed LiveData can start the first
        // fetch.
        setupSortLayout()

        binding.refreshLayout.setOnRefreshListener {
            fetchData()
        }

        setupContentList(view)

        // The scroll listener hands visible ranges to logVisible, the same path reportVisibleItems
        // uses after a refresh.
        binding.recyclerView.addOnScrollListener(OnLogScrollListener(object :OnLogScrollListener.OnLogCallback{
            override fun onLog(firstVisiblePosition: Int, lastVisiblePosition: Int) {
                logVisible(firstVisiblePosition, lastVisiblePosition)
            }

        }))
    }

    /**
     * Tapping the session itself opens its auction list page; tapping one of its auctions opens
     * that item's page.
     */
    private fun getSessionItemClickListener(): AuctionSessionProvider.OnItemClickListener {
        return object : AuctionSessionProvider.OnItemClickListener {
            override fun onItemClick(position: Int, data: AuctionSession) {
                // A session with a null id is routed with 0L.
                Router.instance()
                    .route(WebUrls.getAuctionListUrl(data.id ?: 0L))
                    .start(requireActivity())

                EventTracker.create()
                    .setPageName("click")
                    .addProperty("component_type", "recommend_auction_0")
                    .addProperty("asid_0", data.id)
                    .addProperty("pos", position)  //当前列表中的位置（从0开始计数）
                    .send()
            }

            override fun onItemClick(position: Int, session: AuctionSession, childPos: Int) {
                // childPos indexes session.auctions; if the list or the item id is null, neither
                // navigation nor tracking happens.
                session.auctions?.get(childPos)?.id?.let { itemId ->
                    Router.instance()
                            .routeItem(itemId)
                            .start(requireActivity())

                    EventTracker.create()
                            .setPageName("click")
                            .addProperty("component_type", "recommend_auction_0")
                            .addProperty("asid_0", session.id)
                            .addProperty("item_id", itemId) //点击的商品ID
                            .addProperty("pos", position)  //当前列表中的位置（从0开始计数）
                            .send()
                }
            }
        }
    }

    private fun setupContentList(view: View) {
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Converted once when the decoration is created, not on every layout pass.
            val dp10 = DensityUtils.dp2px(10f)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row gets 10dp below and on both sides, and none on top.
                outRect.bottom = dp10
                // 左右边距也是 10
                outRect.left = dp10
                outRect.right = dp10
            }
        })
        adapter.register(AuctionSession::class.java, AuctionSessionProvider(getSessionItemClickListener()))
        val layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        // The helper takes the layout manager and adapter; its retry action reruns loadMore for
        // the next page.
        statusManager = LoadMoreHelper2.create(binding.recyclerView, layoutManager, adapter)
        (statusManager)
                .setRetryListener { loadMore() }
    }

    /* 列表头部的分类布局 */
    private val sortBindingList = mutableListOf<ItemSortBinding>()

    private fun setupSortLayout() {
        // Clearing both keeps sortBindingList aligned with viewModel.sorts, so index i always
        // refers to tab view i.
        binding.sortsLayout.removeAllViews()
        sortBindingList.clear()
        viewModel.sorts.forEachIndexed { index, item ->
            val sortBinding = ItemSortBinding.inflate(binding.sortsLayout.getLayoutInflater(), binding.sortsLayout, true)
            sortBindingList.add(sortBinding)
            sortBinding.textView.text = item.title
            // Each listener captures its own index, e.g. the third tab always sends 2.
            sortBinding.textView.setOnClickListener { setSortIndex(index) }
        }
        //默认选定第一项
        setSortIndex(0)
    }

    private fun setSortIndex(index: Int) {
        // While a refresh is running, tab taps are dropped, so a sort change never starts a second
        // fetch on top of it.
        if (binding.refreshLayout.isRefreshing) {
            return // ignore
        }
        viewModel.setSortIndex(index)
    }

    private fun updateSortsSelection(index: Int) {
        for (sortBinding in sortBindingList) {
            setSortTabUnSelect(sortBinding)
        }
        // index must lie within sortBindingList, i.e. within viewModel.sorts.
        sortBindingList[index]
        setSortTabSelect(sortBindingList[index])
    }

    private fun setSortTabUnSelect(sortBinding: ItemSortBinding) {
        sortBinding.textView.setBackgroundResource(R.drawable.ui_toy_bg_round_stroke_gray)
        sortBinding.textView.setTextColor(Color.parseColor("#666666"))
    }

    private fun setSortTabSelect(sortBinding: ItemSortBinding) {
        sortBinding.textView.setBackgroundResource(R.drawable.ui_toy_bg_round_red_stroke)
        sortBinding.textView.setTextColor(Color.parseColor("#BF2121"))
    }

    private fun fetchData() {
        lifecycleScope.launch {
            val result = viewModel.refresh()
            // The spinner stops whether the request succeeded or failed.
            binding.refreshLayout.isRefreshing = false
            if (result.success) {
                adapter.items = result.data //refresh
                // isPageEnd gets only the size of the page just returned and decides whether the
                // helper offers more.
                statusManager.finishLoad(viewModel.isPageEnd(result.data.size))
                // A refresh causes no scroll event, so the first visible rows are reported here.
                reportVisibleItems()
            } else {
                // On failure the list shows its empty state and the error message is toasted.
                statusManager.showEmpty()
                toast(result.error.message)
            }
        }
    }

    private fun loadMore() {
        lifecycleScope.launch {
            val result = viewModel.load()
            if (result.success) {
                // New rows are appended to the existing list, and then the whole list is redrawn.
                adapter.items.addAll(result.data) //load more
                adapter.notifyDataSetChanged()
                statusManager.finishLoad(viewModel.isPageEnd(result.data.size))
            } else {
                // A failed page shows the no-more state instead of an error.
                statusManager.showNoMore()
                toast(result.error.message)
            }
        }
    }

    /**
     * Lazy, so the same adapter is created on first use, whether from setupContentList or the sort
     * observer.
     */
    private val adapter by lazy {
        ListTypeAdapter<AuctionSession>()
    }

    /********************************
     * log
     */
    private fun reportVisibleItems() {
        OnLogScrollListener.getVisibleRange(binding.recyclerView).let {
            // Requires first >= 0 and last > 0, so a range of [0, 0], one visible row, is not
            // reported from here.
            if (it[0] >= 0 && it[1] > 0) {
                logVisible(it[0], it[1])
            }
        }
    }

    private fun logVisible(firstVisibleItem: Int, lastVisibleItem: Int) {
        // An out-of-range window is skipped rather than trimmed: with 5 items, a range of 2..5
        // sends nothing.
        if (firstVisibleItem < 0 || lastVisibleItem >= adapter.items.size) {
            return
        }
        EventTracker.create()
                .setPageName("display")
                .addProperty("tabId", viewModel.tabId)
                .let { tracker ->
                    val builder = StringBuilder().apply {
                        // The range is inclusive and each id gets a trailing comma, so ids 7 and 8
                        // give "7,8,".
                        for (idx in firstVisibleItem..lastVisibleItem) {
                            append(adapter.items[idx].id).append(",")
                        }
                    }
                    tracker.addProperty("asids", builder)
                }.send()
    }

}

/*
 * Shows one home page tab as a two-column grid of collection, auction and banner items, and logs
 * which items are displayed and clicked. The first page comes from the view model's load() through
 * loadLiveData into onListLoaded. Later pages come from refresh(), which the load-more helper
 * triggers, through refreshLiveData into onMoreLoaded. A one-shot resumeRequest flag, set on
 * resume and after a successful first load, lets the visible range be reported once; the scroll
 * listener reports further ranges as the user scrolls. Clicks navigate through Router and send
 * click events, and subscribe actions go to the view model only for a logged-in user.
 */
package cc.zenbefen.dongjia.homepage.view.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.account.follow.LoginGuard
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.homepage.R
import cc.zenbefen.dongjia.homepage.binding.HomepageFragmentTabBinding
import cc.zenbefen.dongjia.homepage.datamodel.HomepageTabContentBean
import cc.zenbefen.dongjia.homepage.view.adapter.HomepageTabAdapterNew
import cc.zenbefen.dongjia.homepage.view.adapter.HomepageTabAdapterNew.HomepageTabAdapterListener
import cc.zenbefen.dongjia.homepage.viewmodel.HomepageTabViewModel
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.ktx.appendWithSplit
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.DebugLog
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.uitoy.widget.OnLogScrollListener
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2

class HomePageTabFragment : BaseFragmentV2() {

    private lateinit var binding: HomepageFragmentTabBinding
    private lateinit var adapter: HomepageTabAdapterNew
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var statusManager: LoadMoreHelper2

    /**
     * One-shot gate for reportDisplayedRange: set by onResume and by a successful first load, and
     * cleared before each report, so each setting yields at most one display event.
     */
    private var resumeRequest: Boolean = false

    /**
     * Lazy, so the decoration is first built at addItemDecoration in setupRecyclerView, after
     * layoutManager and adapter are assigned; getItemOffsets reads both at layout time.
     */
    private val itemClickListener: HomepageTabAdapterListener by lazy { createItemClickListener() }
    private val itemDecoration: RecyclerView.ItemDecoration by lazy { createItemDecoration() }
    /**
     * Both are 5dp converted to pixels once when the fragment is constructed: spanMargin is the
     * horizontal gap, spanIndexBottom the vertical gap.
     */
    private val spanMargin = DensityUtils.dpToPx(5f)
    private val spanIndexBottom = DensityUtils.dpToPx(5f)

    private val viewModel by viewModels<HomepageTabViewModel>()
    /**
     * Forwards each range the scroll listener reports to logDisplayedItems, which drops ranges
     * that fall outside the current data.
     */
    private val scrollListener by lazy {
        OnLogScrollListener(object : OnLogScrollListener.OnLogCallback {
            override fun onLog(start: Int, end: Int) {
                logDisplayedItems(start, end)
            }
        })
    }

    private val tabPosition get() = arguments?.getInt(KEY_TAB_POSITION) ?: 0
    private val tabName get() = arguments?.getString(KEY_TAB_NAME) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomepageFragmentTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        initViewEvents()
    }

    /**
     * A missing tab id reads as 0.
     */
    override fun initArguments(arguments: Bundle) {
        viewModel.tabId = arguments.getLong(KEY_TAB_ID, 0L)
    }

    /**
     * Each stream has its own handler; the subscribe and toast handlers reset their value to null
     * after use.
     */
    override fun bindData(provider: ViewModelProvider) {
        viewModel.loadLiveData.observe(this) { onListLoaded(it) }
        viewModel.refreshLiveData.observe(this) { onMoreLoaded(it) }
        viewModel.subscribeAuctionLiveData.observe(this) { onItemUpdated(it) }
        viewModel.toastLiveData.observe(this) { showToast(it) }
    }

    /**
     * Failure and an empty list both show the empty state. Otherwise the data replaces the list,
     * and finishLoad gets whether fewer than 10 items came back: 7 items gives true, 10 gives
     * false. Any success, even an empty one, rearms the display report.
     */
    private fun onListLoaded(result: Result2<List<HomepageTabContentBean>>) {
        adapter.notifyDataSetChanged()
        if (!result.isSuccess) {
            statusManager.showEmpty()
        } else {
            if (result.data.isNullOrEmpty()) {
                statusManager.showEmpty()
            } else {
                adapter.setData(result.data!!)
                statusManager.finishLoad(result.data!!.size < 10)
            }
            resumeRequest = true
            reportDisplayedRange()
        }
    }

    /**
     * A failed or empty later page shows the end state, so the helper ends paging either way. A
     * non-empty page is appended and reported with finishLoad(false).
     */
    private fun onMoreLoaded(result: Result2<List<HomepageTabContentBean>>) {
        adapter.notifyDataSetChanged()
        if (!result.isSuccess) {
            statusManager.showEnd()
        } else if (result.data.isNullOrEmpty()) {
            statusManager.showEnd()
        } else {
            adapter.appendData(result.data!!)
            statusManager.finishLoad(false)
        }
    }

    /**
     * Clearing the value after handling means LiveData's replay to a new observer delivers null,
     * which is ignored, so the same update is not applied twice.
     */
    private fun onItemUpdated(item: HomepageTabContentBean.AuctionItemInfo?) {
        if (item != null) {
            adapter.updateItem(item)
            viewModel.subscribeAuctionLiveData.value = null
        }
    }

    /**
     * Same consume-once pattern as onItemUpdated: the message is cleared after it is shown so it
     * is not shown again on replay.
     */
    private fun showToast(message: String?) {
        if (message != null) {
            ToastUtils.showToast(context, message)
            viewModel.toastLiveData.value = null
        }
    }

    /**
     * Click events carry component type 1 for collections, 2 for auctions and 3 for banners.
     * Navigation and logging happen only while the fragment is attached to an activity.
     */
    private fun createItemClickListener(): HomepageTabAdapterListener {
        return object : HomepageTabAdapterListener {
            override fun onCollectionClick(position: Int, item: HomepageTabContentBean.TabItemCollection) {
                activity?.let {
                    Router.get().build(item.djtype, item.djaddr).start(it)
                    logClick(position, 1, item.id, item.djtype, item.djaddr)
                }
            }

            override fun onAuctionClick(position: Int, item: HomepageTabContentBean.AuctionItemInfo) {
                activity?.let {
                    Router.get().build(item.djtype, item.djaddr).start(it)
                    logClick(position, 2, item.id, item.djtype, item.djaddr)
                }
            }

            override fun onSubscribeClick(position: Int, item: HomepageTabContentBean.AuctionItemInfo) {
                // When the user is logged out, the login guard runs with empty callbacks, so this
                // click does not call subscribeAuction afterwards.
                if (UserSession.INSTANCE.isLoggedIn()) {
                    viewModel.subscribeAuction(item)
                } else {
                    activity?.let { LoginGuard.create(it).requireLoginWithFallback({ }, { }) }
                }
            }

            override fun onUnsubscribeClick(position: Int, item: HomepageTabContentBean.AuctionItemInfo) {
                if (UserSession.INSTANCE.isLoggedIn()) {
                    viewModel.unsubscribeAuction(item)
                } else {
                    activity?.let { LoginGuard.create(it).requireLoginWithFallback({ }, { }) }
                }
            }

            override fun onBannerClick(position: Int, item: HomepageTabContentBean.TabItemBanner) {
                activity?.let {
                    Router.get().build(item.djtype, item.djaddr).start(it)
                    logClick(position, 3, item.id, item.djtype, item.djaddr)
                }
            }
        }
    }

    /**
     * Within the data range of a 2-span grid, the left column gets a full outer margin and a half
     * inner margin, and the right column the reverse. With spanMargin = 10px, that gives 10/5 and
     * 5/10, so the gap between columns is 10px, matching the edges. Only positions 0 and 1, the
     * first row, get a top gap.
     */
    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                val spanCount = layoutManager.spanCount
                val spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                val itemCount = adapter.getDataCount()
                // A detached view has position -1 and, like positions past the data (for example
                // the full-width last row), gets only horizontal margins.
                if (position in 0 until itemCount && spanCount == RECYCLER_VIEW_SPAN_COUNT) {
                    if (spanIndex != -1) {
                        if (spanIndex == 0) {
                            outRect.left = spanMargin
                            outRect.right = spanMargin / 2
                        } else {
                            outRect.left = spanMargin / 2
                            outRect.right = spanMargin
                        }
                        outRect.top = if (position <= 1) spanIndexBottom else 0
                        outRect.bottom = spanIndexBottom
                    }
                } else {
                    outRect.left = spanMargin
                    outRect.right = spanMargin
                    outRect.top = 0
                    outRect.bottom = 0
                }
            }
        }
    }

    /**
     * layoutManager and adapter must be assigned before the decoration and the status helper are
     * set up, because the span lookup and the decoration read them. viewModel.load() starts the
     * first page.
     */
    private fun setupRecyclerView() {
        layoutManager = GridLayoutManager(requireActivity(), RECYCLER_VIEW_SPAN_COUNT)
        // The last position spans the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == adapter.itemCount - 1) RECYCLER_VIEW_SPAN_COUNT else 1
            }
        }
        adapter = HomepageTabAdapterNew()
        binding.recyclerView.addItemDecoration(itemDecoration)
        statusManager = LoadMoreHelper2.create(binding.recyclerView, layoutManager, adapter)
        statusManager.setStateCode(R.drawable.widgets_bg_content_empty)
        // This value is passed to the helper together with the page-load callback set in
        // initViewEvents.
        statusManager.setThreshold(2)
        viewModel.load()
    }

    /**
     * If no data is bound yet, logDisplayedItems rejects the range, but the flag is still cleared
     * here. The later successful load in onListLoaded rearms it.
     */
    override fun onResume() {
        super.onResume()
        resumeRequest = true
        reportDisplayedRange()
    }

    /**
     * Reads the visible range from the RecyclerView directly, because no scroll event may have
     * happened yet.
     */
    private fun reportDisplayedRange() {
        if (!resumeRequest) {
            return
        }
        resumeRequest = false
        val range = OnLogScrollListener.getVisibleRange(binding.recyclerView)
        DebugLog.d("HomePageTabFragment", "$tabName onData -> ${range[0]},${range[1]}")
        logDisplayedItems(range[0], range[1])
    }

    /**
     * The range is checked against the data size before indexing, so an empty list or a range
     * covering a trailing non-data row is skipped entirely. Type 1 items contribute collection ids
     * and type 2 items auction ids; other types are left out. For example, types [1,2,3,2] over
     * 0..3 give one collection id and two auction ids.
     */
    private fun logDisplayedItems(start: Int, end: Int) {
        val data = adapter.getData() ?: return
        if (start < 0 || start > end || end >= data.size) {
            return
        }
        val auctionIds = StringBuilder()
        val collectionIds = StringBuilder()
        for (index in start..end) {
            val item = data[index]
            when (item.type) {
                1 -> {
                    val collection = item.collection
                    collection?.let { collectionIds.appendWithSplit(it.id) }
                }
                2 -> {
                    val auction = item.auctionItem
                    auction?.let { auctionIds.appendWithSplit(it.id) }
                }
            }
        }
        EventTracker.create().setPageName("display")
                .addProperty("tabId", viewModel.tabId)
                .addProperty("tabIndex", tabPosition)
                .addProperty("tabName", tabName)
                .addProperty("position", "${start}_$end")
                .addProperty("iids", collectionIds.toString())
                .addProperty("aids", auctionIds.toString())
                .send()
    }

    /**
     * Must run after setupRecyclerView, because adapter and statusManager are lateinit properties
     * assigned there.
     */
    private fun initViewEvents() {
        binding.recyclerView.addOnScrollListener(scrollListener)
        adapter.setListener(itemClickListener)
        statusManager.setOnPageLoadListener { onLoadMore(it) }
        statusManager.setRetryListener { onRetry() }
    }

    /**
     * Each page request from the helper calls refresh, whose result arrives through
     * refreshLiveData in onMoreLoaded.
     */
    private fun onLoadMore(page: Int) {
        viewModel.refresh()
    }

    /**
     * Retry reruns the first-page load, so its result replaces the list through onListLoaded.
     */
    private fun onRetry() {
        viewModel.load()
    }

    /**
     * Sends one click event with the tab's id, position and name, plus the item's component type,
     * id, routing pair and adapter position.
     */
    private fun logClick(position: Int, componentType: Int, id: Long, djtype: Int, djaddr: String?) {
        EventTracker.create().setPageName("click")
                .addProperty("tabId", viewModel.tabId)
                .addProperty("tabIndexL2", tabPosition)
                .addProperty("tabName", tabName)
                .addProperty("component_type", componentType)
                .addProperty("id", id)
                .addProperty("djtype", djtype)
                .addProperty("djaddr", djaddr)
                .addProperty("pos", position)
                .send()
    }

    override fun bindActivityData(provider: ViewModelProvider) {

    }

    companion object {
        private const val KEY_TAB_POSITION = "tabPosition"
        private const val KEY_TAB_ID = "tabId"
        private const val KEY_TAB_NAME = "tabName"
        /**
         * Used by the layout manager, by the span lookup for the full-width last row, and by the
         * decoration's two-column check.
         */
        private const val RECYCLER_VIEW_SPAN_COUNT = 2

        /**
         * Stores the values under the keys read by tabPosition, initArguments and tabName. A null
         * name is stored as is, and tabName later falls back to its default.
         */
        fun newInstance(position: Int, id: Long, name: String?): HomePageTabFragment {
            val bundle = Bundle().apply {
                putInt(KEY_TAB_POSITION, position)
                putLong(KEY_TAB_ID, id)
                putString(KEY_TAB_NAME, name)
            }
            return HomePageTabFragment()
                    .apply {
                        arguments = bundle
                    }
        }
    }
}

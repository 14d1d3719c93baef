/*
 * Shows one tab of a seller's listings in a two-column staggered grid, with paging, click routing
 * and exposure tracking. The first onResume calls load(); its result comes back through
 * loadRespLiveData and replaces the adapter items, while requestRespLiveData appends further pages
 * requested by refresh(). The adapter picks a view holder provider by item class and, for
 * SupplyInfo and SellerHomeShopListBean, by their type field, and trackExposure reads the same
 * type values. exposurePending, set on each resume, allows one exposure report after the next load
 * or resume.
 */
package cc.zenbefen.dongjia.user.view.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.ktx.appendWithSplit
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.service.LoginService
import cc.zenbefen.dongjia.uitoy.widget.OnLogScrollListener
import cc.zenbefen.dongjia.user.binding.HomeSellerShopListBinding
import cc.zenbefen.dongjia.user.datamodel.AuctionSummary
import cc.zenbefen.dongjia.user.datamodel.GoodsItem
import cc.zenbefen.dongjia.user.datamodel.SellerHomeShopListBean
import cc.zenbefen.dongjia.user.datamodel.SupplyInfo
import cc.zenbefen.dongjia.user.view.adapter.provider.AuctionItemProvider
import cc.zenbefen.dongjia.user.view.adapter.provider.SellerGoodsProvider
import cc.zenbefen.dongjia.user.view.adapter.provider.SupplyGoodsDelegate
import cc.zenbefen.dongjia.user.viewmodel.UserHomeSellerGoodsListViewModel
import cc.zenbefen.dongjia.user.center.UserProfileViewModel
import cc.zenbefen.dongjia.user.viewmodel.getLastPrice
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

class UserHomeSellerGoodsListFragment : BaseFragmentV2() {

    companion object {
        const val KEY_TYPE = "type"
        const val KEY_TITLE = "title"

        const val TYPE_ALL_POSITION = 0
        const val TYPE_AUCTION_POSITION = 2
        const val TYPE_GOODS_POSITION = 3

        const val DEFAULT_TITLE = "全部"

        /**
         * Puts type and title into the arguments bundle; initArguments reads them back, falling
         * back to 0 and DEFAULT_TITLE when a key is absent.
         */
        fun newInstance(type: Int, title: String): UserHomeSellerGoodsListFragment {
            return UserHomeSellerGoodsListFragment().apply {
                arguments = bundleOf(
                    KEY_TYPE to type,
                    KEY_TITLE to title
                )
            }
        }
    }

    /**
     * Compared against the TYPE_* constants in load() and sent as tabIndex with every exposure
     * event.
     */
    private var tabType: Int = 0
    /**
     * Passed to every click-logging call so the logs carry the tab's title.
     */
    private var title: String = DEFAULT_TITLE
    /**
     * True only until the first onResume, which shows the loading state and loads; later resumes
     * report exposure instead.
     */
    private var firstLoad = true
    /**
     * Set on each resume and cleared by reportVisibleItems, so at most one exposure report is sent
     * per resume.
     */
    private var exposurePending = false
    private val adapter by lazy { SellerListAdapter() }

    /**
     * The observers in bindData use statusManager and binding, which are assigned in onCreateView
     * and onViewCreated, so responses must not arrive before those have run.
     */
    private lateinit var viewModel: UserProfileViewModel
    private lateinit var itemListViewModel: UserHomeSellerGoodsListViewModel
    private lateinit var binding: HomeSellerShopListBinding
    private lateinit var statusManager: LoadMoreHelper2
    override fun initArguments(arguments: Bundle) {
        tabType = arguments.getInt(KEY_TYPE, 0)
        title = arguments.getString(KEY_TITLE, DEFAULT_TITLE)
    }

    override fun bindActivityData(viewModelProvider: ViewModelProvider) {
        viewModel = viewModelProvider.get(UserProfileViewModel::class.java)
    }

    override fun bindData(viewModelProvider: ViewModelProvider) {
        itemListViewModel = viewModelProvider.get(UserHomeSellerGoodsListViewModel::class.java)
        // Handles a full reload: on success the adapter list is rebuilt from the response. On
        // failure the old items stay and the empty state is shown.
        itemListViewModel.loadRespLiveData.observe(this) { resp ->
            run {
                if (resp.success) {
                    // A successful response with null data throws here.
                    resp.data!!.let {
                        // An empty successful result clears the previous items from the screen.
                        adapter.items.clear()
                        if (it.isNotEmpty()) {
                            adapter.items.addAll(it)
                        }
                        adapter.notifyDataSetChanged()

                        // Passes true here, while the paged observer below passes whether its page
                        // was empty.
                        statusManager.finishLoad(true)

                        if (it.isNotEmpty()) {
                            // A non-empty first page immediately asks for more through refresh().
                            refresh()
                        }

                        // Posted so the grid has laid out the new items before the visible range
                        // is read; otherwise the range could still describe the old list.
                        binding.recycleView.post {
                            reportVisibleItems()
                        }
                    }
                } else {
                    statusManager.showEmpty()
                    statusManager.onDataChanged()
                }
            }
        }
        // Appends a further page. An empty page adds nothing and tells the helper via
        // finishLoad(true).
        itemListViewModel.requestRespLiveData.observe(this) { resp ->
            if (resp.success) {
                resp.data!!.let {
                    if (it.isNotEmpty()) {
                        adapter.items.addAll(it)
                        adapter.notifyDataSetChanged()
                    }

                    statusManager.finishLoad(it.isEmpty())
                }
            } else {
                statusManager.onDataChanged()
            }
        }
        registerProviders()
    }

    private fun registerProviders() {
        adapter.registerLinkedProviders(
            SupplyInfo::class.java,
            object : ItemTypeResolver<SupplyInfo>() {
                override fun mapToViewClass(data: SupplyInfo): Class<out ViewHolderProvider<SupplyInfo, out RecyclerView.ViewHolder>> {
                    // SupplyInfo with type 1 uses SellerGoodsProvider; any other type uses
                    // SupplyGoodsDelegate.
                    return if (data.type == 1) SellerGoodsProvider::class.java
                    else SupplyGoodsDelegate::class.java
                }
            },
            createGoodsProvider(),
            createSupplyGoodsProvider()
        )
        adapter.registerProvider(AuctionSummary::class.java, createAuctionProvider())
        adapter.registerLinkedProviders(
            SellerHomeShopListBean::class.java,
            object : ItemTypeResolver<SellerHomeShopListBean>() {
                override fun mapToViewClass(data: SellerHomeShopListBean): Class<out ViewHolderProvider<SellerHomeShopListBean, out RecyclerView.ViewHolder>> {
                    // Types 1, 4 and 3 get dedicated providers; every other value, including 2 and
                    // negatives, falls to ShopListDefaultProvider.
                    return when (data.type) {
                        1 -> GoodsProvider::class.java
                        4 -> ShopListActionProvider::class.java
                        3 -> ShopListPaymentProvider::class.java
                        else -> ShopListDefaultProvider::class.java
                    }
                }
            },
            GoodsProvider { _, data ->
                viewModel.logClickGoods(data.getLastPrice(), title)
                openShop(data)
            },
            ShopListActionProvider({ _, bean ->
                // 拍品
                viewModel.logClickAuction(bean.getLastPrice(), title)
                openAuctionInfo(bean)
            }, { position, data -> bookShopItem(position, data) }),
            ShopListPaymentProvider { _, bean ->
                // 拍卖活动
                bean.auctionBean?.apply {
                    // Without a link type, the click is neither logged nor routed.
                    val linkType = type ?: return@apply
                    viewModel.logClickActivity(this.id, title)
                    Router.get().openLink(linkType, this.url).open(requireActivity())
                }
            },
            ShopListDefaultProvider()
        )
    }

    private fun openShop(bean: SellerHomeShopListBean) {
        // Does nothing when the bean has no itemInfo or its id is null.
        bean.itemInfo?.id?.let { Router.get().openGoodsDetail(it).open(requireActivity()) }
    }

    // 预约入口
    private fun bookShopItem(position: Int, bean: SellerHomeShopListBean) {
        // Rows without auctionInfo cannot be booked, so the click is ignored before any login
        // prompt.
        bean.auctionInfo ?: return
        ServiceFactory
            .create(LoginService::class.java)
            .login(requireActivity(), {
                // Runs once the login service reports success; the returned bundle is not used
                // when booking.
                bookAfterLogin(bean, position, it)
            }, null, null)
    }

    private fun bookAfterLogin(bean: SellerHomeShopListBean, position: Int, bundle: Bundle?) {
        itemListViewModel.bookAuction(bean.auctionInfo) {
            onBookResult(position, it)
        }
    }

    /**
     * Same booking path as bookAfterLogin, but for AuctionSummary rows coming from
     * AuctionItemProvider.
     */
    private fun bookAuctionAfterLogin(bean: AuctionSummary, position: Int, bundle: Bundle?) {
        // 预约拍品
        itemListViewModel.bookAuction(bean) { onBookResult(position, it) }
    }

    private fun onBookResult(position: Int, result: Result2<*>) {
        // The booking callback can arrive after the fragment is detached, so the row is only
        // refreshed while it is still added.
        if (!isAdded) return
        // The "book" payload lets the row's provider do a partial rebind instead of a full one, at
        // the position captured when the button was clicked.
        adapter.notifyItemChanged(position, "book")
    }

    /**
     * Backs the multi-type adapter with a plain list; the fragment mutates items directly and must
     * call a notify method afterwards.
     */
    class SellerListAdapter : MultiTypeAdapter() {
        var items = mutableListOf<Any>()
        override fun getDataCount(): Int = items.size

        override fun getItem(position: Int): Any = items[position]

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeSellerShopListBinding.inflate(inflater, container, false)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycleView.apply {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only real data rows get spacing. Positions of -1, or at or beyond dataCount
                    // or itemCount, such as extra rows the adapter adds, keep zero offsets.
                    val pos = parent.getChildAdapterPosition(view)
                    if (pos < 0) return
                    if (pos >= this@UserHomeSellerGoodsListFragment.adapter.dataCount) return
                    if (pos >= this@UserHomeSellerGoodsListFragment.adapter.itemCount) return
                    outRect.top = view.context.toPx(10F)
                    val layoutParams =
                        view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                    val spanIndex = layoutParams.spanIndex
                    if (spanIndex == -1) return
                    // Even spans get 5dp on the left and 2.5dp on the right, odd spans the
                    // reverse, so each outer edge is 5dp and the gap between columns is 2.5 + 2.5
                    // = 5dp.
                    if (spanIndex % 2 == 0) {
                        outRect.left = view.context.toPx(5F)
                        outRect.right = view.context.toPx(2.5F)
                    } else {
                        outRect.left = view.context.toPx(2.5F)
                        outRect.right = view.context.toPx(5F)
                    }
                }
            })
        }
        val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        // 不预留item空间
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        statusManager = LoadMoreHelper2.create(binding.recycleView, layoutManager, adapter)

        // The helper's load-more trigger requests the next page through refresh().
        statusManager.setOnPageLoadListener { refresh() }

        binding.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Holds one position per span: index 0 for the left column, 1 for the right.
                    // When the list is back at the top, for example [0, 1], spans are re-assigned
                    // so leftover gaps close.
                    val firstVisibleItem = IntArray(2)
                    layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItem)
                    if (firstVisibleItem[0] == 0 || firstVisibleItem[1] == 1) {
                        // 获取第一个可见的item的position，若为首个item，则重新分配span
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }
        })

        // 埋点
        binding.recycleView.addOnScrollListener(OnLogScrollListener(object :
            OnLogScrollListener.OnLogCallback {
            // Fires with the visible range as the user scrolls, feeding the same exposure report
            // used after loads and resumes.
            override fun onLog(firstPosition: Int, lastPosition: Int) {
                trackExposure(firstPosition, lastPosition)
            }
        }))
    }

    /**
     * Consumes the pending flag before reading the range, so a second call in the same resume does
     * nothing.
     */
    private fun reportVisibleItems() {
        if (!exposurePending) return
        exposurePending = false

        val positions = OnLogScrollListener.getVisibleRange(binding.recycleView)
        trackExposure(positions[0], positions[1])
    }

    private fun trackExposure(firstPosition: Int, lastPosition: Int) {
        // Rejects ranges that fall outside the items list, such as -1 before layout or a last
        // position that points at an extra row. For 2..5 with 4 items, 5 >= 4, so nothing is sent.
        if (firstPosition < 0 || firstPosition > lastPosition || lastPosition >= adapter.items.size) {
            return
        }

        val iids = StringBuilder()
        val aids = StringBuilder()
        val actIds = StringBuilder()
        for (index in firstPosition..lastPosition) {
            val value = adapter.items[index]
            when (value) {
                is SupplyInfo -> {
                    // A supply card counts its normal item and only the first entry of
                    // supplyItemList.
                    value.normalItem?.apply {
                        iids.appendWithSplit(id)
                    }

                    value.supplyItemList?.apply {
                        if (isNotEmpty()) {
                            iids.appendWithSplit(get(0).id)
                        }
                    }
                }
                is AuctionSummary -> {
                    aids.appendWithSplit(value.itemId)
                }
                is SellerHomeShopListBean -> {
                    // Follows the same type codes as the resolver: 1 goods id, 4 auction item id,
                    // 3 activity id. Null ids are recorded as 0 and other types add nothing.
                    when (value.type) {
                        1 -> {
                            value.itemInfo?.apply {
                                iids.appendWithSplit(id ?: 0L)
                            }
                        }
                        4 -> {
                            value.auctionInfo?.apply {
                                aids.appendWithSplit(itemId ?: 0L)
                            }
                        }
                        3 -> {
                            value.auctionBean?.apply {
                                actIds.appendWithSplit(id ?: 0L)
                            }
                        }
                    }
                }
            }
        }

        // One event per range; for positions 2 to 5 the position property is "2_5".
        EventTracker.create()
            .setPageName("display")
            .addProperty("tabIndex", tabType)
            .addProperty("position", "${firstPosition}_${lastPosition}")
            .addProperty("iids", iids.toString())
            .addProperty("aids", aids.toString())
            .addProperty("actIds", actIds.toString())
            .send()
    }

    override fun onResume() {
        super.onResume()
        // Every resume marks exposure as pending. The first resume reports after load data
        // arrives, later ones report right away.
        exposurePending = true
        if (firstLoad) {
            // Flips firstLoad to false so the loading state and initial load happen only once.
            firstLoad = !firstLoad
            statusManager.showLoading()
            load()
        } else {
            reportVisibleItems()
        }
    }

    /**
     * Jumps to the first row and reloads the list from scratch.
     */
    fun scrollToTop() {
        binding.recycleView.scrollToPosition(0)
        load()
    }

    fun load() {
        // Uses 0 when the profile or its uid is not yet available.
        val uid = viewModel.profile?.uid?.toLong() ?: 0L
        // Only the all and goods tabs send the parent's filter; other tabs send null.
        if (tabType == TYPE_ALL_POSITION || tabType == TYPE_GOODS_POSITION) {
            itemListViewModel.request(uid, tabType, getFilterType())
        } else {
            itemListViewModel.request(uid, tabType, null)
        }
    }

    private fun getFilterType(): Int {
        // Falls back to 0 when the parent is not UserSellerGoodsFragmentV2.
        return ((parentFragment as? UserSellerGoodsFragmentV2)?.getFilterType() ?: 0)
    }

    /**
     * Called by the load-more listener and after a non-empty first page; it asks
     * itemListViewModel.load() for more items.
     */
    fun refresh() {
        statusManager.showError()
        itemListViewModel.load()
    }

    /**
     * Both goods providers route clicks to the goods detail page through openGoods.
     */
    private fun createGoodsProvider(): SellerGoodsProvider {
        return SellerGoodsProvider { openGoods(it) }
    }

    private fun createSupplyGoodsProvider(): SupplyGoodsDelegate {
        return SupplyGoodsDelegate { openGoods(it) }
    }

    private fun createAuctionProvider(): AuctionItemProvider {
        // Book clicks go through login first and then bookAuctionAfterLogin; plain item clicks
        // open the auction detail page.
        return AuctionItemProvider(object : AuctionItemProvider.OnAuctionClickListener {
            override fun onBookButtonClick(position: Int, bean: AuctionSummary) {
                ServiceFactory
                    .create(LoginService::class.java)
                    .login(requireActivity(), {
                        bookAuctionAfterLogin(bean, position, it)
                    }, null, null)
            }

            override fun onItemClick(bean: AuctionSummary) {
                openAuction(bean)
            }
        })
    }

    private fun openAuctionInfo(bean: SellerHomeShopListBean) {
        // Does nothing when auctionInfo or its itemId is null.
        bean.auctionInfo?.itemId?.let {
            Router.get().openAuctionDetail(it).open(requireActivity())
        }
    }

    private fun openGoods(bean: GoodsItem) {
        Router.get().openGoodsDetail(bean.id).open(requireActivity())
    }

    private fun openAuction(bean: AuctionSummary) {
        Router.get().openAuctionDetail(bean.itemId).open(requireActivity())
    }
}

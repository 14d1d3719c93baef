/*
 * Shows a two-column grid of recommended goods held by GoodsRecommendViewModel, with
 * pull-to-refresh and paged loading. initViews builds the grid, status helper and item provider,
 * then shows loading and makes the first request. Each result arrives through
 * listResponseLiveData, observed in bindData, and onListResult turns it into a loading, empty, end
 * or error state. The adapter, span lookup and item decoration all read viewModel.dataList
 * directly, so they always reflect the view model's current list. Tapping an item or the setting
 * icon opens the protocol dialog from BootService; agreeing initializes the libraries, opens the
 * main route and closes this screen.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.goods.binding.RecommendBinding
import cc.zenbefen.dongjia.goods.datamodel.RecommendGoodsItemBean
import cc.zenbefen.dongjia.goods.view.adapter.provider.ProductItemProvider
import cc.zenbefen.dongjia.goods.viewmodel.activity.GoodsRecommendViewModel
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.router.annotation.Route
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.BootService
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter

@Route(path = "dj://app/goods/recommend/experience/list")
class GoodsRecommendExperienceActivity : BaseActivityV2() {

    private lateinit var binding: RecommendBinding

    private val viewModel: GoodsRecommendViewModel by viewModels()
    private lateinit var statusManager: LoadMoreHelper2
    private val adapter = Adapter()

    override fun initArguments(intent: Intent) {}

    override fun bindData(viewModelProvider: ViewModelProvider) {
        viewModel.listResponseLiveData.observe(this, Observer { onListResult(it) })
    }

    private fun onListResult(it: Result2<*>) {
        // Stops the pull-to-refresh spinner on every result, whether it succeeded or failed.
        binding.refreshLayout.isRefreshing = false
        if (it.success) {
            // An empty page means different things by context: with no items loaded at all it
            // shows the empty state, and after items were loaded it shows the end of the list.
            if ((it.data as List<RecommendGoodsItemBean>).isEmpty()) {
                // 空结果
                if (viewModel.dataList.isEmpty()) {
                    statusManager.showEmpty()
                } else {
                    statusManager.showEnd()
                }
            } else {
                statusManager.finishLoad(false)
            }
        } else {
            // On failure an empty list shows the empty state, whose tap retries, and a filled list
            // shows its end; the error message is toasted.
            statusManager.finishLoad(true)
            ToastUtils.showToast(this, it.error.message)
        }
    }

    override fun initViews() {
        binding = RecommendBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Data positions take one of the two columns, and any position past the data spans
                // the full width. With 5 items, positions 0 to 4 get span 1 and position 5 gets
                // span 2.
                return if (position < viewModel.dataList.size) 1 else 2
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Must be created after the adapter is attached and before initViewEvents, which registers
        // listeners on this lateinit helper.
        statusManager = LoadMoreHelper2.create(binding.recyclerView, layoutManager, adapter!!)

        binding.recyclerView.addItemDecoration(ItemDecoration())

        adapter!!.registerProvider(RecommendGoodsItemBean::class.java, ProductItemProvider(object : ProductItemProvider.ItemClickListener{
            override fun onItemClick(bean: RecommendGoodsItemBean) {
                showProtocolDialog()
            }

        }))
        initViewEvents()

        // The loading state is shown before the first request so the list is not blank while it
        // runs.
        statusManager.showLoading()
        viewModel.requestData()
    }

    private fun initViewEvents() {
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.settingIcon.setOnClickListener { onEntryClick(it) }
        statusManager.setOnPageLoadListener { onLoadMore(it) }
        statusManager.setRetryListener { onErrorRetry() }
        statusManager.setErrorListener { onEmptyRetry() }
    }


    private fun onRefresh() {
        viewModel.requestData()
    }

    private fun onEntryClick(it: View) {
        showProtocolDialog()
    }

    private fun onLoadMore(page: Int) {
        viewModel.requestMoreData()
    }

    private fun onErrorRetry() {
        viewModel.requestMoreData()
    }

    private fun onEmptyRetry() {
        viewModel.requestMoreData()
    }

    inner class Adapter : MultiTypeAdapter() {
        /**
         * Count and items come straight from the view model's list, and the adapter keeps no copy
         * of them.
         */
        override fun getDataCount(): Int {
            return viewModel.dataList.size
        }

        override fun getItem(position: Int): Any {
            return viewModel.dataList.get(position)
        }
    }

    //显示协议弹窗
    private fun showProtocolDialog() {

        val bootService = ServiceFactory.create(BootService::class.java)
        bootService.showProtocolDialog(supportFragmentManager,
            { onProtocolAgreed(it) }, { onProtocolRejected(it) })
    }

    private fun onProtocolAgreed(it: Bundle?) {
        val bootService = ServiceFactory.create(BootService::class.java)
        // The libraries are initialized before the main route starts, and this screen then
        // finishes.
        bootService.initAllLib(this.application!!)

        Router.getInstance().mainRoute().start(this)
        finish()
    }

    private fun onProtocolRejected(it: Bundle?) {

    }
    inner class ItemDecoration : RecyclerView.ItemDecoration() {

        private var space = 0
        /**
         * Holds the first data position laid out, and the parity relative to it picks the column.
         * If 0 comes first, even positions get 12dp on the left and 3dp on the right, odd ones 3dp
         * left and 12dp right, and each gets 6dp below. Positions outside the data get no offset.
         */
        private var firstPosition = -1

        init {
            space = DensityUtils.dp2px(6f)
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            if (position < 0 || position >= viewModel.dataList.size) return
            if (firstPosition == -1) {
                firstPosition = position
            }
            if ((position - firstPosition) % 2 == 0) {
                outRect.left = DensityUtils.dp2px(12f)
                outRect.right = space / 2
            } else {
                outRect.left = (space / 2)
                outRect.right = DensityUtils.dp2px(12f)
            }
            outRect.bottom = space
        }
    }

}

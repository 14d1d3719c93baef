/*
 * Reports exposure events for the goods-detail list each time scrolling comes to rest. The list
 * passed to setDataList must match the adapter's contents, because visible adapter positions index
 * straight into it. On each idle state, a 200 ms throttle gates logVisibleItems. That method clips
 * the visible range to the list and collects goods and auction IDs from AttachmentBean items and
 * an advisor ID from AdvisorBean items. It then sends one EventTracker event and one Tracker node
 * event, whose parent is the node given to the constructor.
 */
package cc.zenbefen.dongjia.goods.utils

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.base.track.TrackParam
import cc.zenbefen.dongjia.base.track.Tracker
import cc.zenbefen.dongjia.base.track.node.ITrackNode
import cc.zenbefen.dongjia.base.util.RecyclerViewUtils
import cc.zenbefen.dongjia.beans.advisor.AdvisorBean
import cc.zenbefen.dongjia.goods.datamodel.AttachmentBean
import cc.zenbefen.dongjia.lib.util.EmptyUtils
import cc.zenbefen.dongjia.rose.EventTracker

/**
 * 商品详情页列表曝光埋点
 */
class GoodsDetailFeedVisibleListener(iTrackNode: ITrackNode?) : RecyclerView.OnScrollListener() {


    /**
     * Time of the last report in milliseconds; starting at zero lets the first idle state always
     * report.
     */
    private var lastVisibleTime = 0L
    val iTrackNode = iTrackNode

    private var dataList: List<Any> = emptyList()

    fun setDataList(dataList: List<Any>) {
        this.dataList = dataList
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                try {
                    // Idle states within 200 ms of a report are skipped, so one arriving 150 ms
                    // later logs nothing and one at 250 ms logs. Caught exceptions only print, so
                    // a tracking failure stays inside this callback.
                    if (System.currentTimeMillis() - lastVisibleTime > LOG_MIN_TIME) {
                        logVisibleItems(recyclerView)
                        lastVisibleTime = System.currentTimeMillis()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    private fun logVisibleItems(anyView: RecyclerView?) {
        if (anyView == null || EmptyUtils.isEmpty2(dataList)) {
            return
        }

        // The helper's result is read as first and last visible positions; if either is
        // NO_POSITION, there is nothing to report.
        with(RecyclerViewUtils.getVisibleItemPositions(anyView)) {
            var start = this[0]
            var end = this[1]
            if (start == RecyclerView.NO_POSITION || end == RecyclerView.NO_POSITION) {
                return
            }
            // With 10 items and a visible range of 8..12, end is clipped to 9; a start of 10 or
            // more returns early.
            if (start >= dataList.size) {
                return
            }
            if (end >= dataList.size) {
                end = dataList.size - 1
            }

            var consultantId: Long? = null
            val iids: MutableList<Long> = mutableListOf()
            val aucIds: MutableList<Long> = mutableListOf()
            (start..end).forEach {
                val item = dataList[it]

                if (item is AttachmentBean) {
                    // Type 1 adds a goods ID and type 2 an auction ID; other types, and null
                    // nested items, add nothing.
                    when (item.type) {
                        1 -> { // 商品
                            item.goodsItem?.let { iids.add(it.id) }
                        }
                        2 -> { // 拍卖
                            item.auctionItem?.let { aucIds.add(it.id) }
                        }
                    }
                } else if (item is AdvisorBean) {
                    // Only the last advisor in the visible range is kept.
                    consultantId = item.advisorId
                }
            }
            // Lists become strings such as "101,102"; an empty list gives an empty string.
            val disIid = iids.joinToString(",", transform = Long::toString)
            val disAucId = aucIds.joinToString(",", transform = Long::toString)
            // When nothing was collected, no event of either kind is sent.
            if (disIid.isEmpty() && disAucId.isEmpty() && consultantId == null) {
                // do nothing
            } else {
                val eventTracker = EventTracker.create().setPageName("display")
                if (disIid.isNotEmpty()) eventTracker.addProperty("dis_iid", disIid) // 商品
                if (disAucId.isNotEmpty()) eventTracker.addProperty("dis_auc_id", disAucId) // 拍卖
                if (consultantId != null) eventTracker.addProperty("consultant", consultantId)
                eventTracker.send()


                // The node event carries goods and auction IDs but not the advisor ID.
                Tracker.trackNodeEvent("display", object : ITrackNode {
                    override fun parentTrackNode(): ITrackNode? {
                        return this@GoodsDetailFeedVisibleListener.iTrackNode
                    }

                    override fun getTrackParameter(): TrackParam {
                        return TrackParam(null).apply {
                            if (disIid.isNotEmpty()) putParam("dis_iid", disIid) // 商品
                            if (disAucId.isNotEmpty()) putParam("dis_auc_id", disAucId) // 拍卖
                        }
                    }
                })
            }
        }
    }

    companion object {
        private const val LOG_MIN_TIME: Long = 200
    }
}

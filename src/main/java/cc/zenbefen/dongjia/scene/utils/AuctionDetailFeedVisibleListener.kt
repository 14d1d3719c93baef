/*
 * Reports which feed entries are on screen once a RecyclerView scroll settles, with at most one
 * report per 200 ms. The host supplies the backing list through setDataList. The listener maps the
 * visible adapter positions onto that list and collects item ids, auction ids and an advisor id.
 * Each report goes out twice: once through EventTracker with page name "display", and once through
 * Tracker as a node event whose parent is the track node passed to the constructor.
 */
package cc.zenbefen.dongjia.scene.utils

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.base.track.Tracker
import cc.zenbefen.dongjia.base.track.TrackParam
import cc.zenbefen.dongjia.base.track.node.ITrackNode
import cc.zenbefen.dongjia.base.util.RecyclerViewUtils
import cc.zenbefen.dongjia.beans.advisor.AdvisorBean
import cc.zenbefen.dongjia.lib.util.EmptyUtils
import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBrief2

class AuctionDetailFeedVisibleListener(private val iTrackNode: ITrackNode?) : RecyclerView.OnScrollListener() {

    companion object {
        /**
         * Minimum gap in milliseconds between two reports; a settle that comes within this gap of
         * the last report is skipped.
         */
        private const val LOG_MIN_TIME: Long = 200
    }

    /**
     * Starts at 0, so the first idle state always passes the gap check.
     */
    private var lastVisibleTime: Long = 0
    /**
     * Positions read from the RecyclerView are used as indexes into this list, so it must stay in
     * step with the adapter's contents.
     */
    private var dataList: List<Any> = emptyList<Any>()

    fun getITrackNode(): ITrackNode? {
        return iTrackNode
    }

    fun setDataList(dataList: List<Any>) {
        this.dataList = dataList
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                if (System.currentTimeMillis() - lastVisibleTime > LOG_MIN_TIME) {
                    reportDisplay(recyclerView)
                    // The timestamp is updated after reportDisplay returns, even if it sent
                    // nothing. If reportDisplay throws, the timestamp is left alone, so the next
                    // idle state tries again.
                    lastVisibleTime = System.currentTimeMillis()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun reportDisplay(view: RecyclerView?) {
        // Nothing is reported for a null view or an empty data list.
        view?.takeUnless { EmptyUtils.isEmpty2(dataList) }?.run {
            val positions = RecyclerViewUtils.getVisibleItemPositions(this)
            var position = positions[0]
            val maxPosition = positions[1]

            // A -1 in either slot means there is no usable visible range, so nothing is reported.
            if (-1 == position || -1 == maxPosition) {
                return
            }

            if (position >= dataList.size) {
                return
            }

            // The end index is clamped to the last list index. For example, with 10 entries and
            // visible positions 7 to 12, the loop walks 7, 8 and 9.
            val minPosition = if (maxPosition >= dataList.size) dataList.size - 1 else maxPosition
            val itemIds = mutableListOf<Long>()
            val aucIds = mutableListOf<Long>()
            var consultantId: Long? = null
            if (position <= minPosition) {
                do {
                    val any = dataList[position]
                    // type 1 is an item, type 2 is an auction
                    if (any is AuctionItemBrief2) when (any.type()) {
                        1 ->
                            any.item()?.id()?.let { itemIds.add(it) }
                        2 ->
                            any.auction()?.id()?.let { aucIds.add(it) }
                    } else if (any is AdvisorBean) {
                        // Only one advisor id is kept; if several advisors are in range, the last
                        // one wins.
                        consultantId = any.advisorId
                    }
                    position++
                } while (position <= minPosition)
            }

            val dis_iid = if (itemIds.isEmpty()) "" else itemIds.joinToString(",") { it.toString() }
            val dis_auc_id = if (aucIds.isEmpty()) "" else aucIds.joinToString(",") { it.toString() }
            // No event is sent when the range held no item, auction or advisor.
            if (dis_iid.isNotEmpty() || dis_auc_id.isNotEmpty() || consultantId != null) {
                EventTracker.create()
                    .setPageName("display")
                    .apply {
                        if (dis_iid.isNotEmpty())
                            addProperty("dis_iid", dis_iid)
                        if (dis_auc_id.isNotEmpty())
                            addProperty("dis_auc_id", dis_auc_id)
                        consultantId?.let { addProperty("consultant", it) }
                    }
                    .send()

                // This node event carries only the two id lists, not the advisor id, and is
                // attached under the constructor's track node.
                Tracker.trackNodeEvent("display", object : ITrackNode {
                    override fun getTrackParameter(): TrackParam {
                        return TrackParam(null).apply {
                            if (dis_iid.isNotEmpty())
                                putParam("dis_iid", dis_iid)
                            if (dis_auc_id.isNotEmpty())
                                putParam("dis_auc_id", dis_auc_id)
                        }
                    }

                    override fun parentTrackNode(): ITrackNode? = getITrackNode()
                })
            }
        }
    }

}

/*
 * Reports which homepage list items are on screen when scrolling stops, with onScrollStop allowing
 * at most one report per 200 ms. The caller first supplies the backing list through setDataList
 * and then calls onScrollStop. That method checks the timing and the offset and then calls log.
 * log finds the first run of visible rows, clamps it to the list, and sends one display event
 * listing each CubeItem's type, style and child type.
 */
package cc.zenbefen.dongjia.homepage.util

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.cube.model.CubeItem
import cc.zenbefen.dongjia.lib.util.EmptyUtils
import cc.zenbefen.dongjia.rose.EventTracker
import kotlin.math.abs

/**
 * Desc: 首页模板可见性埋点
 */
class HomepageCubeVisibleListener {
    private var dataList: List<*> = ArrayList<Any>()
    /**
     * Time of the last report made through onScrollStop; it is updated only after log runs, so
     * skipped calls never extend the 200 ms window.
     */
    private var lastVisibleTime: Long = 0

    fun setDataList(dataList: List<*>) {
        this.dataList = dataList
    }

    fun onScrollStop(offset: Int, recyclerView: RecyclerView) {
        // 避免频繁触发
        if (System.currentTimeMillis() - lastVisibleTime > LOG_MIN_TIME) {
            if (EmptyUtils.isEmpty(dataList)) return
            // Logs only when the offset's magnitude is below the view's bottom, e.g. bottom 1200
            // with offset -300 logs, offset 1500 does not.
            if (recyclerView.bottom > 0 && abs(offset) < recyclerView.bottom) {
                log(recyclerView)
                lastVisibleTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Returns start and end of the first run of visible bound rows, or -1 for both if none is
     * found. Positions with no bound holder are skipped without ending the run; a bound holder
     * that is not visible stops the scan once the run has begun.
     */
    private fun findVisibleRange(view: RecyclerView): IntArray {
        val range = intArrayOf(-1, -1)
        val mVisibleRect = Rect()
        var start = -1
        var end = -1
        for (i in 0 until dataList.size) {
            val holder = view.findViewHolderForAdapterPosition(i)
            if (holder != null) {
                if (start < 0) {
                    if (holder.itemView.getLocalVisibleRect(mVisibleRect)) {
                        start = i
                        end = start
                    }
                } else {
                    if (!holder.itemView.getLocalVisibleRect(mVisibleRect)) {
                        break
                    }
                    end = i
                }
            }
        }
        range[0] = start
        range[1] = end
        return range
    }

    fun log(recyclerView: RecyclerView) {
        val range = findVisibleRange(recyclerView)

        val start = range[0]
        var end = range[1]

        if (-1 == start || -1 == end) return

        if (start >= dataList.size) {
            return
        }
        if (end >= dataList.size) {
            end = dataList.size - 1
        }

        val componentTypeList: MutableList<String> = ArrayList()
        val childComponentTypeList: MutableList<String> = ArrayList()
        // Entries that are not CubeItem add nothing, so both lists stay aligned with each other
        // but not with adapter positions.
        for (i in start..end) {
            val item = dataList[i]
            if (item is CubeItem) {
                componentTypeList.add("${item.componentType}_${item.componentStyle}")
                // A missing child adds an empty entry, keeping both lists the same length, e.g.
                // "a,,b".
                childComponentTypeList.add(item.childComponent?.componentType ?: "")
            }
        }

        val componentType = componentTypeList.joinToString(",").let {
            if (it.isNotEmpty()) it else ""
        }
        EventTracker.create()
                .setPageName("display")
                .addProperty("component_type", componentType)
                .addProperty("position", "${start}_${end}")
                .addProperty("childComponent", childComponentTypeList.joinToString(","))
                .send()

    }

    companion object {
        private const val LOG_MIN_TIME = 200L
    }
}

/*
 * Reports which adapter positions are on screen each time a RecyclerView comes to rest. When the
 * scroll state turns idle, onScrollStateChanged asks the companion's getVisibleRange for a
 * two-slot [start, end] array, drops ranges that are unset, reversed or past the adapter's item
 * count, then logs the range and passes it to OnLogCallback. getVisibleRange reads linear and
 * staggered layout managers, folding per-span positions with findMin and findMax.
 */
package cc.zenbefen.dongjia.uitoy.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cc.zenbefen.dongjia.lib.util.DebugLog

private const val TAG = "OnLogScrollListener"

class OnLogScrollListener(val callback: OnLogCallback) : RecyclerView.OnScrollListener() {
    interface OnLogCallback {
        fun onLog(start: Int, end: Int)
    }

    companion object {

        @JvmStatic
        fun getVisibleRange(recyclerView: RecyclerView): IntArray {
            // Both slots stay -1 when there is no layout manager or its type matches neither
            // branch; GridLayoutManager takes the linear branch as a subclass of
            // LinearLayoutManager.
            val result = intArrayOf(-1, -1)
            val layoutManager = recyclerView.layoutManager ?: return result
            if (layoutManager is LinearLayoutManager) {
                result[0] = layoutManager.findFirstVisibleItemPosition()
                result[1] = layoutManager.findLastVisibleItemPosition()
            } else if (layoutManager is StaggeredGridLayoutManager) {
                val firstVisibleItemPosition = IntArray(layoutManager.spanCount)
                val lastVisibleItemPosition = IntArray(layoutManager.spanCount)
                layoutManager.findFirstVisibleItemPositions(firstVisibleItemPosition)
                layoutManager.findLastVisibleItemPositions(lastVisibleItemPosition)
                // For staggered grids, the start takes the smallest position across spans and the
                // end the largest. For example, first positions [3, 5] give a start of 3.
                result[0] = findMin(firstVisibleItemPosition)
                result[1] = findMax(lastVisibleItemPosition)
            }
            return result
        }

        private fun findMin(info: IntArray): Int {
            // Spans with no position (-1) are skipped; -1 is returned if no span has one.
            var min = -1
            for (item in info) {
                if (item >= 0 && (min < 0 || item < min)) min = item
            }
            return min
        }

        private fun findMax(info: IntArray): Int {
            // Negative spans never raise the result, so [-1, 7, 4] gives 7 and all -1 gives -1.
            var max = -1
            for (item in info) {
                max = Math.max(max, item)
            }
            return max
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val visibleRange = getVisibleRange(recyclerView)
            val adapter = recyclerView.adapter ?: return
            // Example: a range of 5-12 with 10 items stops here because 12 >= 10; a -1 start from
            // an empty list stops too.
            if (visibleRange[1] < visibleRange[0] || visibleRange[0] < 0 || visibleRange[1] >= adapter.itemCount) return

            DebugLog.debug(TAG, "visible range:" + visibleRange[0] + "-" + visibleRange[1])
            callback.onLog(visibleRange[0], visibleRange[1])
        }
    }
}

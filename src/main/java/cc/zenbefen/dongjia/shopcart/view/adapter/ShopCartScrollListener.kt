/*
 * Reports which recommendation rows are on screen once a scroll settles. When scrolling goes idle
 * it reads the visible range from the layout manager and collects "itemId_type" for each
 * recommendation in that range, joined by commas. It then sends a display event with that string
 * and a start index. The start index comes from the callback for the first visible recommendation,
 * so it uses the callback's numbering, not the adapter position.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.shopcart.datamodel.CartRecommendBeanV2
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter

class ShopCartScrollListener(val adapter: ListTypeAdapter<*>,
                             val layoutManager: LinearLayoutManager,
                             val callback: ViewModelCallback) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, so it is raised to
            // 0.
            val startIndex = layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
            // Clamped to the last data index because getItem is read for every position in the
            // range, and the load-more footer after the data has no item.
            val lastIndex = if (layoutManager.findLastVisibleItemPosition() < adapter.dataCount) layoutManager.findLastVisibleItemPosition() else adapter.dataCount - 1
            val sb = StringBuilder("")
            // Stays -1 if no recommendation is visible.
            var startPosition = -1
            for (i in startIndex..lastIndex) {
                val data = adapter.getItem(i)
                if (data is CartRecommendBeanV2) {
                    if (startPosition < 0) {
                        startPosition = callback.indexOf(data)
                    }
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    sb.append("${data.itemId}_${data.type}")
                }
            }
            // Sent on every idle state, even when the data string is empty.
            EventTracker.create()
                    .setPageName("display")
                    .addProperty("pos_s", startPosition)
                    .addProperty("data", sb.toString())
                    .send()
        }
    }

    /**
     * Implemented by the list owner to map a recommendation to its own index.
     */
    interface ViewModelCallback{
        fun indexOf(item: CartRecommendBeanV2): Int
    }
}

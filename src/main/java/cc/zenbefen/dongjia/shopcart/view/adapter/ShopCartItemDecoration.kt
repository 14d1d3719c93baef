/*
 * Spaces out shopping-cart rows by looking at each row's item and, for one case, the item after
 * it. For each child view it gets the adapter position, reads the item there and the next one, and
 * sets offsets. A works row gets a bottom gap when a seller or cart item follows, a sort title
 * gets a top gap, and recommendation rows get alternating left and right gutters. Which side a
 * recommendation gets is counted from the first recommendation that firstIndex finds.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.shopcart.datamodel.CartItem
import cc.zenbefen.dongjia.shopcart.datamodel.CartRecommendBeanV2
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartSeller
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel
import cc.zenbefen.dongjia.shopcart.datamodel.SortTitleModel
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter

class ShopCartItemDecoration(val adapter: ListTypeAdapter<*>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views being removed report a negative position, and getItem needs an index below
        // dataCount (itemCount also counts the load-more footer), so such views keep zero offsets.
        if (position < 0 || position >= adapter.dataCount) {
            return
        }
        val currentItem = adapter.getItem(position)
        // On the last data row there is no next item, so a works row there gets no bottom gap.
        val nextItem = if (position + 1 < adapter.dataCount) adapter.getItem(position + 1) else null
        if (currentItem is ShopCartWorksModel && (nextItem is ShopCartSeller || nextItem is CartItem)) {
            outRect.set(0, 0, 0, DensityUtils.dp2px(10f))
        } else if (currentItem is SortTitleModel) {
            outRect.set(0, DensityUtils.dp2px(10f), 0, 0)
        } else if (currentItem is CartRecommendBeanV2) {
            val firstPosition = firstIndex()
            // Parity is relative to the first recommendation. If it sits at 7, position 7 gives 0
            // and gets 12dp outside on the left and 3dp inside on the right, while 8 gives 1 and
            // gets the mirror.
            if ((position - firstPosition) % 2 == 0) {
                outRect.set(DensityUtils.dp2px(12f), DensityUtils.dp2px(6f), DensityUtils.dp2px(3f), 0)
            } else {
                outRect.set(DensityUtils.dp2px(3f), DensityUtils.dp2px(6f), DensityUtils.dp2px(12f), 0)
            }

        }
    }

    /**
     * Linear scan run for every recommendation row laid out. It falls back to 0 when no
     * recommendation exists, which changes the parity base.
     */
    fun firstIndex(): Int {
        for (i in 0 until adapter.itemCount) {
            if (adapter.getItem(i) is CartRecommendBeanV2) {
                return i
            }
        }
        return 0
    }
}

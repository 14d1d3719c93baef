/*
 * Builds a table floor from BaseFloorView's floor view, which must be a LinearLayout.
 * onViewCreated captures that view and makes it vertical; parse then applies the style padding,
 * clears old rows and starts a horizontal row every two items. Each cell is a text view that
 * reports its click with the item's jump fields and log data.
 */
package cc.zenbefen.dongjia.cube.parser

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cc.zenbefen.dongjia.cube.config.BoxStyle
import cc.zenbefen.dongjia.cube.model.FloorItemModel
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener
import cc.zenbefen.dongjia.ktx.toPx

/**
 * Table floor: the items in rows of two cells, each cell a title over its subtitle.
 */
class FloorTableParser(context: Context?) : BaseFloorView(context) {

    private var table: LinearLayout? = null

    override fun onViewCreated(floor: View) {
        super.onViewCreated(floor)
        // Any other view leaves table null, and parse then returns without drawing.
        table = floor as? LinearLayout
        table?.orientation = LinearLayout.VERTICAL
    }

    fun parse(items: List<FloorItemModel>, style: BoxStyle, listener: OnCubeItemClickListener) {
        val table = this.table ?: return
        val padding = style.padding
        // padding holds top, right, bottom, left in dp, reordered here for setPadding; a shorter
        // array keeps the current padding.
        if (padding.size >= 4) {
            table.setPadding(padding[3].toPx(), padding[0].toPx(), padding[1].toPx(), padding[2].toPx())
        }
        table.removeAllViews()
        var row: LinearLayout? = null
        items.forEachIndexed { index, item ->
            if (index % COLUMNS == 0) {
                row = LinearLayout(table.context).apply { orientation = LinearLayout.HORIZONTAL }
                table.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            val cell = TextView(table.context).apply {
                gravity = Gravity.CENTER
                text = if (item.subTitle.isNullOrEmpty()) item.title else "${item.title}\n${item.subTitle}"
                setPadding(0, 8.toPx(), 0, 8.toPx())
                setOnClickListener {
                    // index counts across the whole list, e.g. 3 for the second cell of the second
                    // row.
                    listener.onCubeItemClick(item.itemId, item.itemType, HomeCubeItemLog.newInstance().putChildPosition(index)
                            .putChildBizString(item.bizString).putChildText(item.title))
                }
            }
            // Width 0 with weight 1 splits a row evenly; with 3 items the last row's single cell
            // takes the full width.
            row?.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    companion object {
        private const val COLUMNS = 2
    }
}

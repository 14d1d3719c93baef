/*
 * Binds a column floor: bindData pulls the column list and column config from a CubeItem and hands
 * both to a ColumnParserV3, whose click callback forwards the log type, address and log to the
 * listener kept by bindListener.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.view.View
import cc.zenbefen.dongjia.cube.model.CubeItem
import cc.zenbefen.dongjia.cube.parser.BaseFloorView
import cc.zenbefen.dongjia.cube.parser.ColumnParserV3
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener

class ColumnViewHolder(itemView: View) : CubeViewHolder<BaseFloorView>(itemView) {

    private var onFloorClickListener: OnCubeItemClickListener? = null

    override fun createPresenter(context: Context) = createParser(context)
    override fun bindListener(onClickListener: OnCubeItemClickListener?) {
        super.bindListener(onClickListener)
        this.onFloorClickListener = onClickListener
    }
    fun createParser(context: Context) = ColumnParserV3(context)
    override fun bindData(context: Context?, cubeItem: CubeItem?) {
        val dataList = cubeItem?.columnList()
        val config = cubeItem?.columnConfig()
        // Both values are needed; if either is null, parse is skipped and this method clears
        // nothing. The cast throws if presenter is not a ColumnParserV3.
        if(dataList != null && config != null) {
            (presenter as ColumnParserV3).parse(dataList, config){logType, logAddr, log ->
                onFloorClickListener?.let { it.onCubeItemClick(logType, logAddr, log) }
            }
        }

    }
}

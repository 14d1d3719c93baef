/*
 * Binds a floor table: bindData reads the floor table list and its config from a CubeItem and
 * passes them to a FloorTableParser, with a callback that forwards each click's log type, address
 * and log to the listener saved by bindListener.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.view.View
import cc.zenbefen.dongjia.cube.model.CubeItem
import cc.zenbefen.dongjia.cube.parser.BaseFloorView
import cc.zenbefen.dongjia.cube.parser.FloorTableParser
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener

/**
 * 楼层列表
 */
class FloorTableViewHolder(itemView: View) : CubeViewHolder<BaseFloorView>(itemView) {

    /**
     * Read inside the parse callback when a click happens, so clicks reach whichever listener was
     * bound last; while it is null they are dropped.
     */
    private var onFloorClickListener: OnCubeItemClickListener? = null

    override fun createPresenter(context: Context): BaseFloorView {
        return createParser(context)
    }

    override fun bindListener(onClickListener: OnCubeItemClickListener?) {
        super.bindListener(onClickListener)
        this.onFloorClickListener = onClickListener
    }

    fun createParser(context: Context) = FloorTableParser(context)

    override fun bindData(context: Context?, cubeItem: CubeItem?) {
        val dataList = cubeItem?.floorTableList()
        val floorTableConfig = cubeItem?.floorTableConfig()
        if (dataList != null && floorTableConfig != null) {
            (presenter as BaseFloorView).let {
                // This smart cast throws ClassCastException unless presenter is a
                // FloorTableParser; after it, parse can be called on it directly.
                it as FloorTableParser
                it.parse(dataList, floorTableConfig) { logType, logAddr, log ->
                    onFloorClickListener?.let { it.onCubeItemClick(logType, logAddr, log) }
                }
            }
        }

    }
}

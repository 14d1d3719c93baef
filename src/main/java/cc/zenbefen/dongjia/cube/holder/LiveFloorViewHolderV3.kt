package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.view.View
import cc.zenbefen.dongjia.cube.model.CubeItemModelNew
import cc.zenbefen.dongjia.cube.parser.LiveFloorParserV3
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener

/**
 * Live floor, third version: a horizontal list of rooms and a "more" link to all live rooms.
 */
class LiveFloorViewHolderV3(itemView: View) : BaseViewHolder<LiveFloorParserV3>(itemView) {

    private var onFloorClickListener: OnCubeItemClickListener? = null

    override fun getParser(context: Context): LiveFloorParserV3 {
        return LiveFloorParserV3(context)
    }

    override fun bindListener(clickListener: OnCubeItemClickListener?) {
        this.onFloorClickListener = clickListener
    }

    /**
     * Without a style or a model the floor keeps what it showed before.
     */
    override fun parse(context: Context?, cubeItemModel: CubeItemModelNew?) {
        val style = cubeItemModel?.liveStyleV3
        val data = cubeItemModel?.liveModelV3
        if (style == null || data == null) {
            return
        }
        presenter.parse(style, data, this, onFloorClickListener)
    }
}

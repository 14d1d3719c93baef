/*
 * Binds a live floor: bindData takes the live floor model and config from a CubeItem and gives
 * them to a LiveFloorParserV2, whose click callback relays the log type, address and log to the
 * listener stored by bindListener.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.view.View
import cc.zenbefen.dongjia.cube.model.CubeItem
import cc.zenbefen.dongjia.cube.parser.BaseFloorView
import cc.zenbefen.dongjia.cube.parser.LiveFloorParserV2
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener

class LiveFloorViewHolder(itemView: View) : CubeViewHolder<BaseFloorView>(itemView) {

    private var onFloorClickListener: OnCubeItemClickListener? = null

    override fun createPresenter(context: Context): BaseFloorView {
        return createParser(context)
    }

    fun createParser(context: Context) = LiveFloorParserV2(context)

    override fun bindListener(onClickListener: OnCubeItemClickListener?) {
        super.bindListener(onClickListener)
        onFloorClickListener = onClickListener
    }

    override fun bindData(context: Context?, cubeItem: CubeItem?) {
        val dataList = cubeItem?.liveFloorModel()
        val config = cubeItem?.liveFloorConfig()
        // If either value is null, nothing is parsed. The callback looks up onFloorClickListener
        // on each click, so a null listener just ignores that click.
        if (dataList != null && config != null) {
            (presenter as LiveFloorParserV2).parse(dataList, config) { logType, logAddr, log ->
                onFloorClickListener?.onCubeItemClick(logType, logAddr, log)
            }
        }

    }
}

/*
 * Binds a NewerModel floor: bindData stores the NewerModel from a CubeItem and, when a config also
 * exists, lets a NewerParser fill this holder. bindListener sends two kinds of tap to the same
 * listener: a tap on the whole item, with the stored model's address type and address and child
 * position -1, and a tap reported by the parser, with its position. The item click reads
 * newerModel only when it fires, so it uses whatever bindData stored last.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.cube.R
import cc.zenbefen.dongjia.cube.model.CubeItem
import cc.zenbefen.dongjia.cube.model.NewerModel
import cc.zenbefen.dongjia.cube.parser.BaseFloorView
import cc.zenbefen.dongjia.cube.parser.NewerParser
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener

/**
 * 新人任务
 */
class NewerViewHolder(itemView: View) : CubeViewHolder<BaseFloorView>(itemView) {

    /**
     * These views are looked up once, at construction. The layout must contain these ids, or the
     * non-null assignment throws.
     */
    val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)
    val clContainer: ConstraintLayout = itemView.findViewById(R.id.cl_container)
    val ivCover: ImageView = itemView.findViewById(R.id.iv_cover)
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    private var newerModel: NewerModel? = null

    override fun createPresenter(context: Context): BaseFloorView {
        return createParser(context)
    }

    fun createParser(context: Context) = NewerParser(context)

    /**
     * Gives the inner list the same pool, so its child views can be reused across the holders that
     * share it.
     */
    override fun setRecycledPool(pool: RecyclerView.RecycledViewPool?) {
        super.setRecycledPool(pool)
        recyclerView.setRecycledViewPool(pool)
    }

    override fun bindData(context: Context?, cubeItem: CubeItem) {
        // Any exception from reading the item or from parsing is printed and swallowed. newerModel
        // stays as it was last set.
        try {
            val config = cubeItem.newerConfig()
            newerModel = cubeItem.newerModel()
            newerModel?.let {
                // The NewerModel is passed as the third argument.
                model ->
                if (config != null) {
                    val parser: NewerParser = this.presenter as NewerParser
                    parser.parse(this, config, model)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bindListener(onClickListener: OnCubeItemClickListener?) {
        itemView.setOnClickListener {
            newerModel?.let { newerModel ->
                onClickListener?.onCubeItemClick(newerModel.addrType(), newerModel.addr(), HomeCubeItemLog.newInstance().putChildPosition(-1))
            }
        }
        (presenter as NewerParser).setOnItemClickListener { logType, logAddr, pos ->
            onClickListener?.onCubeItemClick(logType, logAddr, HomeCubeItemLog.newInstance().putChildPosition(pos))
        }
    }

    interface OnItemClickListener {
        fun onItemClick(addrType: Int, addr: String?, position: Int)
    }
}

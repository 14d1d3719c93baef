/*
 * Binds the empty-notice card of the auction statistic floor: parse applies the floor's box style
 * to the card and makes its button report a click to the listener stored by bindItemClickListener.
 * The anonymous BaseParser is there only for its bindStyle. The listener is read at tap time, so
 * one bound after parse still receives the click.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.view.View
import cc.zenbefen.dongjia.cube.binding.ItemAuctionStatisticEmptyNoticeBinding
import cc.zenbefen.dongjia.cube.model.CubeItemModelNew
import cc.zenbefen.dongjia.cube.model.FloorClickData
import cc.zenbefen.dongjia.cube.parser.BaseParser
import cc.zenbefen.dongjia.cube.util.OnFloorItemClickListener

/**
 * Shows the auction floor when there is nothing to pay and no bid to watch. Tapping the button
 * reports type "empty" with index 0.
 */
class AuctionStatisticEmptyNoticeHolder(itemView: View) : BaseViewHolder<BaseParser>(itemView) {

    var listener: OnFloorItemClickListener? = null

    override fun getParser(context: Context): BaseParser {
        return object : BaseParser(context) {}
    }

    override fun bindItemClickListener(onFloorItemClickListener: OnFloorItemClickListener?) {
        this.listener = onFloorItemClickListener
    }

    override fun parse(context: Context?, cubeItemModel: CubeItemModelNew?) {
        // Returns only when the model itself is null, since getStyle falls back to defaults
        // instead of null.
        val style = cubeItemModel?.style ?: return
        val binding = ItemAuctionStatisticEmptyNoticeBinding.bind(itemView)
        presenter.bindStyle(binding.root, binding.contentLayout, style, false)
        binding.btn.setOnClickListener {
            listener?.onCubeClickListener(bindingAdapterPosition, FloorClickData().apply {
                this.item = cubeItemModel.auctionStatistic
                this.type = "empty"
                this.index = 0
            })
        }
    }
}

/*
 * Shows the bid-notice floor of an auction statistic: BidNoticeParse renders the statistic with
 * its style, and the whole card becomes one click target. A click sends the adapter position and a
 * FloorClickData of type "bid", index 0, to the listener stored by bindItemClickListener.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.view.View
import cc.zenbefen.dongjia.cube.model.CubeItemModelNew
import cc.zenbefen.dongjia.cube.model.FloorClickData
import cc.zenbefen.dongjia.cube.util.OnFloorItemClickListener

class AuctionStatisticBidNoticeHolder(itemView: View) : BaseViewHolder<BidNoticeParse>(itemView) {

    var listener: OnFloorItemClickListener? = null

    override fun getParser(context: Context): BidNoticeParse {
        return BidNoticeParse(context)
    }

    override fun bindItemClickListener(onFloorItemClickListener: OnFloorItemClickListener?) {
        this.listener = onFloorItemClickListener
    }

    override fun parse(context: Context?, cubeItemModel: CubeItemModelNew?) {
        val bean = cubeItemModel?.auctionStatistic
        val style = cubeItemModel?.style
        // Nothing is rendered or wired unless both the statistic and the style are present.
        if (bean == null || style == null) {
            return
        }
        (presenter as BidNoticeParse).parse(bean, style)
        presenter?.binding?.root?.setOnClickListener {
            // bindingAdapterPosition is read when the click happens, not at bind time; with no
            // listener stored, the click does nothing.
            listener?.onCubeClickListener(bindingAdapterPosition, FloorClickData().apply {
                this.item = bean
                this.type = "bid"
                this.index = 0
            })
        }
    }
}

/*
 * Shows an auction statistic floor split into a pay half and a bid half. parse renders the
 * statistic and style through PayBidParser, then gives each half its own click handler. Both
 * handlers report to the listener stored by bindItemClickListener.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.view.View
import cc.zenbefen.dongjia.cube.model.CubeItemModelNew
import cc.zenbefen.dongjia.cube.model.FloorClickData
import cc.zenbefen.dongjia.cube.util.OnFloorItemClickListener

class AuctionStatisticPayBidHolder(itemView: View) : BaseViewHolder<PayBidParser>(itemView) {

    var listener: OnFloorItemClickListener? = null

    override fun getParser(context: Context): PayBidParser {
        return PayBidParser(context)
    }

    override fun bindItemClickListener(onFloorItemClickListener: OnFloorItemClickListener?) {
        this.listener = onFloorItemClickListener
    }

    override fun parse(context: Context?, cubeItemModel: CubeItemModelNew?) {
        val bean = cubeItemModel?.auctionStatistic
        val style = cubeItemModel?.style
        // Without either the statistic or the style, nothing is rendered and no handler is set.
        if (bean == null || style == null) {
            return
        }
        (presenter as PayBidParser).parse(bean, style)
        // The left half reports "pay" with index 0 and the right half reports "bid" with index 1,
        // so a listener can tell the sides apart by either field.
        presenter.binding.layoutLeft.setOnClickListener {
            listener?.onCubeClickListener(bindingAdapterPosition, FloorClickData().apply {
                this.item = bean
                this.type = "pay"
                this.index = 0
            })
        }
        presenter.binding.layoutRight.setOnClickListener {
            listener?.onCubeClickListener(bindingAdapterPosition, FloorClickData().apply {
                this.item = bean
                this.type = "bid"
                this.index = 1
            })
        }
    }
}

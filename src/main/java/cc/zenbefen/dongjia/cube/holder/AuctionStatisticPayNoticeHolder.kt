/*
 * Shows the pay-notice floor of an auction statistic: PayNoticeParser renders the statistic with
 * its style, and the whole card becomes one click target. Clicks send the current adapter position
 * and a FloorClickData of type "pay", index 0, to the listener set by bindItemClickListener; with
 * none set, they do nothing.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.view.View
import cc.zenbefen.dongjia.cube.model.CubeItemModelNew
import cc.zenbefen.dongjia.cube.model.FloorClickData
import cc.zenbefen.dongjia.cube.util.OnFloorItemClickListener

class AuctionStatisticPayNoticeHolder(itemView: View) : BaseViewHolder<PayNoticeParser>(itemView) {

    var listener: OnFloorItemClickListener? = null

    override fun getParser(context: Context): PayNoticeParser {
        return PayNoticeParser(context)
    }

    override fun bindItemClickListener(onFloorItemClickListener: OnFloorItemClickListener?) {
        this.listener = onFloorItemClickListener
    }

    override fun parse(context: Context?, cubeItemModel: CubeItemModelNew?) {
        val bean = cubeItemModel?.auctionStatistic
        val style = cubeItemModel?.style
        // Both the statistic and the style are required; if either is missing, the view is left as
        // it was.
        if (bean == null || style == null) {
            return
        }
        (presenter as PayNoticeParser).parse(bean, style)
        presenter.binding.root.setOnClickListener {
            listener?.onCubeClickListener(bindingAdapterPosition, FloorClickData().apply {
                this.item = bean
                this.type = "pay"
                this.index = 0
            })
        }
    }
}

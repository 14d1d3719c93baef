/*
 * Shows a single won-items notice with the pay covers stacked from the left. init must bind the
 * view before parse applies the floor style and sets the label and covers from an
 * AuctionStatisticBean.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import cc.zenbefen.dongjia.cube.binding.CubeItemAuctionStatisticPayNoticeBinding
import cc.zenbefen.dongjia.cube.config.FloorAuctionStatisticLayoutStyle
import cc.zenbefen.dongjia.cube.covers.CoverAligner
import cc.zenbefen.dongjia.cube.model.AuctionStatisticBean
import cc.zenbefen.dongjia.cube.parser.BaseParser
import cc.zenbefen.dongjia.lib.util.SpanUtils

class PayNoticeParser(context: Context) : BaseParser(context) {

    lateinit var binding: CubeItemAuctionStatisticPayNoticeBinding

    override fun init(itemView: View) {
        super.init(itemView)
        binding = CubeItemAuctionStatisticPayNoticeBinding.bind(itemView)
    }

    fun parse(item: AuctionStatisticBean, style: FloorAuctionStatisticLayoutStyle) {
        // Entries 1 and 3 of the caller's padding are overwritten with 24 before bindStyle runs,
        // and the change persists on the passed style.
        style.padding[1] = 24
        style.padding[3] = 24
        super.bindStyle(binding.rootLayout, binding.contentLayout, style, false)

        // With wonCount 2 the text is "您有2件拍品 已中拍", with red on "2" (2..3) and on "已中拍" (7..10); a
        // null or non-positive count leaves the label empty.
        val sb = SpannableStringBuilder()
        item.wonCount?.let {
            if (it > 0) {
                sb.append("您有")
                val start = sb.length
                sb.append("$it")
                SpanUtils.setForegroundColor(sb, Color.parseColor("#BF2121"), start, sb.length)
                sb.append("件拍品 ")
                val length = sb.length
                sb.append("已中拍")
                SpanUtils.setForegroundColor(sb, Color.parseColor("#BF2121"), length, sb.length)
            }
        }
        binding.tvLabel.text = sb

        // Views are cleared before stacking so a reused view shows only this bean's covers, or
        // none when payCovers is null.
        binding.layoutCovers.removeAllViews()
        item.payCovers?.let {
            CoverAligner.stackCoversLeft(it, binding.layoutCovers)
        }
    }
}

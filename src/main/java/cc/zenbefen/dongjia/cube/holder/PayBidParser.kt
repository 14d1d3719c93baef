/*
 * Fills a two-sided auction statistics row: the won count and pay covers on one side, a leading or
 * outbid count and bid covers on the other. init binds the view and rounds the content outline. It
 * must run before parse, which applies the floor style and then rebuilds both labels and both
 * cover strips from one AuctionStatisticBean.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import cc.zenbefen.dongjia.cube.binding.CubeItemAuctionStatisticPayBidBinding
import cc.zenbefen.dongjia.cube.config.FloorAuctionStatisticLayoutStyle
import cc.zenbefen.dongjia.cube.covers.CoverAligner
import cc.zenbefen.dongjia.cube.model.AuctionStatisticBean
import cc.zenbefen.dongjia.cube.parser.BaseParser
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.lib.util.SpanUtils

class PayBidParser(context: Context) : BaseParser(context) {

    lateinit var binding: CubeItemAuctionStatisticPayBidBinding
    val COLOR_RED = Color.parseColor("#BF2121")

    override fun init(itemView: View) {
        super.init(itemView)
        binding = CubeItemAuctionStatisticPayBidBinding.bind(itemView)
        binding.contentLayout.setRoundRectOutLine(2f)
    }

    fun parse(item: AuctionStatisticBean, style: FloorAuctionStatisticLayoutStyle) {
        // Entries 1 and 3 of the caller's padding are overwritten with 24 before bindStyle reads
        // the style, so the change stays on the passed style object.
        style.padding[1] = 24
        style.padding[3] = 24
        super.bindStyle(binding.rootLayout, binding.contentLayout, style, false)
        // With wonCount 3 this builds "3件拍品已中拍", with red on "3" (0..1) and on "已中拍" (4..7); a
        // null or non-positive count leaves the label empty.
        var sb = SpannableStringBuilder()
        item.wonCount?.let {
            if (it > 0) {
                sb.append("$it")
                SpanUtils.setForegroundColor(sb, COLOR_RED, 0, sb.length)
                sb.append("件拍品")
                val start = sb.length
                sb.append("已中拍")
                SpanUtils.setForegroundColor(sb, COLOR_RED, start, sb.length)
            }
        }
        binding.tvLabelLeft.text = sb

        // Views are cleared first so a rebound view does not keep earlier covers; null payCovers
        // leaves the strip empty.
        binding.layoutCoversPay.removeAllViews()
        item.payCovers?.let {
            CoverAligner.stackCoversRight(it, binding.layoutCoversPay)
        }

        // This is a fresh builder for the right label. A positive outbidCount replaces any leading
        // text, so at most one of the two messages shows, and with neither count positive the
        // label is blank.
        sb = SpannableStringBuilder()
        item.leadingCount?.let {
            if (it > 0 && sb.isEmpty()) {
                sb = SpannableStringBuilder()
                sb.append("$it")
                SpanUtils.setForegroundColor(sb, Color.BLACK, 0, sb.length)
                sb.append("件拍品")
                val start = sb.length
                sb.append("出价领先")
                SpanUtils.setForegroundColor(sb, Color.BLACK, start, sb.length)
            }
        }
        item.outbidCount?.let {
            if (it > 0) {
                sb = SpannableStringBuilder()
                sb.append("$it")
                SpanUtils.setForegroundColor(sb, Color.BLACK, 0, sb.length)
                sb.append("件拍品")
                val start = sb.length
                sb.append("出价被超")
                SpanUtils.setForegroundColor(sb, Color.BLACK, start, sb.length)
            }
        }
        binding.tvLabelRight.text = sb

        binding.layoutCoversBid.removeAllViews()
        item.bidCovers?.let {
            CoverAligner.stackCoversRight(it, binding.layoutCoversBid)
        }
    }
}

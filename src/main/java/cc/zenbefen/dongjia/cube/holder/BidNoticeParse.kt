/*
 * Renders the bid-notice card. After init binds the layout, parse applies the style, picks a black
 * or red look, writes a label with the count highlighted and stacks the covers. init must run
 * first, because parse reads the lateinit binding.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import cc.zenbefen.dongjia.cube.R
import cc.zenbefen.dongjia.cube.binding.ItemAuctionStatisticBidNoticeBinding
import cc.zenbefen.dongjia.cube.covers.CoverAligner
import cc.zenbefen.dongjia.cube.model.AuctionStatisticBean
import cc.zenbefen.dongjia.cube.parser.BaseParser
import cc.zenbefen.dongjia.cube.config.FloorAuctionStatisticLayoutStyle
import cc.zenbefen.dongjia.lib.util.SpanUtils

class BidNoticeParse(context: Context) : BaseParser(context) {

    val RED_COLOR = Color.parseColor("#BF2121")

    lateinit var binding: ItemAuctionStatisticBidNoticeBinding

    override fun init(itemView: View) {
        super.init(itemView)
        binding = ItemAuctionStatisticBidNoticeBinding.bind(itemView)
    }

    fun parse(item: AuctionStatisticBean, style: FloorAuctionStatisticLayoutStyle) {
        // Padding entries 1 and 3 are set to 24 on the passed style before bindStyle reads it,
        // whatever they held before.
        style.padding[1] = 24
        style.padding[3] = 24
        super.bindStyle(binding.root, binding.contentLayout, style, false)
        binding.ivBackground.setImageResource(R.drawable.ui_toy_bg_diwen_black)
        binding.btn.setTextColor(Color.BLACK)
        binding.btn.setBackgroundResource(R.drawable.ui_toy_bg_round_stroke_black)
        // The black look and an empty label are the defaults. They stay when neither count is
        // positive (null or 0).
        var text = SpannableStringBuilder()

        val leadingCount = item.leadingCount
        if (leadingCount != null && leadingCount > 0) {
            text = SpannableStringBuilder()
                    .apply {
                        append("您有")
                        // start marks where the number begins so that only its digits turn red; a
                        // count of 12, for example, colors two characters.
                        var start = length
                        append(leadingCount.toString())
                        SpanUtils.setForegroundColor(this, RED_COLOR, start, length)
                        append("件拍品出价领先")
                        binding.ivBackground.setImageResource(R.drawable.ui_toy_bg_diwen_red)
                        binding.btn.setTextColor(RED_COLOR)
                        binding.btn.setBackgroundResource(R.drawable.ui_toy_bg_round_stroke_red)
                    }
        }

        val outbidCount = item.outbidCount
        // This runs after the leading branch. If both counts are positive, the label shows the
        // outbid count, while the red background and button remain.
        if (outbidCount != null && outbidCount > 0) {
            text = SpannableStringBuilder()
                    .apply {
                        append("您有")
                        var start = length
                        append(outbidCount.toString())
                        SpanUtils.setForegroundColor(this, RED_COLOR, start, length)
                        append("件拍品出价被超")
                    }
        }
        binding.tvLabel.text = text

        // 画封面
        binding.layoutCovers.removeAllViews()
        item.covers?.let { CoverAligner.stackCoversLeft(it, binding.layoutCovers) }
    }
}

/*
 * Controls one withdraw tab through its binding. It has two independent switches: single-label
 * mode against title-plus-price mode, and selected against unselected styling. Styling colors all
 * three text views, hidden ones included, so a later mode switch keeps the current selection
 * color.
 */
package cc.zenbefen.dongjia.tradeline.view.activity

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import cc.zenbefen.dongjia.lib.util.SpanUtils
import cc.zenbefen.dongjia.tradeline.binding.WithdrawTabBinding
import cc.zenbefen.dongjia.tradeline.util.MoneyUtils

class TabHolder(val binding: WithdrawTabBinding) {
    fun setPrice(price: Long) {
        val ssb = SpannableStringBuilder().apply {
            append("¥")
        }
        // Sizes only the currency symbol: at this point ssb.length is 1, so the span covers "¥"
        // and the amount appended next keeps the default size.
        SpanUtils.setAbsoluteSize(ssb, 8, 0, ssb.length)
        // The price arrives in fen and is formatted by MoneyUtils before it is appended after the
        // symbol.
        ssb.append(MoneyUtils.fenToYuanTrimmed(price))
        binding.price.text = ssb
    }

    /**
     * The two modes are exclusive: true shows only singleLabel, false shows title and price and
     * hides the label.
     */
    fun setShowSingleTitle(showSingleTitle: Boolean) {
        if(showSingleTitle) {
            binding.singleLabel.visibility = View.VISIBLE
            binding.title.visibility = View.GONE
            binding.price.visibility = View.GONE
        } else {
            binding.singleLabel.visibility = View.GONE
            binding.title.visibility = View.VISIBLE
            binding.price.visibility = View.VISIBLE
        }
    }

    /**
     * This and setUnSelected write the same four views, so either one fully replaces the other's
     * state.
     */
    fun setSelected() {
        val color = Color.parseColor("#BF2121")
        binding.title.setTextColor(color)
        binding.price.setTextColor(color)
        binding.singleLabel.setTextColor(color)
        binding.indicator.visibility = View.VISIBLE
    }

    fun setUnSelected() {
        val color = Color.parseColor("#999999")
        binding.title.setTextColor(color)
        binding.price.setTextColor(color)
        binding.singleLabel.setTextColor(color)
        binding.indicator.visibility = View.GONE
    }
}
